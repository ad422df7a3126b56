/*
 * Forwards the host's lifecycle to child presenters, which the subclass creates in onCreate
 * through createChildPresenters(). Each callback runs this presenter's own handling first and then
 * the children in list order. onResume makes two passes so that every child has subscribed before
 * any child connects.
 */
package com.velvevel.search;

import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

abstract public class ParentPresenter extends BasePresenter {

    /**
     * Only onCreate appends to this list, and nothing clears it, so a second onCreate would add a
     * second batch of children beside the first.
     */
    private List<IChildPresenter> mChildPresenters = new LinkedList<>();

    @Override
    public void onResume() {
        super.onResume();
        for(IChildPresenter presenter: mChildPresenters) {
            presenter.subscribe();
        }
        // Kept as its own loop so that no child connects until every child has subscribed.
        for(IChildPresenter presenter: mChildPresenters) {
            presenter.connect();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for(IChildPresenter presenter: mChildPresenters) {
            presenter.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for(IChildPresenter presenter: mChildPresenters) {
            presenter.onSaveInstanceState(outState);
        }
    }

    /**
     * Called once per onCreate; the returned list must not be null, because addAll would throw.
     */
    protected abstract List<IChildPresenter> createChildPresenters();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChildPresenters.addAll(createChildPresenters());
        for(IChildPresenter presenter: mChildPresenters) {
            presenter.onCreate(savedInstanceState);
        }
    }

}
