/*
 * Describes one validation problem as a category, the field name, its value and a text. The class
 * has no setters, so text, name and value stay null unless filled by reflection.
 */
package com.velvevel.jobseeker.models.exceptions;

import java.io.Serializable;

public class ValidationMessage implements Serializable {
    /**
     * Compare getCategoryId() against these constants; the default category 0 matches GENERAL.
     */
    public static final int GENERAL = 0;
    public static final int REQUIRED = 1;
    public static final int INVALID = 2;
    public static final int DUPLICATE = 3;
    public static final int RANGE = 4;
    public static final int MISMATCH = 5;

    //0=General; 1=Required field; 2=Invalid error; 3=Duplicate error; 4=Range error; 5=Mismatch error
    private int categoryId = 0;
    private String text;
    private String name;
    private String value;

    public int getCategoryId() { return categoryId; }
    public String getName() { return name; }
    public String getText() { return text; }
    public String getValue() { return value; }
}
