/*
 * Declares the two sides of the search filter screen's model-view-presenter pair. View covers what
 * the screen can be told to do: switch between the facet list and a facet or sort detail list,
 * refresh rows and selections, and end with saved parameters or a cancel. It also exposes RxJava 1
 * streams of user clicks and radius changes. Presenter covers what it receives: starting data, the
 * click actions, save, back, cancel and clear.
 */
package com.velvevel.worker.search.map;

import com.velvevel.search.app.results.models.convenience.FacetAndPosition;
import com.velvevel.search.app.results.models.convenience.FacetItemAndPosition;
import com.velvevel.search.app.results.models.convenience.SortByOptionAndPosition;
import com.velvevel.search.app.results.models.convenience.TitleAndPosition;
import com.velvevel.search.app.results.models.viewmodel.Facet;
import com.velvevel.search.app.results.models.viewmodel.FacetItem;
import com.velvevel.search.app.results.models.viewmodel.SearchParameters;
import com.velvevel.search.entities.SortName;

import java.util.List;

import rx.Observable;

public interface SearchFilterContract {

    /**
     * SearchFilterActivity implements this. selectFacetItem and selectSortFilter only change what
     * is shown as selected.
     */
    interface View {

        void setFacets(List<Facet> facets);

        void expandSortFilter(String title);

        void expandFacet(Facet facet, boolean isOneClickApply);

        void collapseFacet();

        void save(SearchParameters searchParameters);

        void cancel();

        void updateFacet(Facet facet);

        void updateSortByValue(String value);

        void clearFilters();

        void selectFacetItem(FacetItem facetItem, int position, boolean isSelected);

        void selectSortFilter(SortName selectedSortName);

        void selectOneClickApply(boolean isOneClickApplySelected);

        /**
         * The radius is boxed; the activity hands it to the facet adapter as given.
         */
        void setDistanceSliderAndText(Integer distance);

        /**
         * Each stream emits a value-and-position type that matches one Presenter handler's
         * parameter, for example FacetAndPosition for expandFacet.
         */
        Observable<FacetAndPosition> facetClicks();

        Observable<FacetItemAndPosition> facetItemClicks();

        Observable<SortByOptionAndPosition> sortFilterItemClicks();

        Observable<TitleAndPosition> sortFilterClicks();

        Observable<Boolean> oneClickApplyClicks();

        Observable<Integer> radiusChanges();
    }

    /**
     * Its handlers take the same combined types the View's streams emit: TitleAndPosition,
     * FacetAndPosition, SortByOptionAndPosition and FacetItemAndPosition.
     */
    interface Presenter {
        void setFacets(List<Facet> facets);

        void expandSortFilter(TitleAndPosition titleAndPosition);

        void expandFacet(FacetAndPosition facetAndPosition);

        void selectSortFilterItem(SortByOptionAndPosition sortByOptionAndPosition);

        void selectFacetItem(FacetItemAndPosition facetItemAndPosition);

        void save();

        void back();

        void cancel();

        void clearFilters();

        void setSearchParameters(SearchParameters searchParameters);

        /**
         * The activity passes the placement read in onCreate here, defaulting to 0.
         */
        void setFilterPlacement(int filterPlacement);

        void setOneClick(Boolean oneClickStatus);

        void selectOneClick(Boolean oneClickStatus);

        /**
         * Takes a primitive int, while radiusChanges emits boxed Integer values.
         */
        void setRadius(int radius);

        void setSelectedSortFilter(String sortFilterSelection);
    }
}
