package com.velvevel.jobseeker.utilities.bus.broadcasts.profile;

/**
 * A date picked in a date picker; the tag names the picker (month zero-based, as Calendar).
 */
public class DateChangedBroadcast {
    private String tag;
    private int year;
    private int month;
    private int day;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
