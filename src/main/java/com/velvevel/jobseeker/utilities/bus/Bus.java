/*
 * Otto's bus, wrapped as a single shared instance whose post moves delivery to the main thread
 * when needed.
 */
package com.velvevel.jobseeker.utilities.bus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one event bus. Broadcasts posted from any thread reach subscribers on the main thread.
 */
public class Bus extends com.squareup.otto.Bus {

    private static final Bus instance = new Bus();

    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private Bus() {
        // ThreadEnforcer.ANY turns off Otto's own thread check, since post handles thread
        // switching instead.
        super(ThreadEnforcer.ANY);
    }

    public static Bus getInstance() {
        return instance;
    }

    @Override
    public void post(final Object event) {
        // On the main thread, delivery happens at once; from other threads it is queued on the
        // main looper and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    Bus.super.post(event);
                }
            });
        }
    }
}
