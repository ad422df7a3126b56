/*
 * Second counts for common spans. A month is taken as 31 days (31 × 86400) and a year as 365 days.
 */
package com.velvevel.jobseeker.utilities;

public class TimeInSeconds {
	
	public static final long minute = 60;
	public static final long hour = 3600;
	public static final long day = 86400;
	public static final long week = 604800;
	public static final long month = 2678400;
	public static final long year = 31536000;
    
	public static int getCurrentTime(){
		return (int)(System.currentTimeMillis() / 1000);	
	}
}
