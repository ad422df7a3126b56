// Stand-in for play-services-ads' PublisherAdRequest (the old DoubleClick API), which no registry serves: keeps the
// test devices and network extras it is built with.
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PublisherAdRequest {
    public final Set<String> testDevices;
    public final List<AdMobExtras> networkExtras;

    private PublisherAdRequest(Builder builder) {
        testDevices = new HashSet<>(builder.testDevices);
        networkExtras = new ArrayList<>(builder.networkExtras);
    }

    public static final class Builder {
        private final Set<String> testDevices = new HashSet<>();
        private final List<AdMobExtras> networkExtras = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public Builder addNetworkExtras(AdMobExtras extras) {
            networkExtras.add(extras);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
