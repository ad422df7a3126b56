/*
 * Serializable module entry: an int id fixed in the constructor and read back through
 * getModuleType, plus a review flag that can change later.
 */
package com.velvevel.jobseeker.models.jobseeker;

import java.io.Serializable;

public class ProfileModuleDetailModel implements Serializable {

    private boolean needsReview;
    private int id;

    public ProfileModuleDetailModel(int moduleId, boolean needsReview) {
        id = moduleId;
        this.needsReview = needsReview;
    }

    public boolean needsReview() {
        return needsReview;
    }

    public void setNeedsReview(boolean needsReview) {
        this.needsReview = needsReview;
    }

    public int getModuleType() {
        return id;
    }

}
