package com.velvevel.worker.decorator;

import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Base interface for decorators that add shared behaviour to an Activity.
 * The Activity forwards its lifecycle callbacks to the decorator.
 */

public interface IActivityDecorator {

    /**
     * @return The id of the layout to use with setContentView().
     */
    int getContentView();

    /**
     * Called with the activity's own layout id once the decorator's layout is set, so it can be
     * placed inside it.
     */
    void onContentViewSet(int contentLayoutId);

    void onCreate(Bundle savedInstanceState);

    void onPostCreate(Bundle savedInstanceState);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Return true when the back press was handled.
     */
    boolean onBackPressed();

    void onResume();

    void onPause();
}
