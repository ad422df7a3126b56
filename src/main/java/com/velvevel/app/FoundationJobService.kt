/*
 * Base job service that runs the subclass's dependency-injection hook right after the platform has
 * created the service.
 */
package com.velvevel.app

import android.app.job.JobService

abstract class FoundationJobService : JobService() {

    override fun onCreate() {
        super.onCreate()

        initializeDependencyInjector()
    }

    protected abstract fun initializeDependencyInjector()
}
