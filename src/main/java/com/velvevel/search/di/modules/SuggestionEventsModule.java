/*
 * Builds the event interactor for suggestion screens: one EventTrackingAdapter, made from the
 * stored Context, a tracking queue service and a named ComponentName, is registered for three
 * event classes, namely saved search edit intent, saved search update and suggestion click.
 */
package com.velvevel.search.di.modules;

import android.content.ComponentName;
import android.content.Context;

import com.velvevel.events.EventInteractor;
import com.velvevel.events.EventTrackingAdapter;
import com.velvevel.events.IEventInteractor;
import com.velvevel.events.data.IEventTrackingQueueService;
import com.velvevel.search.app.results.events.SavedSearchEditIntentEvent;
import com.velvevel.search.app.results.events.SavedSearchUpdateEvent;
import com.velvevel.search.app.suggestions.events.SuggestionClickEvent;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class SuggestionEventsModule {

    /**
     * Context given at construction and reused for every adapter this module builds.
     */
    private Context mContext;

    public SuggestionEventsModule(Context context) {
        mContext = context;
    }

    @Provides
    IEventInteractor provideEventInteractor(IEventTrackingQueueService queueService, @Named("EventTrackingServiceComponentName") ComponentName componentName) {
        // This single adapter instance is shared by all three registered event types.
        EventTrackingAdapter adapter = new EventTrackingAdapter(mContext, queueService, componentName);

        return new EventInteractor.Builder()
                .addAdapters(SavedSearchEditIntentEvent.class, adapter)
                .addAdapters(SavedSearchUpdateEvent.class, adapter)
                .addAdapters(SuggestionClickEvent.class, adapter)
                .build();

    }

}
