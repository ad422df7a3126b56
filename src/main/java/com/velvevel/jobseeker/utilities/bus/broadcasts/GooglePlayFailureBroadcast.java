package com.velvevel.jobseeker.utilities.bus.broadcasts;

/**
 * Announces a failed Google Play services connection and its error code.
 */
public class GooglePlayFailureBroadcast {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
