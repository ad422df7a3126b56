/*
 * Base fragment that hands its toolbar field to the host activity and registers itself with a leak
 * watcher once destroyed. onAttach keeps the activity as the listener only when it implements the
 * nested callback interface. onActivityCreated then passes along whatever toolbar a subclass has
 * stored by that point.
 */
package com.velvevel.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.velvevel.jobseeker.app.Application;
import com.squareup.leakcanary.RefWatcher;

public abstract class ToolbarFragment extends android.app.Fragment {
    public interface OnToolbarCreatedListener {
        void onToolbarCreated(Toolbar toolbar);
    }

    protected Toolbar toolbar;
    OnToolbarCreatedListener onToolbarCreatedListener;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if(onToolbarCreatedListener != null) {
            onToolbarCreatedListener.onToolbarCreated(toolbar);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        if(activity instanceof OnToolbarCreatedListener) {
            onToolbarCreatedListener = (OnToolbarCreatedListener) activity;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The watcher is fetched through getActivity() in onDestroy, which runs before the
        // fragment detaches, so the host is still available here.
        final RefWatcher refWatcher = Application.getRefWatcher(getActivity());
        refWatcher.watch(this);
    }


}
