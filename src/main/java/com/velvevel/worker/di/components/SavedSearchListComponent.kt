/*
 * Builds the saved-search list activity's object graph by combining SavedSearchListModule with the
 * bindings that AppComponent exposes.
 */
package com.velvevel.worker.di.components

import com.velvevel.app.scope.ActivityScope
import com.velvevel.find.di.components.AppComponent
import com.velvevel.search.app.suggestions.SavedSearchListActivity
import com.velvevel.search.di.modules.SavedSearchListModule
import dagger.Component

/**
 * Each ActivityScope binding is created once per instance of this component.
 */
@ActivityScope
@Component(
    dependencies = [AppComponent::class],
    modules = [SavedSearchListModule::class]
)
interface SavedSearchListComponent {
    fun inject(activity: SavedSearchListActivity)
}
