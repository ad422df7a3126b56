/*
 * Base for screens with a navigation drawer. It builds a NavigationDrawerActivityDecorator and
 * hands it content-view setup, back presses and configuration changes. It also passes on the
 * create, post-create, pause and resume callbacks, each after the matching base Activity call.
 */
package com.velvevel.jobseeker.app;

import android.content.res.Configuration;
import android.os.Bundle;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.activities.ApplicationStatusActivity;
import com.velvevel.jobseeker.activities.DailyJobActivity;
import com.velvevel.jobseeker.activities.SavedPostingsActivity;
import com.velvevel.worker.decorator.IActivityDecorator;
import com.velvevel.worker.decorator.NavigationDrawerActivityDecorator;
import com.velvevel.worker.decorator.NavigationDrawerItem;

public abstract class DrawerActivity extends Activity {

    private IActivityDecorator mDecorator;

    /**
     * Runs at construction, before onCreate, so the subclass type alone picks the highlighted
     * drawer item: saved postings, application status or daily jobs, else UNKNOWN.
     */
    public DrawerActivity() {

        NavigationDrawerItem nextNavItem = NavigationDrawerItem.UNKNOWN;
        if(this instanceof SavedPostingsActivity) {
            nextNavItem = NavigationDrawerItem.SAVED_JOBS;
        } else if (this instanceof ApplicationStatusActivity) {
            nextNavItem = NavigationDrawerItem.APPLICATION_STATUS;
        } else if (this instanceof DailyJobActivity) {
            nextNavItem = NavigationDrawerItem.DAILY_JOBS;
        }

        mDecorator = new NavigationDrawerActivityDecorator(this, nextNavItem, R.id.toolbar);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The screen's layout goes inside the drawer's content view.
        super.setContentView(mDecorator.getContentView());
        // Once the decorator's view is installed, the decorator receives the screen's own layout
        // id to place inside it.
        mDecorator.onContentViewSet(layoutResID);
    }

    @Override
    public void onBackPressed() {

        // The decorator gets the first chance, for example to close an open drawer; only when it
        // reports the press unhandled does the normal back action run.
        if( ! mDecorator.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDecorator.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate calls setContentView with getContentView, which goes through the
        // override above, so the decorator's view exists before its onCreate runs.
        super.onCreate(savedInstanceState);
        mDecorator.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDecorator.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDecorator.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDecorator.onResume();
    }
}
