package com.velvevel.jobseeker.interfaces;

/**
 * A page of a tabbed screen, told when it becomes the selected tab and when it stops being it.
 */
public interface Tab {

    void onTabActive();

    void onTabInactive();
}
