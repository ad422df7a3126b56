/*
 * Declares an empty public class with no fields or methods.
 */
package com.velvevel.data;

public class ActiveSingleRecordExample {}
