/*
 * Dagger module that supplies what a saved-search delete flow needs: a Realm-backed local store, a
 * network saved-search service, and an event interactor that sends SavedSearchDeleteEvent to a
 * tracking adapter. None of the @Provides methods carries a scope annotation, so Dagger calls the
 * method again on each request. Each method builds a new object per call.
 */
package com.velvevel.search.di.modules;

import android.content.ComponentName;
import android.content.Context;

import com.velvevel.Network;
import com.velvevel.events.EventInteractor;
import com.velvevel.events.EventTrackingAdapter;
import com.velvevel.events.IEventInteractor;
import com.velvevel.events.data.IEventTrackingQueueService;
import com.velvevel.search.app.results.events.SavedSearchDeleteEvent;
import com.velvevel.search.app.saved.data.ILocalSavedSearchService;
import com.velvevel.search.app.saved.data.RealmSavedSearchService;
import com.velvevel.search.app.saved.network.service.ISavedSearchService;
import com.velvevel.search.app.saved.network.service.SavedSearchService;

import dagger.Provides;

import io.realm.RealmConfiguration;

import javax.inject.Named;

import retrofit2.Retrofit;

@dagger.Module
public class SavedSearchDeleteServiceModule {

    @Provides
    ILocalSavedSearchService provideLocalSavedSearchService(RealmConfiguration realmConfiguration) {
        // Uses whichever RealmConfiguration the component binds, so this store and any other
        // Realm-backed service given the same configuration share that setup.
        return new RealmSavedSearchService(realmConfiguration);
    }

    /**
     * The service's calls are RxJava 2 with Gson bodies, so it goes through the app's network
     * adapter: the injected Retrofit makes RxJava 1 calls with Moshi and can't serve them.
     */
    @Provides
    ISavedSearchService provideSavedSearchService(Retrofit retrofit) {
        return new SavedSearchService(Network.INSTANCE.getAdapter());
    }

    @Provides
    IEventInteractor provideEventInteractor(Context context,
                                            IEventTrackingQueueService eventTrackingQueueService,
                                            @Named("EventTrackingServiceComponentName") ComponentName eventTrackingServiceComponentName) {

        // A new tracking adapter is built for each interactor from the context, the queue service
        // and the named component.
        EventTrackingAdapter adapter = new EventTrackingAdapter(context, eventTrackingQueueService, eventTrackingServiceComponentName);
        // The builder registers the adapter for SavedSearchDeleteEvent alone, so this interactor
        // is set up only for delete events.
        return new EventInteractor.Builder()
                .addAdapters(SavedSearchDeleteEvent.class, adapter).build();
    }
}
