/*
 * Dagger component that injects SavedPostingJobService. It takes shared bindings from AppComponent
 * and the interactor from SavedPostingJobModule.
 */
package com.velvevel.savedpostings.di

import com.velvevel.di.scope.ActivityScope
import com.velvevel.find.di.components.AppComponent
import com.velvevel.savedpostings.job.SavedPostingJobService

import dagger.Component

@ActivityScope
@Component (dependencies = arrayOf(AppComponent::class),
            modules = arrayOf(SavedPostingJobModule::class))
interface SavedPostingJobComponent {
    fun inject(savedPostingJobService: SavedPostingJobService)

}
