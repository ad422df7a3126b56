package com.velvevel.jobseeker.utilities.bus.broadcasts.search;

/**
 * This broadcast is sent to alert any {@link android.support.v4.app.Fragment}s and
 * {@link android.support.v4.view.ViewPager}s that a new Search query has been executed.
 * */
public class ExecuteNewSearchBroadcast { }
