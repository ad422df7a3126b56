/*
 * Closes streams without letting IOException escape: the varargs and Iterable overloads hand each
 * element to the single-stream version. That version skips null and logs a failed close instead of
 * throwing, so one failing stream does not stop the rest from being closed.
 */
package com.velvevel.jobseeker.io;

import com.velvevel.jobseeker.utilities.Log;

import java.io.Closeable;
import java.io.IOException;

public class IoHelpers {

    private IoHelpers() {}

    public static void SafeClose(Closeable... streams) {
        for(Closeable stream: streams)
            SafeClose(stream);
    }

    public static void SafeClose(Iterable<Closeable> streams) {
        for(Closeable stream: streams)
            SafeClose(stream);
    }


    public static void SafeClose(Closeable stream) {
        if(stream == null) return;
        try {
            stream.close();
        } catch (IOException e) {
            Log.e("com.velvevel.io", "Failed to close", e);
        }
    }

}
