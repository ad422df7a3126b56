// Stand-in for Splunk Mint (com.splunk.mint), which no registry serves: keeps the exception messages it is given,
// in memory (there is no crash server).
package com.splunk.mint;

import java.util.ArrayList;
import java.util.List;

public class Mint {
    /** Each entry: key, value and the exception. */
    public static final List<Object[]> exceptionMessages = new ArrayList<>();

    public static synchronized void logExceptionMessage(String key, String value, Exception exception) {
        exceptionMessages.add(new Object[]{key, value, exception});
    }
}
