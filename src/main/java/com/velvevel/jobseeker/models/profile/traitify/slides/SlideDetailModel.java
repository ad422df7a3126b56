/*
 * A serializable record of one slide: its id, caption, image addresses, focus point, position and
 * timestamps, plus the answer given to it and how long that took. Only the answer and the time
 * taken have setters. Every other field can only be read from outside, so it keeps its default of
 * 0 or null unless reflection writes it, as Java deserialization does.
 */
package com.velvevel.jobseeker.models.profile.traitify.slides;

import java.io.Serializable;

public class SlideDetailModel implements Serializable {
    private int completedAt;
    private int createdAt;
    private int focusX;
    private int focusY;
    private int position;
    private String id;
    private String caption;
    private String imageDesktop;
    private String imageDesktopRetina;
    /**
     * This is boxed, so it can be null as well as true or false.
     */
    private Boolean response;
    private long timeTaken;

    public String getCaption() {
        return caption;
    }

    public int getCompletedAt() {
        return completedAt;
    }

    public int getCreatedAt() {
        return createdAt;
    }

    public int getFocusX() {
        return focusX;
    }

    public int getFocusY() {
        return focusY;
    }

    public String getId() {
        return id;
    }

    public String getImageDesktop() {
        return imageDesktop;
    }

    public String getImageDesktopRetina() {
        return imageDesktopRetina;
    }

    public int getPosition() {
        return position;
    }

    public Boolean getResponse() {
        return response;
    }

    public void setResponse(Boolean response) {
        this.response = response;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }
}
