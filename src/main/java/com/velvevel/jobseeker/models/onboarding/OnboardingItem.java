/*
 * Selectable onboarding choice that pairs two icon ids, outline and filled, with a label and a
 * separate search string. It also holds a selection state that starts as UNSELECTED, because an
 * int field defaults to 0.
 */
package com.velvevel.jobseeker.models.onboarding;

import java.io.Serializable;

public class OnboardingItem implements Serializable {

    public static final int UNSELECTED = 0;
    public static final int SELECTED = 1;
    // outlined icon resource
    public int imageOutline;
    // filled icon resource
    public int imageFilled;
    // string displayed
    public String displayString;
    // string used for search
    public String searchString;
    // selection state - unselected, selected
    public int selectState;

    /**
     * selectState is not a parameter, so every new item starts UNSELECTED.
     */
    public OnboardingItem(int imageOutline, int imageFilled, String displayString, String searchString) {
        this.imageOutline = imageOutline;
        this.imageFilled = imageFilled;
        this.displayString = displayString;
        this.searchString = searchString;
    }

    public int getImageOutline() {
        return imageOutline;
    }

    public int getImageFilled() {
        return imageFilled;
    }

    public int getSelectState() {
        return selectState;
    }

    /**
     * Stores any int without checking it against the two constants.
     */
    public void setSelectState(int selectState) {
        this.selectState = selectState;
    }

    /**
     * Only UNSELECTED becomes SELECTED; any other value, including one outside the constants that
     * was stored through setSelectState, becomes UNSELECTED.
     */
    public void toggleSelectState() {
        if (this.selectState == UNSELECTED) {
            this.selectState = SELECTED;
        } else {
            this.selectState = UNSELECTED;
        }
    }

    public String getDisplayString() {
        return displayString;
    }

    public String getSearchString() {
        return searchString;
    }


}
