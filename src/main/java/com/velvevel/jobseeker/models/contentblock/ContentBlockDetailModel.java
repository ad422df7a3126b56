package com.velvevel.jobseeker.models.contentblock;

import java.io.Serializable;

/**
 * A content block: HTML shown in a web view (terms, privacy, help).
 */
public class ContentBlockDetailModel implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }
}
