/*
 * Holds one saved search on the app side and builds it from three sources: live ISearchParameters,
 * a server SaveSearchItem, or a Parcel. getDefaultSavedSearchState wraps the first source with a
 * DAILY frequency and a generated name. Depending on the path taken, the facet list and the
 * frequency may be null. writeToParcel and the Parcel constructor share one fixed, positional
 * field order.
 */
package com.velvevel.search.app.saved.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;
import com.velvevel.search.app.results.models.viewmodel.MapBounds;
import com.velvevel.search.app.results.models.viewmodel.SearchFacetParameter;
import com.velvevel.search.app.results.network.models.mappings.Mapping;
import com.velvevel.search.app.results.network.models.savesearch.Notification;
import com.velvevel.search.app.results.network.models.savesearch.SaveSearchItem;
import com.velvevel.search.app.suggestions.network.CriteriaResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SavedSearch implements ISavedSearchParameters {

    /**
     * May be null, after the no-argument constructor or for a server item without criteria, or may
     * be whatever list ISearchParameters returned.
     */
    private List<SearchFacetParameter> mFacets;
    private boolean mCurrentLocationActive;
    /**
     * Null when unknown, for example when a server item has no notifications or no criteria; the
     * parcel stores that case as -1.
     */
    private SavedSearchNotificationFrequency mFrequency;
    private Double mFromLatitude;
    private Double mFromLongitude;
    private String mId;
    private String mKeyword;
    private Double mLatitude;
    private String mLocation;
    private Double mLongitude;
    private String mName;
    private boolean mOneClick;
    private MapBounds mMapBounds;
    private int mRadius;

    public SavedSearch(){}

    /**
     * Copies a live search's values along with the given frequency; Id and name stay null until
     * set, as getDefaultSavedSearchState does for the name.
     */
    public SavedSearch(ISearchParameters parameters, SavedSearchNotificationFrequency frequency) {
        mCurrentLocationActive = parameters.isCurrentLocationActive();
        mFacets = parameters.getFacets();
        mFrequency = frequency;
        mFromLatitude = parameters.getFromLatitude();
        mFromLongitude = parameters.getFromLongitude();
        mKeyword = parameters.getKeyword();
        mLocation = parameters.getLocation();
        mLatitude = parameters.getLatitude();
        mLongitude = parameters.getLongitude();
        mOneClick = parameters.isOneClick();
        mRadius = parameters.getRadius();
        mMapBounds = parameters.getMapBounds();

        if (parameters.getLatitude() != null && parameters.getLongitude() != null) {
            mLatitude = parameters.getLatitude();
            mLongitude = parameters.getLongitude();
        }

        if (parameters.getFromLatitude() != null && parameters.getFromLongitude() != null) {
            mFromLatitude = parameters.getFromLatitude();
            mFromLongitude = parameters.getFromLongitude();
        }
    }

    /**
     * Builds the entity from a server item. When criteria is null, only the Id and the name are
     * filled, leaving facets and frequency null and every other field at its default.
     */
    public SavedSearch(SaveSearchItem saveSearchItem) {
        CriteriaResponse criteria = saveSearchItem.getCriteria();

        if (criteria != null) {
            populateFacets(criteria);

            // The last notification wins: entries with 7 and then 1 days give DAILY. Any other day
            // count, say 3, gives NONE, and a null or empty array leaves mFrequency null.
            if (saveSearchItem.getNotifications() != null) {
                for (Notification notification : saveSearchItem.getNotifications()) {
                    switch (notification.getFrequencyInDays()) {
                        case 1:
                            mFrequency = SavedSearchNotificationFrequency.DAILY;
                            break;
                        case 7:
                            mFrequency = SavedSearchNotificationFrequency.WEEKLY;
                            break;
                        default:
                            mFrequency = SavedSearchNotificationFrequency.NONE;
                    }
                }
            }

            mOneClick = criteria.isOneClick();
            mKeyword = criteria.getKeyword();
            mLocation = criteria.getLocation();
            mLatitude = criteria.getLatitude();
            mLongitude = criteria.getLongitude();
            mRadius = criteria.getRadius();

            // Bounds are converted to the view-model type only when present, so mMapBounds stays
            // null otherwise.
            if (criteria.getMapBounds() != null) {
                mMapBounds = Mapping.mapMapBoundsResponse(criteria.getMapBounds());
            }

            mCurrentLocationActive = criteria.isCurrentLocation();
        }

        mId = saveSearchItem.getId();
        mName = saveSearchItem.getName();
    }

    /**
     * Creates the state for a new save: DAILY frequency and a name built from keyword and
     * location. With keyword "nurse" and location "Austin" the name is "nurse near Austin"; with
     * only "nurse" it is "nurse"; with neither it is the empty string.
     */
    public static SavedSearch getDefaultSavedSearchState(ISearchParameters searchParameters) {
        // Default new search to a DAILY search.
        SavedSearch saveSearch = new SavedSearch(searchParameters, SavedSearchNotificationFrequency.DAILY);

        // Both values must be non-empty for the "near" form. An empty keyword with location
        // "Austin" falls through and yields just "Austin".
        if (searchParameters.getKeyword() != null
                && !searchParameters.getKeyword().isEmpty()
                && searchParameters.getLocation() != null
                && !searchParameters.getLocation().isEmpty()) {

            // If we have both list items to display, add to format.
            saveSearch.setName(String.format("%s near %s", searchParameters.getKeyword(), searchParameters.getLocation()));
        } else {

            // If not, simply display whichever is non-empty.
            saveSearch.setName(String.format("%s%s",
                    searchParameters.getKeyword() == null ? "" : searchParameters.getKeyword(),
                    searchParameters.getLocation() != null ? searchParameters.getLocation() : ""));
        }

        return saveSearch;
    }

    /**
     * Always builds all four facets in the order category, citystate, industry, company. A null
     * array becomes an empty list, so every facet is present.
     */
    private void populateFacets(CriteriaResponse criteria) {
        mFacets = new ArrayList<>();
        mFacets.add(new SearchFacetParameter("category", safeArrayAsList(criteria.getCategories())));
        mFacets.add(new SearchFacetParameter("citystate", safeArrayAsList(criteria.getCityStates())));
        mFacets.add(new SearchFacetParameter("industry", safeArrayAsList(criteria.getIndustries())));
        mFacets.add(new SearchFacetParameter("company", safeArrayAsList(criteria.getCompanies())));
    }

    /**
     * For a non-null array this returns Arrays.asList's fixed-size view backed by that array; for
     * null it returns a new, growable ArrayList.
     */
    private List<String> safeArrayAsList(String[] items){
        if (items != null) {
            return Arrays.asList(items);
        }
        return new ArrayList<>();
    }

    /**
     * Silently does nothing when mFacets is null, as after the no-argument constructor or a server
     * item without criteria.
     */
    @Override
    public void addFacet(SearchFacetParameter facet) {
        if (mFacets != null) {
            mFacets.add(facet);
        }
    }

    @Override
    public boolean isCurrentLocationActive() {
        return mCurrentLocationActive;
    }

    @Override
    public void setCurrentLocationActive(boolean currentLocationActive) {
        mCurrentLocationActive = currentLocationActive;
    }

    @Override
    public List<SearchFacetParameter> getFacets() {
        return mFacets;
    }

    @Override
    public void setFacets(List<SearchFacetParameter> facets) {
        mFacets = facets;
    }

    @Override
    public SavedSearchNotificationFrequency getFrequency() {
        return mFrequency;
    }

    @Override
    public void setFrequency(SavedSearchNotificationFrequency value) {
        mFrequency = value;
    }

    @Override
    public Double getFromLatitude() {
        return mFromLatitude;
    }

    @Override
    public void setFromLatitude(Double fromLatitude) {
        mFromLatitude = fromLatitude;
    }

    @Override
    public Double getFromLongitude() {
        return mFromLongitude;
    }

    @Override
    public void setFromLongitude(Double fromLongitude) {
        mFromLongitude = fromLongitude;
    }

    @Override
    public String getId() {
        return mId;
    }

    @Override
    public void setId(String id) {
        mId = id;
    }

    @Override
    public String getKeyword() {
        return mKeyword;
    }

    @Override
    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    @Override
    public Double getLatitude() {
        return mLatitude;
    }

    @Override
    public void setLatitude(Double latitude) {
        mLatitude = latitude;
    }

    @Override
    public String getLocation() {
        return mLocation;
    }

    @Override
    public void setLocation(String location) {
        mLocation = location;
    }

    @Override
    public Double getLongitude() {
        return mLongitude;
    }

    @Override
    public void setLongitude(Double longitude) {
        mLongitude = longitude;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public void setName(String name) {
        mName = name;
    }

    @Override
    public boolean isOneClick() {
        return mOneClick;
    }

    @Override
    public void setOneClick(boolean oneClick) {
        mOneClick = oneClick;
    }

    @Override
    public int getRadius() {
        return mRadius;
    }

    @Override
    public void setRadius(int radius) {
        mRadius = radius;
    }

    @Override
    public void setMapBounds(MapBounds mapBounds) {
        mMapBounds = mapBounds;
    }

    @Override
    public MapBounds getMapBounds() {
        return mMapBounds;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly, because reads are
     * positional. Booleans are written as bytes, and the frequency as its ordinal or -1 for null,
     * so WEEKLY is written as 2. The Doubles go through writeValue so that a null survives the
     * round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mFacets);
        dest.writeByte(this.mCurrentLocationActive ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mFrequency == null ? -1 : this.mFrequency.ordinal());
        dest.writeValue(this.mFromLatitude);
        dest.writeValue(this.mFromLongitude);
        dest.writeString(this.mId);
        dest.writeString(this.mKeyword);
        dest.writeValue(this.mLatitude);
        dest.writeString(this.mLocation);
        dest.writeValue(this.mLongitude);
        dest.writeString(this.mName);
        dest.writeByte(this.mOneClick ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mMapBounds, flags);
        dest.writeInt(this.mRadius);
    }

    /**
     * Reads in the same order as writeToParcel. A -1 restores a null frequency; any other int
     * indexes SavedSearchNotificationFrequency.values(), so reordering that enum changes what
     * stored parcels decode to.
     */
    protected SavedSearch(Parcel in) {
        this.mFacets = in.createTypedArrayList(SearchFacetParameter.CREATOR);
        this.mCurrentLocationActive = in.readByte() != 0;
        int tmpMFrequency = in.readInt();
        this.mFrequency = tmpMFrequency == -1 ? null : SavedSearchNotificationFrequency.values()[tmpMFrequency];
        this.mFromLatitude = (Double) in.readValue(Double.class.getClassLoader());
        this.mFromLongitude = (Double) in.readValue(Double.class.getClassLoader());
        this.mId = in.readString();
        this.mKeyword = in.readString();
        this.mLatitude = (Double) in.readValue(Double.class.getClassLoader());
        this.mLocation = in.readString();
        this.mLongitude = (Double) in.readValue(Double.class.getClassLoader());
        this.mName = in.readString();
        this.mOneClick = in.readByte() != 0;
        this.mMapBounds = in.readParcelable(MapBounds.class.getClassLoader());
        this.mRadius = in.readInt();
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<SavedSearch> CREATOR = new Parcelable.Creator<SavedSearch>() {
        @Override
        public SavedSearch createFromParcel(Parcel source) {
            return new SavedSearch(source);
        }

        @Override
        public SavedSearch[] newArray(int size) {
            return new SavedSearch[size];
        }
    };
}
