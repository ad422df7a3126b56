/*
 * Converts dates to and from JSON strings with the DateFormat given at construction, as Moshi's
 * adapter for Date fields.
 */
package com.velvevel.util.network;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class MoshiDateAdapter implements IMoshiDateAdapter {

    private DateFormat mDateFormat;

    public MoshiDateAdapter(DateFormat dateFormat) {
        mDateFormat = dateFormat;
    }

    @ToJson
    @Override
    public String toJson(Date value) {
        return mDateFormat.format(value);
    }

    @FromJson
    @Override
    public Date fromJson(String value) {
        try {
            // A string that the format cannot parse yields null instead of an exception, so a
            // malformed date becomes a null field.
            return mDateFormat.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }
}
