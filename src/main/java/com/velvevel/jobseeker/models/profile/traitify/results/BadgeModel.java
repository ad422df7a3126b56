/*
 * Serializable holder of three image strings for a badge, named blend, breakdown and trait; with
 * only getters, its values come from outside these methods.
 */
package com.velvevel.jobseeker.models.profile.traitify.results;

import java.io.Serializable;

public class BadgeModel implements Serializable {

    private String imageBlend;
    private String imageBreakdown;
    private String imageTrait;

    public String getImageBlend() {
        return imageBlend;
    }

    public String getImageBreakdown() {
        return imageBreakdown;
    }

    public String getImageTrait() {
        return imageTrait;
    }
}
