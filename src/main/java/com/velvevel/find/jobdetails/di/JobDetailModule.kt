/*
 * Dagger module tied to one JobDetailActivity that supplies the job detail screen's dependencies.
 * Both view model providers go through ViewModelProviders scoped to that activity. Repeated
 * injection therefore returns the activity's existing view model, and the factory, with its
 * Retrofit-backed services or saved-posting DAO, is used only to create the first one. The search
 * service and the event interactor are unscoped and built anew on each request.
 */
package com.velvevel.find.jobdetails.di

import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import com.velvevel.authentication.IUserInteractor
import com.velvevel.data.room.dao.SeekerDatabase
import com.velvevel.events.IEventInteractor
import com.velvevel.find.jobdetails.app.JobDetailActivity
import com.velvevel.find.jobdetails.app.JobDetailViewModel
import com.velvevel.find.jobdetails.app.JobDetailViewModelFactory
import com.velvevel.find.jobdetails.network.JobDetailService
import com.velvevel.find.transit.network.TransitService
import com.velvevel.find.util.getApp
import com.velvevel.savedpostings.app.SavedPostingViewModel
import com.velvevel.savedpostings.app.SavedPostingViewModelFactory
import com.velvevel.search.app.results.events.SharePostingIntentEvent
import com.velvevel.search.app.results.network.service.ISearchService
import com.velvevel.search.app.results.network.service.SearchService
import com.velvevel.worker.events.EventInteractorFactory
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class JobDetailModule(val activity: JobDetailActivity) {

    @Provides
    fun providesJobDetailViewModelViewModel(retrofit: Retrofit
                                            , userInteractor: IUserInteractor
                                            , searchService: ISearchService): JobDetailViewModel {
        // JobDetailService and TransitService wrap the injected Retrofit here, while the search
        // service comes from provideSearchService below.
        return ViewModelProviders.of(activity, JobDetailViewModelFactory(JobDetailService(retrofit), userInteractor, TransitService(retrofit), searchService)).get(JobDetailViewModel::class.java)
    }

    @Provides
    internal fun provideSearchService(retrofit: Retrofit): ISearchService {

        return SearchService(retrofit)
    }

    @Provides
    fun providesSavedPostingViewModel(seekerDatabase: SeekerDatabase): SavedPostingViewModel {
        return ViewModelProviders.of(activity, SavedPostingViewModelFactory(seekerDatabase.savedPostingDao)).get(SavedPostingViewModel::class.java)
    }
    @Provides
    fun providesEventInteractor(context: Context) : IEventInteractor {
        // The list of event classes handed to the factory holds only SharePostingIntentEvent.
        val eventTypes = ArrayList<Class<*>>()
        eventTypes.add(SharePostingIntentEvent::class.java)
        return EventInteractorFactory.getEventInteractor(context.getApp(), eventTypes)
    }
}
