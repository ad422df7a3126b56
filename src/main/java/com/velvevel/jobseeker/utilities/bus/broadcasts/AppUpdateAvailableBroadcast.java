package com.velvevel.jobseeker.utilities.bus.broadcasts;

/**
 * Announces the upgrade status the remote configuration gives for this app version.
 */
public class AppUpdateAvailableBroadcast {
    private int statusCode;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
