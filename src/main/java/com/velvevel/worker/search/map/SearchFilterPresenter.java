/*
 * Presenter for a search filter screen that keeps an editable copy of the filter state: facet
 * selections, sort option, one-click flag and radius. setSearchParameters fills that state from a
 * SearchParameters object, and save writes it back. Instances come from Builder, which injects
 * schedulers, event context and event interactor, then logs an open event. setSearchParameters and
 * setFacets must run before the view attaches, because viewAttached pushes mFacets and the pending
 * values to the view. viewAttached then routes each view click stream to the matching public
 * handler through mCompositeSubscription, and viewDetached clears those subscriptions.
 */
package com.velvevel.worker.search.map;

import com.velvevel.events.IEventInteractor;
import com.velvevel.events.entities.EventContext;
import com.velvevel.mvp.PresenterBase;
import com.velvevel.search.app.results.adapters.FacetAdapter;
import com.velvevel.search.app.results.events.DistanceFilterChangeEvent;
import com.velvevel.search.app.results.events.FacetChangeEvent;
import com.velvevel.search.app.results.events.FilterCloseEvent;
import com.velvevel.search.app.results.events.FilterOpenEvent;
import com.velvevel.search.app.results.events.FilterResetEvent;
import com.velvevel.search.app.results.events.OneClickFilterChangeEvent;
import com.velvevel.search.app.results.events.SortByChangeEvent;
import com.velvevel.search.app.results.models.convenience.FacetAndPosition;
import com.velvevel.search.app.results.models.convenience.FacetItemAndPosition;
import com.velvevel.search.app.results.models.convenience.SortByOptionAndPosition;
import com.velvevel.search.app.results.models.convenience.TitleAndPosition;
import com.velvevel.search.app.results.models.viewmodel.Facet;
import com.velvevel.search.app.results.models.viewmodel.FacetItem;
import com.velvevel.search.app.results.models.viewmodel.SearchFacetParameter;
import com.velvevel.search.app.results.models.viewmodel.SearchParameters;
import com.velvevel.search.entities.SortName;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

class SearchFilterPresenter extends PresenterBase<SearchFilterContract.View> implements SearchFilterContract.Presenter {
    /**
     * Quiet period for radius slider changes: a value is passed on only after 500 ms with no newer
     * one, so dragging from 5 to 25 produces a single update for 25 rather than one per step.
     */
    private static final int DEBOUNCE_MILLIS = 500;

    private EventContext mEventContext;
    private IEventInteractor mEventInteractor;
    private SearchParameters mSearchParameters;
    /**
     * Holds every view stream subscription made in viewAttached, so viewDetached can drop them all
     * at once and reuse the container on the next attach.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    /**
     * setFacets stores the given list itself, so selectFacetItem toggles flags on the caller's
     * Facet objects, and save reads those flags to build the facet parameters.
     */
    private List<Facet> mFacets;
    /**
     * Compared with FacetAdapter.LIST_PLACEMENT in viewAttached to decide whether the distance
     * slider is set up.
     */
    private int mFilterPlacement;
    /**
     * Index into mFacets of the currently expanded facet, or null when none is open; expandFacet
     * sets it, selectFacetItem needs it, back resets it.
     */
    private Integer mSelectedFacetIndex;
    private Scheduler mSubscriberScheduler;
    private Scheduler mObserverScheduler;
    /**
     * This and the next two fields are pending edits, with defaults in place until
     * setSearchParameters overwrites them; save copies them into mSearchParameters.
     */
    private String mSelectedSortFilter = SortName.DEFAULT.getKeyName();
    private Boolean mIsOneClick = false;
    private int mRadius = SearchParameters.DEFAULT_RADIUS;

    /**
     * Private, so instances come only from Builder.
     */
    private SearchFilterPresenter() {
    }

    // region presenter implementation
    @Override
    public void setSearchParameters(SearchParameters searchParameters) {
        // Pending fields are seeded from the parameters object so edits build up in the presenter
        // and reach mSearchParameters through save.
        mSearchParameters = searchParameters;
        setSelectedSortFilter(mSearchParameters.getSortBy());
        setOneClick(mSearchParameters.isOneClick());
        setRadius(mSearchParameters.getRadius());
    }

    @Override
    public void setFacets(List<Facet> facets) {
        mFacets = facets;
    }

    @Override
    public void setFilterPlacement(int filterPlacement) {
        mFilterPlacement = filterPlacement;
    }

    @Override
    public void setOneClick(Boolean isOneClick) {
        mIsOneClick = isOneClick;
    }

    @Override
    public void setRadius(int radius) {
        mRadius = radius;
    }

    @Override
    public void setSelectedSortFilter(String sortByValue) {
        mSelectedSortFilter = sortByValue;
    }

    @Override
    public void clearFilters() {
        // Like the other handlers, this does nothing while no view is attached.
        final SearchFilterContract.View view = getView();
        if (view != null) {
            // Defaults go to both the parameters object and the pending fields, so the view and a
            // later save agree on the cleared sort and one-click values.
            mSearchParameters.setFacets(new ArrayList<SearchFacetParameter>());
            mSearchParameters.setOneClick(false);
            mSearchParameters.setSortBy(SortName.DEFAULT.getKeyName());
            mSelectedSortFilter = SortName.DEFAULT.getKeyName();
            mIsOneClick = false;

            view.clearFilters();
            mEventInteractor.logEvent(new FilterResetEvent(mEventContext));
        }
    }

    @Override
    public void expandSortFilter(final TitleAndPosition titleAndPosition) {
        final SearchFilterContract.View view = getView();
        if (view != null) {
            // Only the title goes to the view; the position in TitleAndPosition is not used here.
            view.expandSortFilter(titleAndPosition.title);
        }
    }

    @Override
    public void selectSortFilterItem(final SortByOptionAndPosition sortByOptionAndPosition) {
        final SearchFilterContract.View view = getView();
        if (view != null) {
            // The raw option key is kept for save, while the view gets the SortName looked up from
            // that key.
            String optionName = sortByOptionAndPosition.option.getOptionName();
            view.selectSortFilter(SortName.getByKeyName(optionName));
            mSelectedSortFilter = optionName;
            mEventInteractor.logEvent(new SortByChangeEvent(mEventContext, optionName));
        }
    }

    @Override
    public void selectOneClick(final Boolean toggleOn) {
        final SearchFilterContract.View view = getView();
        if (view != null) {
            view.selectOneClickApply(toggleOn);
            mIsOneClick = toggleOn;
            mEventInteractor.logEvent(new OneClickFilterChangeEvent(mEventContext, toggleOn));
        }
    }

    @Override
    public void expandFacet(final FacetAndPosition facetAndPosition) {
        final SearchFilterContract.View view = getView();
        if (view != null) {
            view.expandFacet(facetAndPosition.facet, true);
            // the facet adapter reports the position in the facet list, where 0 is first facet item
            mSelectedFacetIndex = facetAndPosition.position;
        }
    }

    @Override
    public void selectFacetItem(FacetItemAndPosition item) {
        final SearchFilterContract.View view = getView();
        // A click is dropped unless every part is present and a facet was expanded first, because
        // the stored item is found through mSelectedFacetIndex.
        if (view != null && item != null && item.mFacetItem != null && item.mFacet != null && item.mPosition != null && mSelectedFacetIndex != null) {
            // The view and the stored item both get the inverse of the clicked item's current
            // flag. The stored item is found by expanded facet index and click position; for
            // example, facet 2 and position 0 give the first item of the third facet.
            view.selectFacetItem(item.mFacetItem, item.mPosition, !item.mFacetItem.isSelected());
            mFacets.get(mSelectedFacetIndex).getFacetItems().get(item.mPosition).setSelected(!item.mFacetItem.isSelected());
            mEventInteractor.logEvent(new FacetChangeEvent(mEventContext, item.mFacet.getName(), item.mFacetItem.getValue(), item.mFacetItem.isSelected()));
        }
    }

    @Override
    public void back() {
        final SearchFilterContract.View view = getView();
        if (view != null) {
            // With a facet open, the view gets that facet with its edited flags and the index
            // resets; otherwise it refreshes the sort value. The collapse runs in both cases.
            if (mSelectedFacetIndex != null && mSelectedFacetIndex >= 0) {
                view.updateFacet(mFacets.get(mSelectedFacetIndex));
                mSelectedFacetIndex = null;
            } else if (mSelectedSortFilter != null) {
                view.updateSortByValue(mSelectedSortFilter);
            }
            view.collapseFacet();
        }
    }

    @Override
    public void save() {
        final SearchFilterContract.View view = getView();
        if (view != null) {
            // Facet parameters are rebuilt from the current selection flags, and all pending
            // fields are written into the parameters object before the view receives it.
            mSearchParameters.setFacets(getSearchFacetParameters(mFacets));
            mSearchParameters.setOneClick(mIsOneClick);
            mSearchParameters.setRadius(mRadius);
            mSearchParameters.setSortBy(mSelectedSortFilter);
            view.save(mSearchParameters);
        }
    }

    @Override
    public void cancel() {
        final SearchFilterContract.View view = getView();
        if (view != null) {
            view.cancel();
        }
    }

    @Override
    public void viewAttached(final SearchFilterContract.View view) {
        super.viewAttached(view);

        // The attached view is given the stored state before any subscription, so its first
        // rendering shows the current selections without waiting for clicks.
        view.setFacets(mFacets);
        view.selectOneClickApply(mIsOneClick);
        view.selectSortFilter(SortName.getByKeyName(mSelectedSortFilter));

        // Each subscribe method reads getView(), so these calls must come after
        // super.viewAttached.
        subscribeToSortFilterClicks();
        subscribeToSortFilterItemClicks();
        subscribeToOneClickApplyClicks();
        subscribeToFacetClicks();
        subscribeToFacetItemClicks();

        // LIST_PLACEMENT is the only layout with a distance slider.
        if (mFilterPlacement == FacetAdapter.LIST_PLACEMENT) {
            view.setDistanceSliderAndText(mRadius);
            subscribeToRadiusChanges();
        }

    }

    @Override
    public void viewDetached(final SearchFilterContract.View view) {
        super.viewDetached(view);
        // Unsubscribes every stream from the old view so it stops reaching the handlers; the
        // container stays usable for the next attach.
        mCompositeSubscription.clear();
    }

    @Override
    public void onPresenterDestroy() {
        // The close event is logged before the base class tears down.
        mEventInteractor.logEvent(new FilterCloseEvent(mEventContext));
        super.onPresenterDestroy();
    }
    // endregion

    // region utility functions
    private void subscribeToFacetClicks() {
        final SearchFilterContract.View view = getView();
        if (view != null) {
            mCompositeSubscription.add(view.facetClicks()
                    .subscribeOn(mSubscriberScheduler)
                    .observeOn(mObserverScheduler)
                    .subscribe(new Action1<FacetAndPosition>() {
                        @Override
                        public void call(final FacetAndPosition facetAndPosition) {
                            expandFacet(facetAndPosition);
                        }
                    }));
        }
    }

    private void subscribeToFacetItemClicks() {
        final SearchFilterContract.View view = getView();
        if (view != null) {
            mCompositeSubscription.add(view.facetItemClicks()
                    .filter(new Func1<FacetItemAndPosition, Boolean>() {
                        @Override
                        public Boolean call(FacetItemAndPosition facetItemAndPosition) {
                            // Clicks with a null or negative position, or with no facet or facet
                            // item, are dropped before the scheduler hop; selectFacetItem checks
                            // the same fields again.
                            return facetItemAndPosition.mPosition != null && facetItemAndPosition.mPosition >= 0 && facetItemAndPosition.mFacet != null && facetItemAndPosition.mFacetItem != null;
                        }
                    })
                    .subscribeOn(mSubscriberScheduler)
                    .observeOn(mObserverScheduler)
                    .subscribe(new Action1<FacetItemAndPosition>() {
                        @Override
                        public void call(final FacetItemAndPosition item) {
                            selectFacetItem(item);
                        }
                    }));
        }
    }

    private void subscribeToRadiusChanges() {
        final SearchFilterContract.View view = getView();
        if (view != null) {
            // Debounced values are delivered on the observer scheduler, so only the last value of
            // a burst reaches the view and the presenter state.
            mCompositeSubscription.add(view.radiusChanges()
                    .subscribeOn(mSubscriberScheduler)
                    .debounce(DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)
                    .observeOn(mObserverScheduler)
                    .subscribe(new Action1<Integer>() {
                        @Override
                        public void call(final Integer value) {
                            // Uses the view captured when subscribing. It echoes the value to the
                            // slider text and stores it as the pending radius. The map bounds on
                            // the parameters object are set to null right away rather than at
                            // save.
                            if (view != null) {
                                view.setDistanceSliderAndText(value);
                                setRadius(value);
                                mSearchParameters.setMapBounds(null);
                                mEventInteractor.logEvent(new DistanceFilterChangeEvent(mEventContext, value));
                            }
                        }
                    }));
        }
    }

    private void subscribeToSortFilterClicks() {
        final SearchFilterContract.View view = getView();
        if (view != null) {
            mCompositeSubscription.add(view.sortFilterClicks()
                    .subscribeOn(mSubscriberScheduler)
                    .observeOn(mObserverScheduler)
                    .subscribe(new Action1<TitleAndPosition>() {
                        @Override
                        public void call(final TitleAndPosition titleAndPosition) {
                            expandSortFilter(titleAndPosition);
                        }
                    }));
        }
    }

    private void subscribeToSortFilterItemClicks() {
        final SearchFilterContract.View view = getView();
        if (view != null) {
            mCompositeSubscription.add(view.sortFilterItemClicks()
                    .subscribeOn(mSubscriberScheduler)
                    .observeOn(mObserverScheduler)
                    .subscribe(new Action1<SortByOptionAndPosition>() {
                        @Override
                        public void call(final SortByOptionAndPosition sortByOptionAndPosition) {
                            selectSortFilterItem(sortByOptionAndPosition);
                        }
                    }));
        }
    }

    private void subscribeToOneClickApplyClicks() {
        final SearchFilterContract.View view = getView();
        if (view != null) {
            mCompositeSubscription.add(view.oneClickApplyClicks()
                    .subscribeOn(mSubscriberScheduler)
                    .observeOn(mObserverScheduler)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean bool) {
                            selectOneClick(bool);
                        }
                    }));
        }
    }

    /**
     * For each facet, gathers the values of its selected items in list order. For example, a facet
     * "size" with S and L selected and M not gives ("size", [S, L]). A facet with nothing selected
     * still yields an entry with an empty list.
     */
    private List<SearchFacetParameter> getSearchFacetParameters(final List<Facet> facets) {
        final List<SearchFacetParameter> searchFacetParameters = new ArrayList<>();
        for (Facet facet : facets) {
            String name = facet.getName();
            List<String> values = new ArrayList<>();
            for (FacetItem item : facet.getFacetItems()) {
                if (item.isSelected()) {
                    values.add(item.getValue());
                }
            }
            searchFacetParameters.add(new SearchFacetParameter(name, values));
        }
        return searchFacetParameters;
    }
    // endregion

    static class Builder {
        /**
         * The single instance that each setter changes and that build returns.
         */
        SearchFilterPresenter searchFilterPresenter;

        Builder() {
            searchFilterPresenter = new SearchFilterPresenter();
        }

        /**
         * Scheduler on which view stream callbacks are delivered.
         */
        Builder setObserverScheduler(final Scheduler observerScheduler) {
            searchFilterPresenter.mObserverScheduler = observerScheduler;
            return this;
        }

        /**
         * Scheduler on which the view streams are subscribed.
         */
        Builder setSubscriberScheduler(final Scheduler subscriberScheduler) {
            searchFilterPresenter.mSubscriberScheduler = subscriberScheduler;
            return this;
        }

        Builder setSessionData(final EventContext sessionData) {
            searchFilterPresenter.mEventContext = sessionData;
            return this;
        }

        Builder setEventInteractor(final IEventInteractor eventInteractor) {
            searchFilterPresenter.mEventInteractor = eventInteractor;
            return this;
        }

        SearchFilterPresenter build() {
            // build reads mEventInteractor to log the open event, so setEventInteractor must be
            // called first.
            searchFilterPresenter.mEventInteractor.logEvent(new FilterOpenEvent(searchFilterPresenter.mEventContext));
            return searchFilterPresenter;
        }
    }
}
