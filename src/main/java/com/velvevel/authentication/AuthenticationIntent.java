/*
 * Holds the action string and user extra key for authentication intents.
 */
package com.velvevel.authentication;

public class AuthenticationIntent {

    public static final String AUTHENTICATE_ACTION = "com.velvevel.authentication.authenticate";

    public static final String USER_EXTRA_KEY = "user";
}
