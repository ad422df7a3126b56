/*
 * Declares the Moshi hooks for writing a Date as a JSON string and reading it back.
 */
package com.velvevel.util.network;

import com.squareup.moshi.FromJson;
import com.squareup.moshi.ToJson;

import java.util.Date;

public interface IMoshiDateAdapter {

    @ToJson
    String toJson(Date value);

    @FromJson
    Date fromJson(String value);
}
