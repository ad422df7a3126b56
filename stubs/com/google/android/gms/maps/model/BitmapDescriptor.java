// Stand-in for play-services-maps' BitmapDescriptor, taking the served class's place because the served one needs
// the Play services app to make its images (Robolectric has none): a marker image (a bitmap, a drawable resource or
// a default marker hue).
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    public final Bitmap bitmap;
    public final int resourceId;
    public final float hue;

    BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }
}
