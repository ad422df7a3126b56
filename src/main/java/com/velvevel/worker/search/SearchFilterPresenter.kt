/*
 * Drives a search filter screen by holding filter state (sort key, one-click, promoted-only,
 * radius and facet selections) taken from a SearchParameters, keeping an attached view in sync,
 * and writing that state back into the parameters on save. Callers set parameters, facets and
 * placement before the view attaches, and viewAttached then pushes that state to the view and
 * subscribes to its click and toggle streams. Each stream handler forwards to a public presenter
 * method, so UI events and direct calls share one path. All subscriptions sit in one
 * CompositeDisposable that is cleared on detach, and open, close and change events are logged
 * through Services.eventHandler.
 */
package com.velvevel.worker.search

import com.coreyhorn.mvpiframework.disposeWith
import com.velvevel.Services
import com.velvevel.events.entities.EventContext
import com.velvevel.mvp.PresenterBase
import com.velvevel.search.app.results.adapters.FacetAdapter
import com.velvevel.search.app.results.adapters.FacetAndPosition
import com.velvevel.search.app.results.adapters.FacetItemAndPosition
import com.velvevel.search.app.results.adapters.TitleAndPosition
import com.velvevel.search.app.results.events.DistanceFilterChangeEvent
import com.velvevel.search.app.results.events.FacetChangeEvent
import com.velvevel.search.app.results.events.FilterCloseEvent
import com.velvevel.search.app.results.events.FilterOpenEvent
import com.velvevel.search.app.results.events.FilterResetEvent
import com.velvevel.search.app.results.events.OneClickFilterChangeEvent
import com.velvevel.search.app.results.events.SortByChangeEvent
import com.velvevel.search.app.results.models.convenience.SortByOptionAndPosition
import com.velvevel.search.app.results.models.viewmodel.Facet
import com.velvevel.search.app.results.models.viewmodel.SearchFacetParameter
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.entities.SortName

import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

/**
 * View streams are subscribed on subscriberScheduler, and their handlers run on observerScheduler.
 */
class SearchFilterPresenter(
    private val observerScheduler: Scheduler,
    private val subscriberScheduler: Scheduler,
    private val eventContext: EventContext
) : PresenterBase<SearchFilterContract.View>(), SearchFilterContract.Presenter {

    companion object {
        /**
         * A radius from the slider is applied only after 500 ms pass with no newer value.
         */
        private const val DEBOUNCE_MILLIS = 500
        /**
         * Index where facet rows begin. List placement starts one row later than map placement (3
         * versus 2).
         */
        private const val LIST_FACET_START_INDEX = 3
        private const val MAP_FACET_START_INDEX = 2
    }

    /**
     * Cleared on detach rather than disposed, so the same container accepts new subscriptions on
     * the next attach.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Null until setFacets is called. selectFacetItem changes items in this list in place, and
     * save reads them.
     */
    private var facets: List<Facet>? = null

    /**
     * Edited in place by clearFilters, the radius handler and save, and then handed to the view by
     * save.
     */
    private var searchParameters: SearchParameters? = null

    private var selectedSortFilter: String? = SortName.DEFAULT.keyName

    private var isOneClick: Boolean? = false

    private var isPromotedOnly: Boolean = false

    /**
     * Starts at SearchParameters.DEFAULT_RADIUS and is overwritten by setSearchParameters and by
     * the debounced slider handler.
     */
    private var radius: Int = SearchParameters.DEFAULT_RADIUS

    /**
     * Index of the expanded facet, or null when none is open. expandFacet sets it, back clears it,
     * and selectFacetItem does nothing while it is null.
     */
    private var selectedFacetIndex: Int? = null

    /**
     * Compared with FacetAdapter.LIST_PLACEMENT in viewAttached, so it must be set before the view
     * attaches.
     */
    private var filterPlacement: Int = 0

    private var facetStartIndex: Int = 0

    /**
     * Opening is logged when the presenter is built, and the matching close event is logged in
     * onPresenterDestroy.
     */
    init {
        Services.eventHandler.logEvent(FilterOpenEvent(eventContext))
    }

    /**
     * Copies the incoming values into presenter fields, and save later writes those fields back
     * into the same object. setPromotedOnly also updates the view when one is attached.
     */
    override fun setSearchParameters(searchParameters: SearchParameters) {
        this.searchParameters = searchParameters

        setSelectedSortFilter(searchParameters.getSortBy())
        setOneClick(searchParameters.isOneClick)
        setPromotedOnly(searchParameters.isPromotedOnly)
        setRadius(searchParameters.getRadius())
    }

    override fun setFacets(facets: List<Facet>) {
        this.facets = facets
    }

    override fun setFilterPlacement(filterPlacement: Int) {
        this.filterPlacement = filterPlacement
    }

    override fun setOneClick(isOneClick: Boolean?) {
        this.isOneClick = isOneClick
    }

    override fun setRadius(radius: Int) {
        this.radius = radius
    }

    override fun setSelectedSortFilter(selectedSortFilter: String) {
        this.selectedSortFilter = selectedSortFilter
    }

    /**
     * Does nothing without a view. It resets the facets, one-click and sort on the parameters and
     * in presenter state, then saves at once.
     */
    override fun clearFilters() {
        val view = view

        if (view != null) {
            searchParameters?.setFacets(mutableListOf())
            searchParameters?.isOneClick = false
            searchParameters?.setSortBy(SortName.DEFAULT.keyName)

            selectedSortFilter = SortName.DEFAULT.keyName
            isOneClick = false
            isPromotedOnly = false

            view.clearFilters()
            Services.eventHandler.logEvent(FilterResetEvent(eventContext))

            // save reads the presenter fields rather than the parameters, so those fields must
            // already hold the defaults set above. Otherwise the old sort and one-click values
            // would be written back.
            save()
        }
    }

    override fun expandSortFilter(titleAndPosition: TitleAndPosition) {
        val view = view

        if (view != null) {
            view.expandSortFilter(titleAndPosition.title)
        }
    }

    /**
     * The option's key name goes to the view as a SortName, while the raw key name is kept for
     * save and for the log event.
     */
    override fun selectSortFilterItem(sortByOptionAndPosition: SortByOptionAndPosition) {
        val view = view

        if (view != null) {
            val optionName = sortByOptionAndPosition.option.getOptionName()

            view.selectSortFilter(SortName.getByKeyName(optionName))
            selectedSortFilter = optionName

            Services.eventHandler.logEvent(SortByChangeEvent(eventContext, optionName))
        }
    }

    /**
     * The field is updated even with no view, so a later save still uses the choice. Only the view
     * update and the log need a view.
     */
    override fun selectOneClick(isSelected: Boolean) {
        isOneClick = isSelected

        val view = view

        if (view != null) {
            view.selectOneClickApply(isSelected)
            Services.eventHandler.logEvent(OneClickFilterChangeEvent(eventContext, isSelected))
        }
    }

    override fun setPromotedOnly(isPromotedOnly: Boolean) {
        this.isPromotedOnly = isPromotedOnly
        val view = view

        if (view != null) {
            view.selectPromotedOnly(isPromotedOnly)
        }
    }

    /**
     * The clicked position becomes selectedFacetIndex, which tells selectFacetItem and back which
     * entry of facets to use.
     */
    override fun expandFacet(facetAndPosition: FacetAndPosition) {
        val view = view

        if (view != null) {
            view.expandFacet(facetAndPosition.facet, true)
            selectedFacetIndex = facetAndPosition.position
        }
    }

    /**
     * Toggles one item. The view receives the inverse of the item's current state, and the same
     * inverse is written into facets[selectedFacetIndex] at item facetInfo.position. Example: an
     * unselected item at position 2 while facet 1 is expanded becomes selected in the view and in
     * the items of facets[1] at index 2.
     */
    override fun selectFacetItem(facetInfo: FacetItemAndPosition) {
        val view = view

        if (view != null && facetInfo.facet != null && selectedFacetIndex != null) {
            view.selectFacetItem(facetInfo.position, !facetInfo.facetItem.isSelected)
            facets?.let { selectedFacetIndex?.let { index ->
                it[index].getFacetItems()[facetInfo.position].isSelected = !facetInfo.facetItem.isSelected
            } }

            Services.eventHandler.logEvent(FacetChangeEvent(eventContext, facetInfo.facet.getName(), facetInfo.facetItem.getValue(), facetInfo.facetItem.isSelected))
        }
    }

    /**
     * With a facet open, this pushes that facet back to the view. Otherwise it refreshes the sort
     * value. collapseFacet runs in both cases.
     */
    override fun back() {
        val view = view

        if (view != null) {
            val facetIndex = selectedFacetIndex

            // Close the open facet, or the sort list when no facet is open
            if (facetIndex != null) {
                // Null facets count as size 0. An index out of range, for example 5 with 4 facets,
                // skips the update and leaves selectedFacetIndex set.
                if (facetIndex < facets?.size ?: 0) {
                    facets?.let {
                        view.updateFacet(it[facetIndex])
                        selectedFacetIndex = null
                    }
                }
            } else {
                selectedSortFilter?.let { view.updateSortByValue(it) }
            }

            view.collapseFacet()
        }
    }

    /**
     * Without a view or stored parameters, nothing happens. Otherwise every presenter field is
     * copied into the parameters, with facet parameters rebuilt from the current item selections,
     * and the view receives the result.
     */
    override fun save() {
        val view = view

        if (view != null) {
            searchParameters?.let { parameters ->
                parameters.setFacets(getSearchFacetParameters(facets!!))
                parameters.isOneClick = isOneClick!!
                parameters.isPromotedOnly = isPromotedOnly
                parameters.setRadius(radius)
                parameters.setSortBy(selectedSortFilter)

                view.save(parameters)
            }
        }
    }

    override fun cancel() {
        val view = view

        if (view != null) {
            view.cancel()
        }
    }

    /**
     * The view is given the current state first, then each stream is subscribed. Attaching again
     * after a detach does not double the handlers, because detach clears the old subscriptions.
     */
    override fun viewAttached(view: SearchFilterContract.View) {
        super.viewAttached(view)

        view.setFacets(facets)
        view.selectOneClickApply(isOneClick!!)
        view.selectPromotedOnly(isPromotedOnly)
        view.selectSortFilter(SortName.getByKeyName(selectedSortFilter))

        subscribeToSortFilterClicks()
        subscribeToSortFilterItemClicks()
        subscribeToOneClickApplyClicks()
        subscribeToPromotedOnlyToggles()
        subscribeToFacetClicks()
        subscribeToFacetItemClicks()

        // LIST_PLACEMENT shows the distance slider and starts facets at index 3. Any other placement
        // skips the slider and starts facets at 2.
        if (filterPlacement == FacetAdapter.LIST_PLACEMENT) {
            view.setDistanceSliderAndText(radius)
            subscribeToRadiusChanges()
            facetStartIndex = LIST_FACET_START_INDEX
        } else {
            facetStartIndex = MAP_FACET_START_INDEX
        }
    }

    /**
     * Clearing here stops every stream handler while no view is attached.
     */
    override fun viewDetached(view: SearchFilterContract.View) {
        super.viewDetached(view)
        disposables.clear()
    }

    /**
     * The close event is logged before the base class runs its own teardown.
     */
    override fun onPresenterDestroy() {
        Services.eventHandler.logEvent(FilterCloseEvent(eventContext))
        super.onPresenterDestroy()
    }

    /**
     * Subscribed only for list placement. Example: if the slider emits 10, 15 and 20 within 300 ms
     * and then stops, only 20 reaches the handler, 500 ms after the last emission. The handler
     * then updates the slider text and radius, drops any map bounds from the stored parameters,
     * and logs the change.
     */
    private fun subscribeToRadiusChanges() {
        view?.radiusChanges()?.subscribeOn(subscriberScheduler)?.debounce(DEBOUNCE_MILLIS.toLong(), TimeUnit.MILLISECONDS)?.observeOn(observerScheduler)?.subscribe(
            object : Consumer<Int> {
                @Throws(Exception::class)
                override fun accept(radius: Int) {
                    val view = view

                    if (view != null) {
                        view.setDistanceSliderAndText(radius)
                        setRadius(radius)
                        searchParameters?.setMapBounds(null)
                        Services.eventHandler.logEvent(DistanceFilterChangeEvent(eventContext, radius))
                    }
                }
            })?.disposeWith(disposables)
    }

    /**
     * Each subscribe helper has the same shape: subscribe on subscriberScheduler, deliver on
     * observerScheduler, forward to the matching public method, and add the subscription to
     * disposables.
     */
    private fun subscribeToSortFilterClicks() {
        val view = view

        if (view != null) {
            view.sortFilterClicks()
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .subscribe(
                    object: Consumer<TitleAndPosition> {
                        override fun accept(titleAndPosition: TitleAndPosition) {
                            expandSortFilter(titleAndPosition)
                        }
                    }
                )
                .disposeWith(disposables)
        }
    }

    private fun subscribeToSortFilterItemClicks() {
        val view = view

        if (view != null) {
            view.sortFilterItemClicks()
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .subscribe(
                    object: Consumer<SortByOptionAndPosition> {
                        override fun accept(sortByOptionAndPosition: SortByOptionAndPosition) {
                            selectSortFilterItem(sortByOptionAndPosition)
                        }
                    }
                )
                .disposeWith(disposables)
        }
    }

    private fun subscribeToOneClickApplyClicks() {
        val view = view

        if (view != null) {
            view.oneClickApplyClicks()
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .subscribe(
                    object: Consumer<Boolean> {
                        override fun accept(b: Boolean?) {
                            selectOneClick(b!!)
                        }
                    }
                )
                .disposeWith(disposables)
        }
    }

    private fun subscribeToPromotedOnlyToggles() {
        val view = view

        if (view != null) {
            view.promotedOnlyToggles()
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .subscribe(
                    object : Consumer<Boolean> {
                        override fun accept(b: Boolean?) {
                            setPromotedOnly(b!!)
                        }
                    }
                )
                .disposeWith(disposables)
        }
    }

    private fun subscribeToFacetClicks() {
        val view = view

        if (view != null) {
            view.facetClicks()
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .subscribe(
                    object : Consumer<FacetAndPosition> {
                        override fun accept(facetAndPosition: FacetAndPosition) {
                            expandFacet(facetAndPosition)
                        }
                    }
                )
                .disposeWith(disposables)
        }
    }

    private fun subscribeToFacetItemClicks() {
        val view = view

        if (view != null) {
            view.facetItemClicks()
                .subscribeOn(subscriberScheduler)
                .observeOn(observerScheduler)
                .subscribe(
                    object: Consumer<FacetItemAndPosition> {
                        override fun accept(facetItemAndPosition: FacetItemAndPosition) {
                            selectFacetItem(facetItemAndPosition)
                        }
                    }
                )
                .disposeWith(disposables)
        }
    }

    /**
     * Builds one parameter per facet in input order, holding the values of its selected items, and
     * keeps facets that have none selected. Example: a facet Color with red selected and blue not
     * gives (Color, [red]), and a facet with nothing selected gives its name with an empty list.
     */
    private fun getSearchFacetParameters(facets: List<Facet>): List<SearchFacetParameter> {
        val parameters = mutableListOf<SearchFacetParameter>()

        for (facet in facets) {
            val facetItemValues = mutableListOf<String>()

            for (item in facet.getFacetItems()) {
                if (item.isSelected) {
                    facetItemValues.add(item.getValue())
                }
            }

            parameters.add(SearchFacetParameter(facet.getName(), facetItemValues))
        }

        return parameters
    }
}
