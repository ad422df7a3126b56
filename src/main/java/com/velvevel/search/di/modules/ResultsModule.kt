/*
 * Dagger module that wires the search results screen from the activity and dialog factory passed
 * to its constructor, plus shared dependencies from the rest of the graph such as Retrofit,
 * RealmConfiguration, Moshi, Context and SeekerDatabase. Dagger chains these providers through
 * their parameters: the network and Realm services feed the interactors, and the interactors, the
 * activity as view and router, and the indexer all feed the presenter. No provider here carries a
 * scope annotation, so Dagger calls a provider again for each injection point. The one exception
 * in effect is the view model, which the activity's ViewModelStore keeps.
 */
package com.velvevel.search.di.modules

import android.content.ComponentName
import android.content.Context
import com.velvevel.app.IPresenter
import com.velvevel.authentication.IUserInteractor
import com.velvevel.data.room.dao.SeekerDatabase
import com.velvevel.events.IEventInteractor
import com.velvevel.experiments.Experiments
import com.velvevel.find.experiments.FindExperiments
import com.velvevel.jobseeker.R
import com.velvevel.location.GeocodeObservable
import com.velvevel.savedpostings.app.ISavedPostingInteractor
import com.velvevel.savedpostings.app.SavedPostingInteractor
import com.velvevel.savedpostings.app.SavedPostingViewModel
import com.velvevel.savedpostings.app.SavedPostingViewModelFactory
import com.velvevel.savedpostings.network.SavedPostingService
import com.velvevel.search.app.index.SearchAppIndexerInteractor
import com.velvevel.search.app.results.IResultsInteractor
import com.velvevel.search.app.results.IResultsRouter
import com.velvevel.search.app.results.IResultsView
import com.velvevel.search.app.results.ResultsActivity
import com.velvevel.search.app.results.ResultsInteractor
import com.velvevel.search.app.results.ResultsParentPresenter
import com.velvevel.search.app.results.adapters.FacetAdapter
import com.velvevel.search.app.results.adapters.FacetItemAdapter
import com.velvevel.search.app.results.adapters.PostingAdapter
import com.velvevel.search.app.results.adapters.SortByAdapter
import com.velvevel.search.app.results.data.IStoredSearchService
import com.velvevel.search.app.results.data.StoredSearchService
import com.velvevel.search.app.results.network.service.ISearchService
import com.velvevel.search.app.results.network.service.SearchService
import com.velvevel.search.app.saved.ISaveSearchDialogFragmentFactory
import com.velvevel.search.app.saved.ISaveSearchInteractor
import com.velvevel.search.app.saved.SaveSearchInteractor
import com.velvevel.search.app.saved.data.ILocalSavedSearchService
import com.velvevel.search.app.saved.data.RealmSavedSearchService
import com.velvevel.search.app.saved.network.service.ISavedSearchService
import com.velvevel.search.app.saved.network.service.SavedSearchService
import com.velvevel.search.app.suggestions.data.ISearchHistoryService
import com.velvevel.search.app.suggestions.data.SearchHistoryService
import com.velvevel.session.ISessionInteractor
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import io.realm.RealmConfiguration
import javax.inject.Named
import retrofit2.Retrofit

/**
 * The module holds the live ResultsActivity, so it must be built per activity instance and must
 * not outlive it; the activity has to implement both IResultsView and IResultsRouter for the
 * providers below to compile.
 */
@Module
class ResultsModule(
        private val mActivity: ResultsActivity,
        private val mDialogFactory: ISaveSearchDialogFragmentFactory
) {

    @Provides
    internal fun provideFacetAdapter(): FacetAdapter {
        return FacetAdapter(0)
    }

    @Provides
    internal fun provideItemAdapter(): FacetItemAdapter {
        return FacetItemAdapter()
    }

    @Provides
    internal fun providePostingAdapter(experiments: Experiments): PostingAdapter {
        // The experiment is looked up on every injection; only its isControl flag reaches the
        // adapter, so adapter behaviour differs between the control group and the other groups.
        val categoriesExp = experiments.getExperiment(FindExperiments.ListSearchCategories::class.java)
        return PostingAdapter(categoriesExp.isControl)
    }

    @Provides
    internal fun provideSortByAdapter(): SortByAdapter {
        return SortByAdapter()
    }

    @Provides
    internal fun provideResultsView(): IResultsView {
        // The same activity object is also returned as the router, so view and router calls from
        // the presenter land on one instance.
        return mActivity
    }

    @Provides
    internal fun provideResultsPresenter(
            view: IResultsView,
            router: IResultsRouter,
            interactor: IResultsInteractor,
            saveSearchInteractor: ISaveSearchInteractor,
            userInteractor: IUserInteractor,
            eventInteractor: IEventInteractor,
            sessionInteractor: ISessionInteractor,
            searchAppIndexerInteractor: SearchAppIndexerInteractor
    ): IPresenter {
        // The concrete ResultsParentPresenter is exposed only as IPresenter, so consumers inject
        // the generic type; Dagger builds each argument from the providers in this module or
        // elsewhere in the graph.
        return ResultsParentPresenter(
                view,
                router,
                interactor,
                saveSearchInteractor,
                userInteractor,
                eventInteractor,
                sessionInteractor,
                searchAppIndexerInteractor
        )
    }

    @Provides
    internal fun provideSavedSearchService(retrofit: Retrofit): ISavedSearchService {
        return SavedSearchService(retrofit)
    }

    @Provides
    internal fun provideSearchService(retrofit: Retrofit): ISearchService {
        return SearchService(retrofit)
    }

    @Provides
    internal fun provideStoredSearchResultsService(realmConfiguration: RealmConfiguration, moshi: Moshi): IStoredSearchService {
        return StoredSearchService(realmConfiguration, moshi)
    }


    @Provides
    internal fun provideResultsInteractor(context: Context,
                                          searchService: ISearchService,
                                          savedPostingInteractor: ISavedPostingInteractor,
                                          storedSearchService: IStoredSearchService): IResultsInteractor {
        // The resource string is resolved here, so ResultsInteractor receives plain text and holds
        // no Context.
        val areas = context.getString(R.string.selected_areas)
        return ResultsInteractor(searchService, savedPostingInteractor, storedSearchService, areas)
    }

    @Provides
    internal fun provideSavedPostingInteractor(retrofit: Retrofit,
                                               seekerDatabase: SeekerDatabase): ISavedPostingInteractor {
        // SavedPostingService is built inline rather than bound on its own, so it cannot be
        // injected elsewhere from this module; the interactor pairs it with the DAO from
        // SeekerDatabase.
        val service = SavedPostingService(retrofit)
        return SavedPostingInteractor(service, seekerDatabase.savedPostingDao)
    }

    @Provides
    internal fun provideSearchHistoryService(realmConfiguration: RealmConfiguration): ISearchHistoryService {
        return SearchHistoryService(realmConfiguration, 50)
    }

    @Provides
    internal fun provideResultsRouter(): IResultsRouter {
        return mActivity
    }

    @Provides
    internal fun provideSaveSearchDialogFactory(): ISaveSearchDialogFragmentFactory {
        return mDialogFactory;
    }

    @Provides
    internal fun provideLocalSavedSearchService(realmConfiguration: RealmConfiguration): ILocalSavedSearchService {
        return RealmSavedSearchService(realmConfiguration);
    }

    @Provides
    internal fun provideSaveSearchInteractor(context: Context,
                                             localSavedSearchService: ILocalSavedSearchService,
                                             savedSearchService: ISavedSearchService,
                                             @Named("SavedSearchDeleteServiceComponentName") savedSearchDeleteServiceComponentName: ComponentName): ISaveSearchInteractor {
        return SaveSearchInteractor(context, localSavedSearchService, savedSearchService, savedSearchDeleteServiceComponentName);
    }

    @Provides
    internal fun provideGeocoder(context:Context): GeocodeObservable {
        return GeocodeObservable(context);
    }

    @Provides
    internal fun provideSearchAppIndexer(context: Context, geocoder: GeocodeObservable): SearchAppIndexerInteractor {
        return SearchAppIndexerInteractor(context, geocoder);
    }

    @Provides
    internal fun providesSavedPostingViewModel(seekerDatabase: SeekerDatabase): SavedPostingViewModel {
        // The factory supplies the DAO the view model needs, because the no-argument default
        // factory could not construct it.
        val vmf = SavedPostingViewModelFactory(seekerDatabase.savedPostingDao)
        // ViewModelProviders keys the view model to mActivity, so repeated injections return the
        // same instance while the activity's ViewModelStore lives, even though this provider is
        // unscoped.
        return ViewModelProviders.of(mActivity, vmf).get(SavedPostingViewModel::class.java)
    }
}
