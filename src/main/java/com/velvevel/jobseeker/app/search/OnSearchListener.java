/*
 * Callback asked to run a search of a given integer type.
 */
package com.velvevel.jobseeker.app.search;

public interface OnSearchListener {

    void onExecuteSearch(int searchType);
}
