package com.velvevel.jobseeker.app.search.suggestions;

import java.io.Serializable;

/**
 * A recent search as the search modal lists it: its keyword above its place. Serializable, since
 * the modal saves its history with its state.
 */
public class SuggestedSearchItem implements Serializable {

    private String keyword;
    private String location;

    public SuggestedSearchItem(String keyword, String location) {
        this.keyword = keyword;
        this.location = location;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getLocation() {
        return location;
    }
}
