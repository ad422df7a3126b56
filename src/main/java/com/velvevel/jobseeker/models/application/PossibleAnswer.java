package com.velvevel.jobseeker.models.application;

import java.io.Serializable;

/**
 * One choice of a multiple-choice question: the value sent back as the answer and the text shown.
 */
public class PossibleAnswer implements Serializable {
    private String value;
    private String text;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
