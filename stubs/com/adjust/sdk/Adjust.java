// Stand-in for Adjust (com.adjust.sdk, the SDK 5 API), which no registry serves: keeps the configuration it is
// started with (there is no attribution server).
package com.adjust.sdk;

public class Adjust {
    public static AdjustConfig config;

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }
}
