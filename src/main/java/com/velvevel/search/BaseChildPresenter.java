/*
 * Gives child presenters empty lifecycle hooks, except onPause, which cancels every subscription
 * collected in mSubscriptions and starts a new set.
 */
package com.velvevel.search;

import android.os.Bundle;

import rx.subscriptions.CompositeSubscription;

abstract public class BaseChildPresenter implements IChildPresenter {
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onCreate(final Bundle savedInstanceState) { }

    @Override
    public void connect() {

    }

    @Override
    public void onPause() {
        mSubscriptions.unsubscribe();
        // An RxJava CompositeSubscription stays unsubscribed and unsubscribes anything added
        // later, so a new instance is required before subscriptions are collected again.
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
}
