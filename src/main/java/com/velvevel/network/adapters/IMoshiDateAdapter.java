/*
 * Declares the Date-to-String and String-to-Date conversions that Moshi finds through its
 * annotations.
 */
package com.velvevel.network.adapters;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.Date;

public interface IMoshiDateAdapter
{
    @ToJson
    String toJson(Date date);

    @FromJson
    Date fromJson( String dateString );
}
