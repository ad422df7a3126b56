/*
 * Identifies which drawer row, if any, is the current screen.
 */
package com.velvevel.worker.decorator;

public enum NavigationDrawerItem {
    APPLICATION_STATUS,
    DAILY_JOBS,
    SAVED_JOBS,
    SEARCH,
    SETTINGS,
    MESSAGING,
    UNKNOWN
}
