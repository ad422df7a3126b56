// Stand-in for Adjust's LogLevel (com.adjust.sdk), which no registry serves: the levels the app sets.
package com.adjust.sdk;

public enum LogLevel {
    INFO
}
