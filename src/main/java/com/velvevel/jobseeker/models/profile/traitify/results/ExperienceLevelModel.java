/*
 * Read-only serializable pair of an id string and a degree string; no method here sets either one.
 */
package com.velvevel.jobseeker.models.profile.traitify.results;

import java.io.Serializable;

public class ExperienceLevelModel implements Serializable {

    private String id;
    private String degree;

    public String getDegree() {
        return degree;
    }

    public String getId() {
        return id;
    }
}
