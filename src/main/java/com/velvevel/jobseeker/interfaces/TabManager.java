package com.velvevel.jobseeker.interfaces;

/**
 * An interface handling a manager of tabs
 */
public interface TabManager {

    /**
     * Called when a tab is attached with the position it is in
     *
     * @param position
     * @param tab
     */
    void onTabAttached(int position, Tab tab);

    /**
     * Called when a tab is detached with the position it is in
     *
     * @param position
     * @param tab
     */
    void onTabDetached(int position, Tab tab);
}
