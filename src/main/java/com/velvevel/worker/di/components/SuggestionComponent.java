/*
 * Activity-scoped component that draws on AppComponent and SuggestionModule to inject a
 * SuggestionActivity; DaggerSuggestionComponent's builder requires both before building.
 */
package com.velvevel.worker.di.components;

import com.velvevel.app.scope.ActivityScope;
import com.velvevel.find.di.components.AppComponent;
import com.velvevel.search.app.suggestions.SuggestionActivity;
import com.velvevel.search.di.modules.SuggestionModule;

import dagger.Component;

@ActivityScope
@Component(dependencies = {AppComponent.class}, modules ={SuggestionModule.class})
public interface SuggestionComponent {
    void inject(SuggestionActivity target);
}
