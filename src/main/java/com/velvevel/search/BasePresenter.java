/*
 * Base for top-level presenters: every lifecycle callback is empty apart from onPause, which drops
 * all subscriptions held in mSubscriptions.
 */
package com.velvevel.search;

import android.os.Bundle;

import com.velvevel.app.IPresenter;

import rx.subscriptions.CompositeSubscription;

abstract public class BasePresenter implements IPresenter {

    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onCreate(final Bundle savedInstanceState) { }

    @Override
    public void onResume() { }

    @Override
    public void onPause() {
        mSubscriptions.unsubscribe();
        // Replaced rather than reused, because an unsubscribed CompositeSubscription would
        // instantly unsubscribe anything added after the pause.
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) { }

}
