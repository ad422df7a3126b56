/*
 * Holds shared constants for map search, namely a list page size and a request code.
 */
package com.velvevel.worker.search.map;

public class Constant {

    public @interface AuthenticationRequest {}

    public static final int LIST_SEARCH_NUM_PAGE_SIZE = 20;

    public static final int REQUEST_AUTHENTICATION_FOR_SAVE_JOB = 1000;
}
