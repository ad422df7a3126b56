package com.velvevel.jobseeker.utilities;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View ids made at run time.
 */
public class ViewUtilities {

    // aapt's ids start at 0x7f000000, so ids below that never clash with the layouts' ids.
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static int generateViewId() {
        while (true) {
            int result = nextId.get();
            int next = result + 1 > 0x00FFFFFF ? 1 : result + 1;
            if (nextId.compareAndSet(result, next)) {
                return result;
            }
        }
    }
}
