// Stand-in for androidbrowserhelper's DelegationService (com.google.androidbrowserhelper.trusted), which no registry
// serves: the service a Trusted Web Activity binds to. No browser binds here, so its binder carries no calls.
package com.google.androidbrowserhelper.trusted;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class DelegationService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
