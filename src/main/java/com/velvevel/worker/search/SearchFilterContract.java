/*
 * Defines both sides of the search-filter screen's view–presenter split. The view reports user
 * input as RxJava Observables: sort headers and options, the promoted-only and one-click toggles,
 * radius changes, and facet and facet-item clicks. It also accepts display commands such as
 * expanding, collapsing and updating facets. The presenter's methods take the same event types
 * those streams emit, so emitted events can be passed straight to it. The presenter also accepts
 * sort, radius, facets and search parameters set from outside.
 */
package com.velvevel.worker.search;

import com.velvevel.search.app.results.adapters.FacetAndPosition;
import com.velvevel.search.app.results.adapters.FacetItemAndPosition;
import com.velvevel.search.app.results.adapters.TitleAndPosition;
import com.velvevel.search.app.results.models.convenience.SortByOptionAndPosition;
import com.velvevel.search.app.results.models.viewmodel.Facet;
import com.velvevel.search.app.results.models.viewmodel.SearchParameters;
import com.velvevel.search.entities.SortName;

import io.reactivex.Observable;

import java.util.List;

public interface SearchFilterContract {
    interface View {
        void selectSortFilter(SortName sortName);
        void selectPromotedOnly(boolean promotedOnly);
        void selectOneClickApply(boolean oneClickApply);
        /**
         * Takes a boxed Integer, unlike the presenter's setRadius, which takes a primitive int.
         */
        void setDistanceSliderAndText(Integer distance);
        void clearFilters();
        void save(SearchParameters searchParameters);
        void expandSortFilter(String title);
        void collapseFacet();
        void cancel();
        void setFacets(List<Facet> facets);
        void updateFacet(Facet facet);
        void expandFacet(Facet facet, boolean facetIsLongList);
        void updateSortByValue(String label);
        void selectFacetItem(int position, boolean isSelected);

        /**
         * Each click stream pairs the clicked item with its list position, so the receiver knows
         * both what was tapped and where.
         */
        Observable<TitleAndPosition> sortFilterClicks();
        Observable<SortByOptionAndPosition> sortFilterItemClicks();
        Observable<Boolean> promotedOnlyToggles();
        Observable<Boolean> oneClickApplyClicks();
        Observable<Integer> radiusChanges();
        Observable<FacetAndPosition> facetClicks();
        Observable<FacetItemAndPosition> facetItemClicks();
    }

    /**
     * Methods that take click-event types accept the values emitted by the view's matching
     * streams, for example facetItemClicks to selectFacetItem.
     */
    interface Presenter {
        void selectSortFilterItem(SortByOptionAndPosition clickEvent);
        void expandSortFilter(TitleAndPosition clickEvent);
        void setPromotedOnly(Boolean show);
        void selectOneClick(Boolean show);
        void clearFilters();
        void setOneClick(Boolean oneClick);
        void back();
        void save();
        void cancel();
        void setSelectedSortFilter(String selectedSortFilterType);
        void setRadius(int radius);
        void expandFacet(FacetAndPosition clickEvent);
        void setFacets(List<Facet> facets);
        void setFilterPlacement(int filterPlacement);
        void selectFacetItem(FacetItemAndPosition selectEvent);
        void setSearchParameters(SearchParameters searchParameters);
    }
}
