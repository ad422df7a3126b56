package com.velvevel.jobseeker.utilities;

import java.util.Date;

/**
 * Holds one millisecond offset, set only by the factories. Negative inputs give an offset into the
 * past.
 */
public class TimeSpan
{
    /** The seconds. */
    private static long Seconds = 60;
    
    /** The minutes. */
    private static long Minutes = 60;
    
    /** The milliseconds. */
    private static long Milliseconds = 1000;

    /** The milliseconds offset. */
    private long milliseconds;

    /**
     * Constructor.
     * 
     * @param milliseconds
     */
    private TimeSpan(long milliseconds)
    {
        this.milliseconds = milliseconds;
    }
    
    /**
     * Offsets the timespan from the current date.
     * 
     * @return the new date.
     */
    public Date offsetFromNow()
    {
    	// Reads the current time at each call, so repeated calls give different dates.
    	return offsetFromDate(new Date());
    }

    /**
     * Offset the current milliseconds to the provided date.
     * 
     * @param date the date to offset from.
     * @return new date that includes the provided offset.
     */
    public Date offsetFromDate(Date date)
    {
    	// date must be non-null. The long addition wraps without error on overflow.
    	return new Date(date.getTime() + this.getMilliseconds());
    }

    /**
     * Create a new time span offset from a number of hours.
     * 
     * @param hours number of hours
     * @return a TimeSpan offset for the hours.
     */
    public static TimeSpan fromHours(long hours)
    {
        return new TimeSpan(getMillisFromHours(hours));
    }

    /**
     * Create a new time span offset from a number of minutes.
     * 
     * @param minutes number of minutes
     * @return a TimeSpan offset for the minutes.
     */
    public static TimeSpan fromMinutes(long minutes)
    {
    	return new TimeSpan(getMillisFromMinutes(minutes));
    }

    /**
     * Create a new time span offset from a number of seconds.
     * 
     * @param seconds number of seconds
     * @return a TimeSpan offset for the seconds.
     */
    public static TimeSpan fromSeconds(long seconds)
    {
    	return new TimeSpan(getMillisFromSeconds(seconds));
    }

    /**
     * Create a new time span offset from a number of milliseconds.
     * 
     * @param milliseconds number of milliseconds
     * @return a TimeSpan offset for the milliseconds.
     */
    public static TimeSpan fromMilliseconds(long milliseconds)
    {
        return new TimeSpan(milliseconds);
    }

    /**
     * Utility to create TimeSpan objects based on all possible offsets.
     * 
     * @param hours
     * @param minutes
     * @param seconds
     * @param milliseconds
     * 
     * @return a TimeSpan offset for the milliseconds.
     */
    public static TimeSpan from(long hours, long minutes, long seconds, long milliseconds)
    {
        final long milisHours = getMillisFromHours(hours);
        final long milisMinutes = getMillisFromMinutes(minutes);
        final long milisSeconds = getMillisFromSeconds(seconds);
        // Parts are summed, so out-of-range and mixed-sign parts are accepted. Example: from(1,
        // 90, 0, 0) is 2.5 hours, or 9,000,000 ms.
        return new TimeSpan(milisHours + milisMinutes + milisSeconds + milliseconds);
    }

    /** The milliseconds. */
    public long getMilliseconds()
    {
        return this.milliseconds;
    }

    /**
     * Return milliseconds representation based on the hours provided.
     * 
     * @param hours
     * @return milliseconds
     */
    private static long getMillisFromHours(long hours)
    {
        // Converts hours to minutes, then seconds, then milliseconds: 2 h is 120 min, 7200 s and
        // 7,200,000 ms. Long multiplication wraps silently on overflow.
        return getMillisFromMinutes(hours * Minutes);
    }

    /**
     * Return milliseconds representation based on the minutes provided.
     * 
     * @param minutes
     * @return milliseconds
     */
    private static long getMillisFromMinutes(long minutes)
    {
        return getMillisFromSeconds(minutes * Seconds);
    }

    /**
     * Return milliseconds representation based on the seconds provided.
     * 
     * @param seconds
     * @return milliseconds
     */
    private static long getMillisFromSeconds(long seconds)
    {
        return (seconds * Milliseconds);
    }
}
