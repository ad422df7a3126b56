/*
 * Subclasses the library's DelegationService unchanged; onCreate only defers to the superclass.
 */
package com.velvevel.jobseeker;

public class DelegationService extends com.google.androidbrowserhelper.trusted.DelegationService {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
