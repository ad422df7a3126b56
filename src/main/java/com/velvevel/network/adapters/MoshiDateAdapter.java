/*
 * Converts Dates to and from JSON strings with one injected DateFormat, which serves both
 * directions.
 */
package com.velvevel.network.adapters;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class MoshiDateAdapter implements IMoshiDateAdapter
{
    private DateFormat mDateFormat;

    public MoshiDateAdapter( DateFormat dateFormat )
    {
        mDateFormat = dateFormat;
    }

    @ToJson
    @Override
    public String toJson(Date date) {
        return mDateFormat.format(date);
    }

    @FromJson
    @Override
    public Date fromJson( String dateString )
    {
        try
        {
            return mDateFormat.parse( dateString );
        }
        catch ( ParseException e )
        {
            // Text the format can't parse becomes a null Date instead of a thrown exception.
            return null;
        }
    }
}
