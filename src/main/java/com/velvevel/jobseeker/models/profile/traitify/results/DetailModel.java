/*
 * Read-only serializable pair of a title string and a body string, with getters only.
 */
package com.velvevel.jobseeker.models.profile.traitify.results;

import java.io.Serializable;

public class DetailModel implements Serializable {

    private String body;
    private String title;

    public String getBody() {
        return body;
    }

    public String getTitle() {
        return title;
    }
}
