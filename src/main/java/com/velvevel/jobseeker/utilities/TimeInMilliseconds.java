package com.velvevel.jobseeker.utilities;

/**
 * Fixed-length units: a month is 31 days (2,678,400,000 ms) and a year is 365 days. Values beyond
 * int range need the L suffix.
 */
public class TimeInMilliseconds
{
    /** The milliseconds in one day. */
    public final static long day = 86400000;

    /** The milliseconds in one week. */
    public final static long week = 604800000;

    /** The milliseconds in one month. */
    public final static long month = 2678400000L;

    /** The milliseconds in one year. */
    public final static long year = 31536000000L;

    /** The milliseconds in one hour. */
    public final static long hour = 3600000;

    /** The milliseconds in one minute. */
    public final static long minute = 60000;
}
