/*
 * Turns search-service responses into view-model results for list and map searches, and turns
 * view-model map bounds into request bounds and back. The list mapper builds its postings and
 * facets inline. The map mapper hands off to the coordinate, brand-location and facet helpers, and
 * the brand-location helper calls the posting-collection helper once per location. Both result
 * mappers first pass the response ID to Signals and then update the shared ContinuationToken
 * singleton: a list response stores its token, and a map response wipes it. Each instance keeps
 * two date formatters, and every posting date is tried against the first and then the second.
 */
package com.velvevel.search.app.results.network.models.mappings;

import com.velvevel.jobseeker.services.signals.PostingImpressionType;
import com.velvevel.jobseeker.services.signals.PostingMonetizationType;
import com.velvevel.jobseeker.services.signals.Signals;
import com.velvevel.search.app.results.models.viewmodel.BrandLocation;
import com.velvevel.search.app.results.models.viewmodel.Coordinates;
import com.velvevel.search.app.results.models.viewmodel.Facet;
import com.velvevel.search.app.results.models.viewmodel.FacetItem;
import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.results.models.viewmodel.MapBounds;
import com.velvevel.search.app.results.models.viewmodel.MapSearchResult;
import com.velvevel.search.app.results.models.viewmodel.Posting;
import com.velvevel.search.app.results.models.viewmodel.SearchResult;
import com.velvevel.search.app.results.network.models.BrandLocationResponse;
import com.velvevel.search.app.results.network.models.CoordinatesRequest;
import com.velvevel.search.app.results.network.models.CoordinatesResponse;
import com.velvevel.search.app.results.network.models.FacetCollectionResponse;
import com.velvevel.search.app.results.network.models.FacetDetail;
import com.velvevel.search.app.results.network.models.FacetItemDetail;
import com.velvevel.search.app.results.network.models.MapBoundsRequest;
import com.velvevel.search.app.results.network.models.MapBoundsResponse;
import com.velvevel.search.app.results.network.models.MapSearchResponse;
import com.velvevel.search.app.results.network.models.SearchCollectionItemResponse;
import com.velvevel.search.app.results.network.models.SearchResponse;
import com.velvevel.search.app.results.network.service.ContinuationToken;
import com.velvevel.search.entities.FacetName;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import timber.log.Timber;

/**
 * This class acts as a mapper from request/response models to the viewmodel models and vice-versa
 */
public class Mapping {
    /**
     * Matched exactly and case-sensitively against each response item's features array to set the
     * posting's one-click flag.
     */
    private static final String ONE_CLICK_APPLY = "OneClickApply";
    /**
     * Matched the same way to set the posting's promoted flag. An item listing both feature
     * strings gets both flags set.
     */
    private static final String PROMOTED = "Promoted";
    /**
     * Parses dates that end in a literal 'Z', e.g. "2020-01-31T14:05:00Z". The quoted Z is matched
     * as plain text, so the time is read in UTC, the time zone set on this formatter.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    {
        // This instance initializer runs after the field above is assigned, because initializers
        // run in text order. Without it, the literal-Z times would be read in the device's default
        // zone, and every parsed instant would shift by that zone's offset.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    /**
     * Fallback pattern in which Z is a real zone field, so the offset comes from the text itself.
     * For example, "2020-01-31T14:05:00+0100" parses to 13:05 UTC, which is why no time zone is
     * set on this formatter.
     */
    private DateFormat newDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);

    /**
     * Mapping the List Search Response back to a result, also includes the filters and facets in a
     * convenient way
     *
     * @param listRequestParameters - The parameters passed to the service
     * @param listSearchResponse    - The raw response from the service
     * @return - A result object useful for ViewModels since it includes a lot of things provided by
     * the response that the request did not hold
     */
    public SearchResult mapListSearchResponseToResult(ISearchParameters listRequestParameters, SearchResponse listSearchResponse) {
        // Request values such as keyword, location, facets, sort, radius and bounds come from the
        // parameters, while IDs, counts, coordinates and the calculated radius come from the
        // response, so the result carries both sides.
        SearchResult result = new SearchResult();

        //set signals for this new search
        Signals.newSearchResults(listSearchResponse.getSearchResponseId());
        result.setSearchRequestId(listSearchResponse.getSearchRequestId());
        result.setSearchFrameId(listSearchResponse.getSearchFrameId());
        result.setSearchFocusId(listSearchResponse.getSearchFocusId());
        result.setSearchResponseId(listSearchResponse.getSearchResponseId());

        // Replaces the token held by the shared singleton. A later map mapping wipes it, so after
        // a map result no token remains.
        ContinuationToken.INSTANCE.newToken(listSearchResponse.getContinuationToken());

        result.setKeyword(listRequestParameters.getKeyword());
        result.setLocation(listRequestParameters.getLocation());

        result.setFacetParameters(listRequestParameters.getFacets());

        result.setOneClick(listRequestParameters.isOneClick());
        result.setPromotedOnly(listRequestParameters.isPromotedOnly());

        result.setSort(listRequestParameters.getSortBy());

        // The requested radius and the radius the service actually used are both kept, so a caller
        // can compare them.
        result.setRequestedRadius(listRequestParameters.getRadius());
        result.setCalculatedRadius(listSearchResponse.getRadius());

        result.setTotalResults(listSearchResponse.getTotalResults());
        result.setNumRequested(listSearchResponse.getNumRequested());

        result.setLatitude(listSearchResponse.getLatitude());
        result.setLongitude(listSearchResponse.getLongitude());

        result.setRequestedMapBounds(listRequestParameters.getMapBounds());

        //Mapping searchCollectionItem into search Postings
        List<Posting> postingList = new ArrayList<>();
        // A null posting collection gives an empty posting list, never null, and the same holds
        // for facets below.
        if (listSearchResponse.getPostingCollection() != null) {
            for (SearchCollectionItemResponse searchCollectionItem : listSearchResponse.getPostingCollection()) {
                Posting searchPosting = new Posting();
                searchPosting.setAppGoalScore(searchCollectionItem.getAppGoalScore());
                searchPosting.setBrandTemplateId(searchCollectionItem.getBrandTemplateId());
                searchPosting.setCategories(searchCollectionItem.getCategories());
                searchPosting.setCity(searchCollectionItem.getCity());
                searchPosting.setCompany(searchCollectionItem.getCompany());
                searchPosting.setDistance(searchCollectionItem.getDistance());
                searchPosting.setId(searchCollectionItem.getId());
                searchPosting.setImageUrl(searchCollectionItem.getImageUrl());
                searchPosting.setJobTitle(searchCollectionItem.getJobTitle());
                searchPosting.setLatitude(searchCollectionItem.getLatitude());
                searchPosting.setLongitude(searchCollectionItem.getLongitude());
                searchPosting.setLatLngConfidence(searchCollectionItem.getLatLngConfidence());
                // A null features array counts as having neither feature, so both flags come out
                // false.
                searchPosting.setOneClick(searchCollectionItem.getFeatures() != null && Arrays.asList(searchCollectionItem.getFeatures()).contains(ONE_CLICK_APPLY));
                searchPosting.setPromoted((searchCollectionItem.getFeatures() != null && Arrays.asList(searchCollectionItem.getFeatures()).contains(PROMOTED)));
                searchPosting.setRule(searchCollectionItem.getRule());
                searchPosting.setSaved(searchCollectionItem.isSaved());
                searchPosting.setState(searchCollectionItem.getState());
                searchPosting.setValue(searchCollectionItem.getValue());
                // Every posting gets the same search ID, taken from the response rather than from
                // the item.
                searchPosting.setSearchId(listSearchResponse.getSearchId());
                searchPosting.setHoneyPot(searchCollectionItem.isHoneyPot());
                searchPosting.setSuppressionLevel(searchCollectionItem.getSuppressionLevel());

                // A null or empty impression type leaves the field unset. A non-empty name that is
                // not an enum constant makes valueOf throw IllegalArgumentException, which nothing
                // here catches, so the whole mapping call fails.
                if (searchCollectionItem.getPostingImpressionType() != null && searchCollectionItem.getPostingImpressionType().length() > 0) {
                    searchPosting.setPostingImpressionType(PostingImpressionType.valueOf(searchCollectionItem.getPostingImpressionType()));
                }
                // Unlike the impression type, which stays unset when missing, a null, empty or
                // unknown monetization type always becomes NONE.
                searchPosting.setPostingMonetizationType(monetizationType(searchCollectionItem.getPostingMonetizationType()));

                searchPosting.setRank(searchCollectionItem.getRank());

                searchPosting.setPostingType(searchCollectionItem.getPostingType());

                // A null date leaves the posting's date unset. "2020-01-31T14:05:00Z" matches the
                // first pattern. "2020-01-31T14:05:00+0100" fails it, because a literal Z is
                // expected where the + appears, and is then read by the second pattern. If both
                // fail, the second exception is logged, the date stays unset, and the posting is
                // still added.
                try {
                    if (searchCollectionItem.getDate() != null) {
                        searchPosting.setDate(dateFormat.parse(searchCollectionItem.getDate()));
                    }
                } catch (ParseException e) {
                    try {
                        searchPosting.setDate(newDateFormat.parse(searchCollectionItem.getDate()));
                    } catch (ParseException e1) {
                        Timber.e(e1);
                    }
                }

                postingList.add(searchPosting);
            }
        }
        result.setPostings(postingList);

        //Mapping facetCollectionList into search Facets
        List<Facet> facets = new ArrayList<>();
        if (listSearchResponse.getFacetCollection() != null) {
            for (FacetDetail facetResponseItem : listSearchResponse.getFacetCollection()) {
                // FacetName decides which facet names are shown. Facets it rejects are dropped
                // entirely, items and all.
                FacetName facetName = new FacetName();
                if (facetName.isDisplayedFacet(facetResponseItem.getName())) {
                    Facet facet = new Facet();
                    facet.setDisplayName(facetResponseItem.getDisplayName());
                    facet.setName(facetResponseItem.getName());
                    List<FacetItem> facetItems = new ArrayList<>();
                    // When the service sends no values, the facet is still added, but
                    // setFacetItems is never called. The facet then keeps whatever Facet starts
                    // with, not an empty list.
                    if (facetResponseItem.getValues() != null) {
                        for (FacetItemDetail facetItem : facetResponseItem.getValues()) {
                            FacetItem item = new FacetItem();
                            item.setValue(facetItem.getValue());
                            item.setCount(facetItem.getCount());
                            item.setDisplayValue(facetItem.getDisplayValue());
                            item.setSelected(facetItem.isSelected());
                            facetItems.add(item);
                        }
                        facet.setFacetItems(facetItems);
                    }

                    facets.add(facet);
                }
            }
        }
        result.setFacets(facets);

        return result;
    }

    /**
     * Mapping the Map Search Response back to a result, also includes the filters and facets in a
     * convenient way
     *
     * @param mapRequestParameters  - The parameters passed to the service
     * @param mapSearchResponse     - The raw response from the service
     * @return - A result object useful for ViewModels since it includes a lot of things provided by
     * the response that the request did not hold
     */
    public MapSearchResult mapMapSearchResponseToResult(ISearchParameters mapRequestParameters, MapSearchResponse mapSearchResponse) {
        // Same Signals call as the list path, but the token is wiped instead of replaced, so a map
        // result leaves no continuation token behind.
        Signals.newSearchResults(mapSearchResponse.getSearchResponseId());
        ContinuationToken.INSTANCE.wipeToken();

        MapSearchResult mapSearchResult = new MapSearchResult();

        mapSearchResult.setKeyword(mapRequestParameters.getKeyword());
        mapSearchResult.setLocation(mapRequestParameters.getLocation());

        mapSearchResult.setRequestedMapBounds(mapRequestParameters.getMapBounds());

        mapSearchResult.setFacetParameters(mapRequestParameters.getFacets());

        mapSearchResult.setOneClick(mapRequestParameters.isOneClick());
        mapSearchResult.setPromotedOnly(mapRequestParameters.isPromotedOnly());

        mapSearchResult.setSort(mapRequestParameters.getSortBy());

        // The center is null whenever the response has no center.
        mapSearchResult.setCenter(mapCoordinatesResponse(mapSearchResponse.getCenter()));

        // The response's search ID is passed down so that each posting in each brand location gets
        // it.
        mapSearchResult.setBrandLocations(mapBrandLocationCollection(mapSearchResponse.getBrandLocations(), mapSearchResponse.getSearchId()));

        mapSearchResult.setFacets(mapFacetCollectionList(mapSearchResponse.getFacetCollection()));

        return mapSearchResult;
    }

    /**
     * Maps the viewmodel Map Bounds into a Map Bounds Request
     */
    public static MapBoundsRequest mapBoundsToMapBoundsRequest(MapBounds mapBounds) {
        // Reads both corners' latitude and longitude. Any confidence on the view-model coordinates
        // is not carried into the request.
        return new MapBoundsRequest(
                new CoordinatesRequest(mapBounds.getTopLeft().getLatitude(), mapBounds.getTopLeft().getLongitude()),
                new CoordinatesRequest(mapBounds.getBottomRight().getLatitude(), mapBounds.getBottomRight().getLongitude())
        );
    }

    /**
     * Maps a Map Bounds Response into viewmodel Map Bounds, with a confidence of 0
     */
    public static MapBounds mapMapBoundsResponse(MapBoundsResponse mapBounds) {
        // Static, like the method above, so it needs no Mapping instance. The response corners
        // carry no confidence, hence the fixed 0.
        return new MapBounds(
                new Coordinates(0, mapBounds.getTopLeft().getLatitude(), mapBounds.getTopLeft().getLongitude()),
                new Coordinates(0, mapBounds.getBottomRight().getLatitude(), mapBounds.getBottomRight().getLongitude())
        );
    }

    /**
     * Maps a Coordinates Response into viewmodel Coordinates
     *
     * @return - null if the response is null
     */
    public Coordinates mapCoordinatesResponse(CoordinatesResponse coordinatesResponse) {
        // Null in gives null out, so the brand-location and center mappings pass missing
        // coordinates through as null.
        if (coordinatesResponse == null) {
            return null;
        }
        return new Coordinates(coordinatesResponse.getConfidence(), coordinatesResponse.getLatitude(), coordinatesResponse.getLongitude());
    }

    /**
     * Mapping BrandLocationResponse items into Brand Locations
     *
     * @param brandLocationCollection - The value to be Mapped
     * @param searchId                - set as the search ID of every posting
     */
    public List<BrandLocation> mapBrandLocationCollection(List<BrandLocationResponse> brandLocationCollection, String searchId) {
        List<BrandLocation> brandLocations = new ArrayList<>();
        if (brandLocationCollection != null) {
            for (BrandLocationResponse brandLocationResponse : brandLocationCollection) {
                BrandLocation brandLocation = new BrandLocation();
                brandLocation.setCompanyName(brandLocationResponse.getCompanyName());
                brandLocation.setDistance(brandLocationResponse.getDistance());
                // This is null when the location response has no coordinates.
                brandLocation.setCoordinates(mapCoordinatesResponse(brandLocationResponse.getCoordinates()));
                brandLocation.setLogoImageUrl(brandLocationResponse.getLogoImageUrl());
                brandLocation.setPostalCode(brandLocationResponse.getPostalCode());

                // The location's distance and company name are handed down so that every posting
                // under the location shows the location's values. A null argument keeps the item's
                // own company.
                brandLocation.setPostingCollection(mapPostingCollection(brandLocationResponse.getPostingCollection(),
                        brandLocationResponse.getDistance(),
                        brandLocationResponse.getCompanyName(),
                        searchId));

                brandLocation.setCity(brandLocationResponse.getCity());
                brandLocation.setState(brandLocationResponse.getState());
                brandLocation.setAddress1(brandLocationResponse.getAddress1());
                brandLocation.setAddress2(brandLocationResponse.getAddress2());
                brandLocation.setIsPromoted(brandLocationResponse.isPromoted());
                brandLocation.setIsHiringEvent(brandLocationResponse.isHiringEvent());

                brandLocations.add(brandLocation);
            }
        }

        return brandLocations;
    }

    /**
     * Parsing all the postings detailed into list format and setting the value in Postings fields
     * for Brand Locations
     *
     * @param postings               - parsing the value and setting it to the list of values
     * @param brandLocationDistance  - overrides the item's distance when not null
     * @param brandLocationCompany   - overrides the item's company name when not null
     * @param mapMapSearchResponseId - set as the search ID of every posting
     */
    public List<Posting> mapPostingCollection(List<SearchCollectionItemResponse> postings,
                                              Double brandLocationDistance, String brandLocationCompany, String mapMapSearchResponseId) {
        List<Posting> jobSearchPostings = new ArrayList<>();
        if (postings != null) {
            for (SearchCollectionItemResponse mapSearchItem : postings) {
                Posting posting = new Posting();
                posting.setAppGoalScore(mapSearchItem.getAppGoalScore());
                posting.setBrandTemplateId(mapSearchItem.getBrandTemplateId());
                posting.setCategories(mapSearchItem.getCategories());
                posting.setCity(mapSearchItem.getCity());
                posting.setCompany(mapSearchItem.getCompany());
                // The item's company is set first and then overwritten when a location company is
                // given. For example, an item with company "A" under a location named "B" ends up
                // with "B".
                if (brandLocationCompany != null) {
                    posting.setCompany(brandLocationCompany);
                }
                // Only the location's distance is used here. When it is null, the posting's
                // distance is left as Posting initialises it, because the item's own distance is
                // not read.
                if (brandLocationDistance != null) {
                    posting.setDistance(brandLocationDistance);
                }
                posting.setId(mapSearchItem.getId());
                posting.setImageUrl(mapSearchItem.getImageUrl());
                posting.setJobTitle(mapSearchItem.getJobTitle());
                posting.setLatitude(mapSearchItem.getLatitude());
                posting.setLongitude(mapSearchItem.getLongitude());
                posting.setOneClick(mapSearchItem.getFeatures() != null && Arrays.asList(mapSearchItem.getFeatures()).contains(ONE_CLICK_APPLY));
                posting.setPromoted((mapSearchItem.getFeatures() != null && Arrays.asList(mapSearchItem.getFeatures()).contains(PROMOTED)));
                posting.setRule(mapSearchItem.getRule());
                posting.setSaved(mapSearchItem.isSaved());
                posting.setState(mapSearchItem.getState());
                posting.setValue(mapSearchItem.getValue());
                // Every posting gets the ID passed in by the caller, which for map results is the
                // map response's search ID.
                posting.setSearchId(mapMapSearchResponseId);
                posting.setHoneyPot(mapSearchItem.isHoneyPot());
                posting.setSuppressionLevel(mapSearchItem.getSuppressionLevel());

                // As on the list path, an unrecognised non-empty impression type throws out of
                // this method uncaught.
                if (mapSearchItem.getPostingImpressionType() != null && mapSearchItem.getPostingImpressionType().length() > 0) {
                    posting.setPostingImpressionType(PostingImpressionType.valueOf(mapSearchItem.getPostingImpressionType()));
                }
                posting.setPostingMonetizationType(monetizationType(mapSearchItem.getPostingMonetizationType()));

                // Same two-pattern fallback as the list path, except that when both patterns fail
                // the first pattern's exception is logged, not the second's.
                try {
                    if (mapSearchItem.getDate() != null) {
                        posting.setDate(dateFormat.parse(mapSearchItem.getDate()));
                    }
                } catch (ParseException e) {
                    try {
                        posting.setDate(newDateFormat.parse(mapSearchItem.getDate()));
                    } catch (ParseException e1) {
                        Timber.e(e);
                    }
                }

                jobSearchPostings.add(posting);
            }
        }

        return jobSearchPostings;
    }

    /**
     * Mapping FacetCollectionResponse into fields for Facets, keeping only displayed facets
     */
    public List<Facet> mapFacetCollectionList(List<FacetCollectionResponse> facets) {
        // The response's value field becomes the facet's name and is what FacetName checks. The
        // response's name field becomes the display name. A null list gives an empty result.
        List<Facet> facetList = new ArrayList<>();
        if (facets != null) {
            for (FacetCollectionResponse facet : facets) {
                FacetName filterFacets = new FacetName();
                // Only facets whose value FacetName reports as displayed are kept. Others are
                // skipped without a trace.
                if (filterFacets.isDisplayedFacet(facet.getValue())) {
                    Facet f = new Facet();
                    f.setDisplayName(facet.getName());
                    f.setName(facet.getValue());

                    List<FacetItem> facetItems = new ArrayList<>();
                    // As in the list path, null items leave setFacetItems uncalled on a facet that
                    // is still added.
                    if (facet.getFacetItems() != null) {
                        for (FacetItemDetail facetItem : facet.getFacetItems()) {
                            FacetItem item = new FacetItem();
                            item.setValue(facetItem.getValue());
                            item.setCount(facetItem.getCount());
                            item.setDisplayValue(facetItem.getDisplayValue());
                            item.setSelected(facetItem.isSelected());
                            facetItems.add(item);
                        }
                        f.setFacetItems(facetItems);
                    }

                    facetList.add(f);
                } // end if
            } // end for
        } // end if

        return facetList;
    }

    /** The monetization type of that name; a null, empty or unknown name gives NONE. */
    private static PostingMonetizationType monetizationType(String name) {
        // The null and empty checks return NONE before valueOf is tried.
        if (name == null || name.length() == 0) {
            return PostingMonetizationType.NONE;
        }
        try {
            // valueOf needs an exact, case-sensitive constant name. Any other text throws
            // IllegalArgumentException and so also yields NONE, which means this helper never
            // throws and never returns null.
            return PostingMonetizationType.valueOf(name);
        } catch (IllegalArgumentException e) {
            return PostingMonetizationType.NONE;
        }
    }
}
