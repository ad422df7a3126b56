package com.velvevel.search.app;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;

import com.velvevel.search.app.suggestions.ILoginRouter;

import io.reactivex.Observable;

/**
 * A helper class to allow Activities to implement Rx-enabled login providers.
 */
public abstract class RxLoginActivity extends AppCompatActivity
    implements ILoginRouter
{
    /**
     * Request code that marks the authentication screen's result in onActivityResult.
     */
    private static final int REQUEST_AUTHENTICATION = 999;
    // RxLoginActivity_MembersInjector sets it to the graph's authentication intent, the same action.
    String AUTHENTICATION_INTENT = "com.velvevel.jobseeker.AUTHENTICATE";

    /**
     * loginAttempts returns whichever observable is held when it is called, so callers see a new
     * attempt only if they ask again after a result arrives.
     */
    private Observable<Object> mLoginAttempts;

    {
        mLoginAttempts = Observable.empty();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result code counts as an attempt, including a cancelled screen.
        if (requestCode == REQUEST_AUTHENTICATION) {
            mLoginAttempts = Observable.just(new Object());
        }
    }

    @CallSuper
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate; subclasses that override onCreate must call super (see
        // @CallSuper) or their dependencies are never injected.
        initializeDependencyInjector();
    }

    @Override
    protected void onPause()
    {
        // Drops a pending login signal so it is not handed to a caller after the activity resumes.
        mLoginAttempts = Observable.empty();
        super.onPause();
    }


    @Override
    public Observable<Object> loginAttempts()
    {
        return mLoginAttempts;
    }

    @Override
    public void openAuthenticationScreen()
    {
        // Implicit intent by action string; an activity must be registered for this action.
        final Intent intent = new Intent(AUTHENTICATION_INTENT);
        startActivityForResult(intent, REQUEST_AUTHENTICATION);
    }

    /**
     * Initializes the dependency injection container and injects the current component. This method
     * must be implemented to add the dependencies of the extending class.
     */
    protected abstract void initializeDependencyInjector();

}
