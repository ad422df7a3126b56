/*
 * Routes Android lifecycle events to a FindAppObserver. ON_START calls onAppForeground and ON_STOP
 * calls onAppBackground, while the onAny pass and every other event do nothing. When a
 * MethodCallsLogger is given, each call runs only if approveCall returns true for that method name
 * and call type.
 */
package com.velvevel.find.app;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class FindAppObserver_LifecycleAdapter implements GeneratedAdapter {
    final FindAppObserver mReceiver;

    FindAppObserver_LifecycleAdapter(FindAppObserver receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onAppForeground", 1)) {
                mReceiver.onAppForeground();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onAppBackground", 1)) {
                mReceiver.onAppBackground();
            }
            return;
        }
    }
}
