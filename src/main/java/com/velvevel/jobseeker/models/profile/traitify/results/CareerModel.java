package com.velvevel.jobseeker.models.profile.traitify.results;

import java.io.Serializable;

/**
 * A career that matches the personality result. No setters; each getter returns null until its
 * field is assigned.
 */
public class CareerModel implements Serializable {

    private String title;
    private String description;
    private String pictureUrl;
    private ExperienceLevelModel experienceLevel;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public ExperienceLevelModel getExperienceLevel() {
        return experienceLevel;
    }
}
