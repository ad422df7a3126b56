/*
 * Serializable holder for an image URL; the Gson @Expose mark lets Gson read and write ImageUrl
 * even when Gson is set to handle only exposed fields.
 */
package com.velvevel.jobseeker.models.jobseeker;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PhotoResponse implements Serializable {

    @Expose
    public String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.ImageUrl = imageUrl;
    }
}
