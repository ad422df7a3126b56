package com.velvevel.jobseeker.app.search.suggestions;

import java.io.Serializable;

/**
 * One row under a field of the search modal: a keyword or place and its kind (1: keyword
 * autocomplete, 2: recent search, 3: location). Serializable, since the modal saves its lists with
 * its state.
 */
public class SuggestedSearchFieldItem implements Serializable {

    private String value;
    private int type;

    public SuggestedSearchFieldItem() {
    }

    public SuggestedSearchFieldItem(String value, int type) {
        this.value = value;
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
