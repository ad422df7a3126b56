/*
 * Pairs a title String with an Integer position in public mutable fields.
 */
package com.velvevel.search.app.results.models.convenience;

public class TitleAndPosition {
    public String title;
    public Integer position;

    public TitleAndPosition(String title, Integer position) {
        this.title = title;
        this.position = position;
    }
}
