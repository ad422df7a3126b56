/*
 * Base activity that sets the subclass's layout and dependency setup in onCreate, inflates an
 * optional menu, and republishes every options-menu selection as an Observable.
 */
package com.velvevel.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import rx.Observable;
import rx.subjects.PublishSubject;

public abstract class RxActivity extends AppCompatActivity {
    private static final String TAG = "RxActivity";

    private PublishSubject<MenuItem> mMenuItemClicks = PublishSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set before initializeDependencyInjector runs.
        setContentView(getContentView());

        initializeDependencyInjector();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuId = getMenuResourceId();
        // An id of 0, the default, means no menu is inflated.
        if (menuId != 0) {
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(menuId, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        mMenuItemClicks.onNext(menuItem);

        // Returning true marks every item handled without calling the superclass handler;
        // PublishSubject delivers only clicks made after subscribing.
        return true;
    }

    public Observable<MenuItem> menuItemClicks() {
        return mMenuItemClicks;
    }

    protected int getMenuResourceId() { return 0; }

    protected abstract int getContentView();

    protected abstract void initializeDependencyInjector();
}
