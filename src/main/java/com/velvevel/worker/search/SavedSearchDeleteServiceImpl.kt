/*
 * Gives the saved search delete service its dependencies by building a Dagger component from the
 * app's shared component and two modules, then injecting into this instance.
 */
package com.velvevel.worker.search

import com.velvevel.find.util.getApp
import com.velvevel.search.app.results.job.service.SavedSearchDeleteService
import com.velvevel.search.di.modules.RealmModule
import com.velvevel.search.di.modules.SavedSearchDeleteServiceModule
import com.velvevel.worker.di.components.DaggerSavedSearchDeleteServiceComponent

/**
 * The saved search delete service
 */
class SavedSearchDeleteServiceImpl: SavedSearchDeleteService() {
    override fun initializeDependencyInjector() {
         // Members injected here stay unset until this chain reaches inject(this).
         DaggerSavedSearchDeleteServiceComponent
                 .builder()
                 .appComponent(getApp().component)
                 .savedSearchDeleteServiceModule(SavedSearchDeleteServiceModule())
                 .realmModule(RealmModule())
                 .build()
                 .inject(this)
    }
}
