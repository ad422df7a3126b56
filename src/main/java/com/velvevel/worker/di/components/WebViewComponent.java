/*
 * Activity-scoped Dagger component depending on AppComponent that declares a single inject method
 * for WebViewActivity.
 */
package com.velvevel.worker.di.components;

import com.velvevel.app.scope.ActivityScope;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.jobseeker.activities.WebViewActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface WebViewComponent {
    void inject(WebViewActivity target);
}
