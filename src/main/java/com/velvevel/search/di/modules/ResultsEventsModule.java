/*
 * Builds the IEventInteractor for the results screens. One EventTrackingAdapter is created from
 * the stored Context, the queue service and a named ComponentName, and the same adapter is
 * registered for each of thirteen event classes. The Context comes in through the constructor, so
 * this module must be created by hand and supplied before the component that uses it is built.
 */
package com.velvevel.search.di.modules;

import android.content.ComponentName;
import android.content.Context;

import com.velvevel.events.EventInteractor;
import com.velvevel.events.EventTrackingAdapter;
import com.velvevel.events.IEventInteractor;
import com.velvevel.events.data.IEventTrackingQueueService;
import com.velvevel.search.app.results.events.ChangeSearchViewEvent;
import com.velvevel.search.app.results.events.DistanceFilterChangeEvent;
import com.velvevel.search.app.results.events.FacetChangeEvent;
import com.velvevel.search.app.results.events.FilterCloseEvent;
import com.velvevel.search.app.results.events.FilterOpenEvent;
import com.velvevel.search.app.results.events.OneClickFilterChangeEvent;
import com.velvevel.search.app.results.events.SavePostingIntentEvent;
import com.velvevel.search.app.results.events.SavedPostingEvent;
import com.velvevel.search.app.results.events.SavedSearchDeleteEvent;
import com.velvevel.search.app.results.events.SavedSearchDeleteUndoEvent;
import com.velvevel.search.app.results.events.SavedSearchIntentEvent;
import com.velvevel.search.app.results.events.SavedSearchSaveEvent;
import com.velvevel.search.app.results.events.SortByChangeEvent;

import dagger.Provides;

import javax.inject.Named;

/**
 * Module providing event tracking for results and saved search events.
 */
@dagger.Module
public class ResultsEventsModule {

    /**
     * Set once by the constructor and passed to every adapter this module creates. No code here
     * reassigns it.
     */
    private Context mContext;

    public ResultsEventsModule(Context context) {
        this.mContext = context;
    }

    /**
     * The ComponentName is chosen by the EventTrackingServiceComponentName qualifier, so a binding
     * with exactly that name must exist in the graph.
     */
    @Provides
    public IEventInteractor provideEventInteractor(IEventTrackingQueueService queueService,
            @Named("EventTrackingServiceComponentName") ComponentName componentName) {

        // The method carries no scope annotation, so every call builds a fresh adapter and
        // interactor. All thirteen registrations below share this one adapter.
        EventTrackingAdapter eventTrackingAdapter = new EventTrackingAdapter(mContext, queueService, componentName);

        // Each addAdapters call pairs one event class with the shared adapter. build runs once all
        // thirteen pairs are added.
        return new EventInteractor.Builder()
            .addAdapters(DistanceFilterChangeEvent.class, eventTrackingAdapter)
            .addAdapters(FacetChangeEvent.class, eventTrackingAdapter)
            .addAdapters(FilterCloseEvent.class, eventTrackingAdapter)
            .addAdapters(FilterOpenEvent.class, eventTrackingAdapter)
            .addAdapters(OneClickFilterChangeEvent.class, eventTrackingAdapter)
            .addAdapters(SavedPostingEvent.class, eventTrackingAdapter)
            .addAdapters(SavedSearchDeleteEvent.class, eventTrackingAdapter)
            .addAdapters(SavedSearchDeleteUndoEvent.class, eventTrackingAdapter)
            .addAdapters(SavedSearchIntentEvent.class, eventTrackingAdapter)
            .addAdapters(SavedSearchSaveEvent.class, eventTrackingAdapter)
            .addAdapters(SortByChangeEvent.class, eventTrackingAdapter)
            .addAdapters(ChangeSearchViewEvent.class, eventTrackingAdapter)
            .addAdapters(SavePostingIntentEvent.class, eventTrackingAdapter).build();
    }
}
