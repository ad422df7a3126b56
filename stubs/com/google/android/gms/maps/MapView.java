// Stand-in for play-services-maps' MapView, taking the served class's place because the served view waits for the
// Play services app, which Robolectric lacks, and never hands over its map. This view hands its stand-in GoogleMap
// to each getMapAsync callback on the main thread, and keeps the camera across recreation through the state bundle
// its host forwards. The host's other lifecycle calls need no work here.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;

public class MapView extends FrameLayout {
    private static final String CAMERA = "com.google.android.gms.maps.MapView.camera";

    private final GoogleMap map = new GoogleMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** The map at once, as the old API gave it. */
    public GoogleMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        CameraPosition camera = savedInstanceState == null ? null : savedInstanceState.getParcelable(CAMERA);
        if (camera != null) map.restoreCamera(camera);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(CAMERA, map.getCameraPosition());
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
