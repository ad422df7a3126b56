/*
 * Shared date-time pattern with seconds and a numeric zone offset.
 */
package com.velvevel.util;

public class Date {

    public static final String ISO8601 = "yyyy-MM-dd'T'HH:mm:ssZ";
}
