/*
 * Serializable holder for the video module returned by VideoProvider.fetchVideo, with whether the
 * video is still pending, its URL and its profile share id, each set and read through plain
 * accessors.
 */
package com.velvevel.jobseeker.models.jobseeker;

import java.io.Serializable;

public class VideoDetailModel implements Serializable {
    private boolean isPending;
    private String url;
    private String profileShareId;

    public boolean isPending() {
        return isPending;
    }

    public void setIsPending(boolean isPending) {
        this.isPending = isPending;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProfileShareId() {
        return profileShareId;
    }

    public void setProfileShareId(String profileShareId) {
        this.profileShareId = profileShareId;
    }
}
