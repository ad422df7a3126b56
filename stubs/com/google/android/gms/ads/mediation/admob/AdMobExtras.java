// Stand-in for play-services-ads' AdMobExtras, which no registry serves: the extra targeting values of an ad request.
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

public final class AdMobExtras {
    public final Bundle extras;

    public AdMobExtras(Bundle extras) {
        this.extras = extras;
    }
}
