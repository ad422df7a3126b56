package com.velvevel.search.app.results.models.convenience;

/**
 * Pairs a sort option with its position.
 */
public class SortByOptionAndPosition {
    public SortByOption option;
    /**
     * Boxed, so the position may be null when none is given.
     */
    public Integer position;

    public SortByOptionAndPosition(SortByOption sortByOption, Integer sortByPosition) {
        option = sortByOption;
        position = sortByPosition;
    }
}
