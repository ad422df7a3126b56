package com.velvevel.search.app.results.models.convenience;

/**
 * This is kind of a convenience for maintaining sort state: an option name, its display name
 * and whether it is selected.
 */
public class SortByOption {

    private String mOptionName;
    private String mOptionDisplayName;
    private boolean mSelected;

    /**
     * Argument order is name, then selected flag, then display name.
     */
    public SortByOption(String optionName, boolean selected, String displayName) {
        mOptionName = optionName;
        mSelected = selected;
        mOptionDisplayName = displayName;
    }

    public String getOptionName() {
        return mOptionName;
    }
    public String getOptionDisplayName() {
        return mOptionDisplayName;
    }
    public boolean isSelected() {
        return mSelected;
    }
    /**
     * Only the selection can change; both names stay fixed once built.
     */
    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
