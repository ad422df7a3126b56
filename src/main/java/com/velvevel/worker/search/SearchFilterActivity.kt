/*
 * Lets the user edit search filters and the sort order on one Android screen, with a presenter
 * deciding what happens through the view contract. onCreate reads the placement, search parameters
 * and facets from the launching intent and hands them to the presenter. The presenter then calls
 * back to fill the facet list, to open one facet or the sort options in a second recycler view, to
 * collapse back, and finally to save or cancel. isFacetExpanded is the shared state that decides
 * whether Back and the clear-filters menu item act on the detail list or on the whole screen.
 * Opening and closing swap the two lists with a fade while the bottom button bar slides out or
 * back.
 */
package com.velvevel.worker.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.velvevel.Services
import com.velvevel.animation.ScatterGatherAnimator
import com.velvevel.events.entities.EventContext
import com.velvevel.jobseeker.R
import com.velvevel.mvp.MvpActivity
import com.velvevel.search.app.results.adapters.FacetAdapter
import com.velvevel.search.app.results.adapters.FacetItemAdapter
import com.velvevel.search.app.results.adapters.SortByAdapter
import com.velvevel.search.app.results.models.viewmodel.Facet
import com.velvevel.search.app.results.models.viewmodel.SearchParameters
import com.velvevel.search.app.results.models.viewmodel.SearchTrigger
import com.velvevel.search.entities.FacetName
import com.velvevel.search.entities.SortName

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_search_filter.*

class SearchFilterActivity : MvpActivity<SearchFilterPresenter>(), SearchFilterContract.View {

    // lateinit because the adapter needs the placement from the intent, so onCreate must build it
    // before anything touches it.
    private lateinit var facetAdapter: FacetAdapter
    private val facetItemAdapter = FacetItemAdapter()
    private val sortByAdapter = SortByAdapter()
    // True while facetItemRecyclerView shows a facet or the sort options; onCreateOptionsMenu and
    // onBackPressed read it.
    private var isFacetExpanded = false
    // Only button_layout is added to it, pinned to the bottom edge by setScatterGatherAnimation.
    private val scatterGatherAnimator = ScatterGatherAnimator()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search_filter)

        val bundle = intent.extras
        // If there are no extras or no such key, the placement is 0.
        val filterPlacement = bundle?.getInt(FILTER_PLACEMENT, 0) ?: 0
        presenter.setFilterPlacement(filterPlacement)
        facetAdapter = FacetAdapter(filterPlacement)
        setSupportActionBar(findViewById<View>(R.id.toolbar) as Toolbar)

        val drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_back_primary_24dp)
        supportActionBar!!.run {
            setHomeAsUpIndicator(drawable)
            // The Up arrow stays hidden on the top-level list and is turned on only when a facet
            // or the sort list is expanded.
            setDisplayHomeAsUpEnabled(false)
            setTitle(R.string.filters)
        }

        // Until the presenter reports a choice, the sort row shows the default label and the first
        // sort option is selected.
        facetAdapter.updateSortByValue(this.resources.getString(R.string.sort_by_default))
        sortByAdapter.setOptions(SortName.getOptionsList(this))
        sortByAdapter.selectOption(0)
        facet_recycler_view.run {
            layoutManager = LinearLayoutManager(baseContext)
            setHasFixedSize(true)
            adapter = facetAdapter
        }

        // No adapter is set here; expandFacet or expandSortFilter attaches one when a detail list
        // opens.
        facetItemRecyclerView.run {
            layoutManager = LinearLayoutManager(baseContext)
            setHasFixedSize(true)
        }
        setClickListeners()
        setScatterGatherAnimation()

        // Values reach the presenter only after both lists and the buttons are set up; missing
        // values become a new SearchParameters and an empty facet list.
        bundle?.let {
            val searchParameters = it.getParcelable<SearchParameters>(FILTER_SEARCH_PARAMETERS) ?: SearchParameters()
            presenter.setSearchParameters(searchParameters)

            val facets = it.getParcelableArrayList<Facet>(FILTER_FACETS) ?: emptyList<Facet>()
            presenter.setFacets(facets)
        }
    }

    // The presenter gets the main-thread scheduler, the io scheduler, and an event context built
    // from the current seeker and the cached session.
    override fun instantiatePresenter() = SearchFilterPresenter(
            AndroidSchedulers.mainThread(),
            Schedulers.io(),
            EventContext(Services.jobSeekerService.seeker, Services.sessionService.cachedSession))

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search_filter, menu)

        val menuItem = menu.findItem(R.id.action_clear_filters)

        // The clear item is hidden while a detail list is open. Otherwise its title is recoloured
        // over its full length. The expand and collapse methods invalidate the menu, so this runs
        // again on each switch.
        if (isFacetExpanded) {
            menuItem.isVisible = false
        } else {
            val menuTitle = menuItem.title.toString()

            val spannableMenuTitle = SpannableString(menuItem.title)

            val foregroundColorSpan = ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.primary_500, theme))

            spannableMenuTitle.setSpan(foregroundColorSpan, 0, menuTitle.length, SPAN_EXCLUSIVE_EXCLUSIVE)
            menuItem.title = spannableMenuTitle

            menuItem.isVisible = true
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up and Clear both go to the presenter, and the item still falls through to the
            // default handling.
            android.R.id.home -> presenter.back()
            R.id.action_clear_filters -> presenter.clearFilters()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // While a detail list is open, Back goes to the presenter instead of closing the screen.
        if (isFacetExpanded) {
            presenter.back()
        } else {
            super.onBackPressed()
        }
    }

    override fun cancel() {
        // Cancelling returns an empty intent, so the caller gets no parameters.
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    override fun save(searchParameters: SearchParameters) {
        // The caller's object is marked with its trigger before it is returned under
        // FILTER_SEARCH_PARAMETERS with RESULT_OK.
        searchParameters.searchTrigger = SearchTrigger.FILTER_ACTIVITY

        val intent = Intent().apply {
            putExtra(FILTER_SEARCH_PARAMETERS, searchParameters)
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun setFacets(facets: List<Facet>) {
        // Display names are set on the facets before the adapter gets a mutable copy of the list.
        FacetName().updateDisplayName(this, facets)
        facetAdapter.setItems(facets.toMutableList())
    }

    override fun expandSortFilter(title: String) {
        // The sort options take over the detail list. The button bar slides away while the lists
        // cross-fade, and the bar becomes GONE when the combined animation ends.
        facetItemRecyclerView.adapter = sortByAdapter

        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(title)
        }
        // The flag is set before invalidating, so the rebuilt menu hides the clear item.
        isFacetExpanded = true
        supportInvalidateOptionsMenu()
        val scatterAnimatorSet = scatterGatherAnimator.getScatterAnimatorSet()
        val fadeSwapAnimatorSet = getFadeSwapAnimatorSet(facet_recycler_view, facetItemRecyclerView)
        AnimatorSet().run {
            playTogether(scatterAnimatorSet, fadeSwapAnimatorSet)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    button_layout.visibility = GONE
                }
            })
            start()
        }
    }

    override fun expandFacet(facet: Facet, animate: Boolean) {
        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(true)
            setTitle(facet.displayName)
        }
        isFacetExpanded = true
        supportInvalidateOptionsMenu()
        // The adapter is attached before its facet is assigned.
        facetItemRecyclerView.adapter = facetItemAdapter
        facetItemAdapter.facet = facet

        val scatterAnimatorSet = scatterGatherAnimator.getScatterAnimatorSet()
        val fadeSwapAnimatorSet = getFadeSwapAnimatorSet(facet_recycler_view, facetItemRecyclerView)

        AnimatorSet().run {
            playTogether(scatterAnimatorSet, fadeSwapAnimatorSet)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Both the divider and the bar are removed once the slide and fade finish.
                    button_divider.visibility = GONE
                    button_layout.visibility = GONE
                }
            })
            start()
        }
    }

    // Reverses the expand: the title and arrow reset, and the detail list fades out as the facet
    // list fades in.
    override fun collapseFacet() {
        supportActionBar!!.run {
            setDisplayHomeAsUpEnabled(false)
            setTitle(R.string.filters)
        }
        isFacetExpanded = false
        supportInvalidateOptionsMenu()

        val gatherAnimatorSet = scatterGatherAnimator.getGatherAnimatorSet()
        val fadeSwapAnimatorSet = getFadeSwapAnimatorSet(facetItemRecyclerView, facet_recycler_view)

        AnimatorSet().run {
            playTogether(gatherAnimatorSet, fadeSwapAnimatorSet)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    // The bar and divider are made visible at the start, so they can be seen while
                    // sliding back into place.
                    button_divider.visibility = VISIBLE
                    button_layout.visibility = VISIBLE
                }
            })
            start()
        }
    }

    override fun updateFacet(facet: Facet) {
        facetAdapter.updateFacet(facet)
    }

    override fun clearFilters() {
        facetAdapter.clearFilters()
        // Resetting by ordinal assumes the sort options list is in the same order as SortName;
        // selectSortFilter makes the same assumption.
        sortByAdapter.selectOption(SortName.DEFAULT.ordinal)
    }

    override fun updateSortByValue(sortByValue: String) {
        facetAdapter.updateSortByValue(sortByValue)
    }

    override fun selectFacetItem(position: Int, selected: Boolean) {
        // Updates the row that is already bound directly, without asking the adapter to rebind.
        val holder = facetItemRecyclerView.findViewHolderForAdapterPosition(position) as FacetItemAdapter.ViewHolder
        holder.setSelected(selected)
    }

    override fun selectSortFilter(sortName: SortName?) {
        // A null sort name changes nothing; otherwise the label uses keyName and the selection
        // uses the ordinal.
        sortName?.run {
            facetAdapter.updateSortByValue(keyName)
            sortByAdapter.selectOption(ordinal)
        }
    }

    override fun selectOneClickApply(selected: Boolean) {
        facetAdapter.setOneClickApplySelected(selected)
    }

    override fun selectPromotedOnly(selected: Boolean) {
        facetAdapter.setPromotedOnlySelected(selected)
    }

    override fun setDistanceSliderAndText(distance: Int?) {
        // Posted to the recycler view so the radius row is refreshed after its pending updates
        facet_recycler_view.post({
            facetAdapter.setRadius(distance)
            // The index comes from the adapter's radius header; the !! assumes that header is in
            // the list.
            facetAdapter.notifyItemChanged(facetAdapter.getHeaderIndex(FacetAdapter.VIEW_TYPE_RADIUS_SELECT)!!)
        })
    }

    // These expose the adapters' event streams so the presenter can subscribe to clicks, toggles
    // and radius changes.
    override fun facetClicks() = facetAdapter.itemClicks()
    override fun facetItemClicks() = facetItemAdapter.itemClicks()
    override fun sortFilterItemClicks() = sortByAdapter.itemClicks()
    override fun sortFilterClicks() = facetAdapter.sortFilterClicks()

    override fun oneClickApplyClicks() = facetAdapter.oneClickApplyClicks()
    override fun promotedOnlyToggles() = facetAdapter.promotedOnlyToggles()
    override fun radiusChanges() = facetAdapter.radiusChanges()

    private fun setClickListeners() {
        // Both buttons only hand off to the presenter, which later calls save or cancel on this
        // view.
        save_button.setOnClickListener {
            presenter.save()
        }

        cancel_button.setOnClickListener {
            presenter.cancel()
        }
    }

    private fun setScatterGatherAnimation() {
        // Registering the bar with BOTTOM makes the scatter set move it toward the bottom edge and
        // the gather set bring it back.
        scatterGatherAnimator.addView(button_layout, Gravity.BOTTOM)
    }

    fun getFadeSwapAnimatorSet(viewOut: View, viewIn: View?): AnimatorSet {
        // The outgoing view stops taking clicks at once, fades from 1 to 0 over 300 ms, and
        // becomes GONE when its fade ends.
        viewOut.isClickable = false
        val outAnimator = ObjectAnimator.ofFloat(viewOut, View.ALPHA, 1F, 0F)
        outAnimator.duration = 300L
        outAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                viewOut.visibility = GONE
            }
        })


        val inAnimator = ObjectAnimator.ofFloat(viewIn, View.ALPHA, 0F, 1F)
        inAnimator.duration = 300L
        // The incoming view is made VISIBLE and clickable when its 300 ms fade-in starts. Both
        // fades run together.
        inAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                viewIn!!.visibility = VISIBLE
                viewIn.isClickable = true
            }
        })

        return AnimatorSet().apply {
            playTogether(outAnimator, inAnimator)
        }
    }
}
