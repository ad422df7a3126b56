/*
 * Closes streams and other Closeables without throwing. Each overload ends in the single-item
 * version, which skips null and logs an IOException at debug level instead of propagating it.
 */
package com.velvevel.jobseeker.services.configuration;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;

public class IOUtility {
    private static final String TAG = "IOUtility";

    private IOUtility() {
    }

    public static void SafeClose(Closeable[] closeables) {
        // Null elements are skipped, but the array itself must not be null.
        for (Closeable closeable : closeables)
            SafeClose(closeable);
    }

    public static void SafeClose(Iterable<Closeable> closeables) {
        for (Closeable closeable : closeables)
            SafeClose(closeable);
    }

    public static void SafeClose(Closeable closeable) {
        if (closeable == null) return;

        try {
            closeable.close();
        } catch (IOException e) {
            Log.d(TAG, "Failed to close file.", e);
        }
    }
}
