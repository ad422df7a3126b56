/*
 * Read-only pair of a Posting and its view position; the int argument is boxed into an Integer, so
 * getViewPosition never returns null.
 */
package com.velvevel.search.app.results.models.convenience;

import com.velvevel.search.app.results.models.viewmodel.Posting;

public class SavePostingData {

    private Posting mPosting;
    private Integer mViewPosition;

    public SavePostingData(Posting posting, int viewPosition) {
        this.mPosting = posting;
        this.mViewPosition = viewPosition;
    }

    public Posting getPosting() {
        return mPosting;
    }

    public Integer getViewPosition() {
        return mViewPosition;
    }
}
