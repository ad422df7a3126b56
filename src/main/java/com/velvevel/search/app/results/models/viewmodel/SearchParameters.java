/*
 * Collects the inputs of one job search (keyword, location, coordinates, radius, sort, facet
 * filters, result count and identifiers) in a mutable object that can be passed between Android
 * components as a Parcelable. Setters store values as given, except keyword and location, which
 * are trimmed. Two derived getters build display text: a typed keyword or location wins, and
 * otherwise a value is taken from a single-item facet, URL-decoded and passed through toTitleCase.
 * areFiltersApplied reads facets, one-click, promoted-only and sort, and clearAllFilters resets
 * those fields and also empties the brand template ids. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them.
 */
package com.velvevel.search.app.results.models.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvevel.search.entities.SortName;
import com.velvevel.util.text.ExtensionsKtKt;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchParameters implements ISearchParameters {

    /**
     * Default for mRadius; areFiltersApplied does not look at the radius, so changing it alone
     * does not count as a filter.
     */
    public static final int DEFAULT_RADIUS = 20;
    /**
     * Sort value treated as unfiltered: areFiltersApplied reports a filter whenever mSortBy
     * differs from this string, including when mSortBy is null.
     */
    private static final String DEFAULT_SORT = "Relevancy";

    private boolean mCurrentLocationActive;
    /**
     * Null until addFacet or setFacets assigns a list, so the readers below check for null before
     * iterating.
     */
    private List<SearchFacetParameter> mSearchFacetParameters;
    private Double mFromLatitude;
    private Double mFromLongitude;
    private String mJobSeekerId;
    private String mUserGuid;
    private String mSessionId;
    private String mKeyword;
    private Double mLatitude;
    private String mLocation;
    private Double mLongitude;
    private MapBounds mMapBounds;
    private boolean mOneClick;
    private boolean mPromotedOnly;
    /**
     * Initial trigger; it can become null after setSearchTrigger(null) or after unparcelling a
     * stored -1.
     */
    private SearchTrigger mSearchTrigger = SearchTrigger.DEFAULT;
    private int mRadius = DEFAULT_RADIUS;
    private String mSortBy = DEFAULT_SORT;
    /**
     * Result count requested per search, defaulting to 20 and carried through the Parcel.
     */
    private int maxSearchResultNum = 20;
    private List<String> mBrandTemplateIds;

    public SearchParameters() {
    }

    @Override
    public boolean isCurrentLocationActive() {
        return mCurrentLocationActive;
    }

    @Override
    public void setCurrentLocationActive(boolean currentLocationActive) {
        this.mCurrentLocationActive = currentLocationActive;
    }

    @Override
    public void addFacet(SearchFacetParameter facet) {
        // The list is created on first use, because the no-argument constructor leaves it null.
        if (mSearchFacetParameters == null) {
            mSearchFacetParameters = new ArrayList<>();
        }

        mSearchFacetParameters.add(facet);
    }

    @Override
    public boolean areFiltersApplied() {
        // Non-facet filters are checked first: one-click, promoted-only, or any sort other than
        // "Relevancy" (null included) means filters are on.
        if (isOneClick() || isPromotedOnly() || !DEFAULT_SORT.equals(mSortBy)) {
            return true;
        }
        if (mSearchFacetParameters == null) {
            return false;
        }
        // A facet counts only if it has at least one item; null facets, null item lists and empty
        // lists are skipped. Example: [category with [], industry with ["retail"]] returns true
        // because of the second facet.
        for (SearchFacetParameter facet : mSearchFacetParameters) {
            if (facet == null) {
                continue;
            }

            if (facet.getFacetItems() == null) {
                continue;
            }

            if (facet.getFacetItems().size() > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<SearchFacetParameter> getFacets() {
        return mSearchFacetParameters;
    }

    @Override
    public void setFacets(List<SearchFacetParameter> facets) {
        // Stores the caller's list itself, so addFacet and removeFacet later modify that same
        // list.
        this.mSearchFacetParameters = facets;
    }

    @Override
    public void setBrandTemplateIds(List<String> brandTemplateIds) {
        this.mBrandTemplateIds = brandTemplateIds;
    }

    @Override
    public List<String> getBrandTemplateIds() {
        return mBrandTemplateIds;
    }

    @Override
    public Double getFromLatitude() {
        return mFromLatitude;
    }

    @Override
    public void setFromLatitude(Double fromLatitude) {
        this.mFromLatitude = fromLatitude;
    }

    @Override
    public Double getFromLongitude() {
        return mFromLongitude;
    }

    @Override
    public void removeFacet(String filterName) {
        if (this.mSearchFacetParameters != null && this.mSearchFacetParameters.size() > 0) {
            // Removes through the Iterator, because removing from the list inside a for-each loop
            // would throw ConcurrentModificationException. Every facet whose name matches ignoring
            // case is removed, not just the first, so removeFacet("CATEGORY") drops all "category"
            // entries.
            Iterator<SearchFacetParameter> facetParameterIterator = this.mSearchFacetParameters.iterator();
            SearchFacetParameter facetParameter;
            while (facetParameterIterator.hasNext()) {
                facetParameter = facetParameterIterator.next();
                if (facetParameter.getFacet().equalsIgnoreCase(filterName)) {
                    facetParameterIterator.remove();
                }
            }
        }
    }

    @Override
    public void setFromLongitude(Double fromLongitude) {
        this.mFromLongitude = fromLongitude;
    }

    @Override
    public String getJobSeekerId() {
        return mJobSeekerId;
    }

    @Override
    public void setJobSeekerId(String jobSeekerId) {
        this.mJobSeekerId = jobSeekerId;
    }

    @Override
    public String getKeyword() {
        return mKeyword;
    }

    @Override
    public void setKeyword(String keyword) {
        // Trimming here means getDerivedKeyword sees an all-space keyword as empty and falls back
        // to facets.
        this.mKeyword = keyword != null ? keyword.trim() : null;
    }

    @Override
    public Double getLatitude() {
        return mLatitude;
    }

    @Override
    public void setLatitude(Double latitude) {
        this.mLatitude = latitude;
    }

    @Override
    public String getLocation() {
        return mLocation;
    }

    @Override
    public void setLocation(String location) {
        // Trimmed like the keyword, so an all-space location falls back to location facets in
        // getDerivedLocation.
        this.mLocation = location != null ? location.trim() : null;
    }

    @Override
    public Double getLongitude() {
        return mLongitude;
    }

    @Override
    public void setLongitude(Double longitude) {
        this.mLongitude = longitude;
    }

    @Override
    public MapBounds getMapBounds() {
        return mMapBounds;
    }

    @Override
    public void setMapBounds(MapBounds mapBounds) {
        this.mMapBounds = mapBounds;
    }

    @Override
    public boolean isOneClick() {
        return mOneClick;
    }

    @Override
    public void setOneClick(boolean oneClick) {
        this.mOneClick = oneClick;
    }

    @Override
    public int getRadius() {
        return mRadius;
    }

    @Override
    public void setRadius(int radius) {
        this.mRadius = radius;
    }

    @Override
    public String getSortBy() {
        return mSortBy;
    }

    @Override
    public void setSortBy(String sortBy) {
        this.mSortBy = sortBy;
    }

    @Override
    public SearchTrigger getSearchTrigger() {
        return mSearchTrigger;
    }

    @Override
    public void setSearchTrigger(SearchTrigger searchTrigger) {
        this.mSearchTrigger = searchTrigger;
    }

    @Override
    public String getUserGuid() {
        return mUserGuid;
    }

    @Override
    public void setUserGuid(String userGuid) {
        this.mUserGuid = userGuid;
    }

    @Override
    public String getSessionId() {
        return mSessionId;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.mSessionId = sessionId;
    }

    @Override
    public int getMaxSearchResultNum() {
        return maxSearchResultNum;
    }

    @Override
    public void setMaxSearchResultNum(int maxSearchResultNum) {
        this.maxSearchResultNum = maxSearchResultNum;
    }

    @Override
    public boolean isPromotedOnly() {
        return mPromotedOnly;
    }

    @Override
    public void setPromotedOnly(boolean promotedOnly) {
        this.mPromotedOnly = promotedOnly;
    }

    @Override
    public String getDerivedKeyword() {
        // Starts as "", so with no keyword and no suitable facet the caller gets an empty string
        // rather than null.
        String derivedKeyword = "";
        if (mKeyword != null && !mKeyword.isEmpty()) {
            derivedKeyword = mKeyword;
        } else if (mSearchFacetParameters != null && mSearchFacetParameters.size() > 0) {
            // Only keyword facets with exactly one item count. A category facet overwrites any
            // earlier value, so the last single-item category wins, but the first single-item
            // industry facet replaces it and ends the loop. Example: [category ["nurse"], industry
            // ["health%20care"], category ["sales"]] yields the decoded "health care".
            for (SearchFacetParameter facet : mSearchFacetParameters) {
                if (facet.isKeywordFacet() && facet.getFacetItems().size() == 1) {
                    // an industry facet takes precedence over any later facet
                    if (facet.getFacet().equals("industry")) {
                        derivedKeyword = decoded(facet.getFacetItems().get(0));
                        break;
                    } else {
                        derivedKeyword = decoded(facet.getFacetItems().get(0));
                    }
                }
            }
        }
        // Title-casing is applied to a typed keyword as well as to a facet value; an empty result
        // is left as "".
        if (derivedKeyword != null && !derivedKeyword.isEmpty()) {
            derivedKeyword = ExtensionsKtKt.toTitleCase(derivedKeyword);
        }
        return derivedKeyword;
    }

    /**
     * Returns "" for null or empty input and when decoding fails, such as for a malformed "%"
     * escape. "+" decodes to a space, as URLDecoder does for form encoding.
     */
    private String decoded(String value) {
        if (value != null && !value.isEmpty()) {
            try {
                return URLDecoder.decode(value, StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // The undecodable raw value and the exception are sent to Crashlytics, then the
                // method falls through to return "".
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.log(value);
                crashlytics.recordException(e);
            }
        }
        return "";
    }

    @Override
    public String getDerivedLocation() {
        String derivedLocation = "";
        if (mLocation != null && !mLocation.isEmpty()) {
            derivedLocation = mLocation;
            //capitalize title case if not correct
            if (!Character.isUpperCase(derivedLocation.codePointAt(0))) {
                derivedLocation = ExtensionsKtKt.toTitleCase(this.mLocation);
            }
        } else if (mSearchFacetParameters != null && mSearchFacetParameters.size() > 0) {
            // With no typed location, the last location facet with exactly one item decides;
            // earlier matches are overwritten because the loop does not break.
            for (SearchFacetParameter facet : mSearchFacetParameters) {
                if (facet.isLocationFacet() && facet.getFacetItems().size() == 1) {
                    String decodedLocation = decoded(facet.getFacetItems().get(0));
                    // The greedy (.*) puts everything before the last whitespace in group 1 and
                    // the final run of word characters in group 2. Example: "san+diego+ca" decodes
                    // to "san diego ca", giving toTitleCase("san diego") + " CA". A value with no
                    // whitespace, such as "Denver", or one ending in a non-word character fails to
                    // match and is title-cased whole.
                    Matcher m = CITY_STATE_PATTERN.matcher(decodedLocation);
                    if (m.matches() && m.groupCount() == 2) {
                        derivedLocation = ExtensionsKtKt.toTitleCase(m.group(1)) + " " + m.group(2).toUpperCase();
                    } else {
                        derivedLocation = ExtensionsKtKt.toTitleCase(decodedLocation);
                    }
                }
            }
        }
        return derivedLocation;
    }

    /**
     * Declared after its use, which works for a static field because it is initialized when the
     * class loads, before any instance method runs.
     */
    private static final Pattern CITY_STATE_PATTERN = Pattern.compile("(.*)\\s([\\w]+)$");

    @Override
    public ISearchParameters clearAllFilters() {
        // Fresh empty lists replace the old ones instead of clearing them, so a list handed in
        // through setFacets or setBrandTemplateIds is left unchanged.
        mSearchFacetParameters = new ArrayList<>();
        mBrandTemplateIds = new ArrayList<>();
        mOneClick = false;
        // areFiltersApplied treats the sort as unfiltered only when this key name equals
        // DEFAULT_SORT.
        mSortBy = SortName.DEFAULT.getKeyName();
        mPromotedOnly = false;
        // Returns this so calls can be chained; keyword, location, coordinates and radius are
        // kept.
        return this;
    }

    @Override
    public String toString() {
        return "SearchParameters{" +
                "mCurrentLocationActive=" + mCurrentLocationActive +
                ", mSearchFacetParameters=" + mSearchFacetParameters +
                ", mFromLatitude=" + mFromLatitude +
                ", mFromLongitude=" + mFromLongitude +
                ", mJobSeekerId='" + mJobSeekerId + '\'' +
                ", mUserGuid='" + mUserGuid + '\'' +
                ", mSessionId='" + mSessionId + '\'' +
                ", mKeyword='" + mKeyword + '\'' +
                ", mLatitude=" + mLatitude +
                ", mLocation='" + mLocation + '\'' +
                ", mLongitude=" + mLongitude +
                ", mMapBounds=" + mMapBounds +
                ", mOneClick=" + mOneClick +
                ", mSearchTrigger=" + mSearchTrigger +
                ", mRadius=" + mRadius +
                ", mSortBy='" + mSortBy + '\'' +
                ", mBrandTemplateIds=" + mBrandTemplateIds +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SearchParameters that = (SearchParameters) o;

        if (mCurrentLocationActive != that.mCurrentLocationActive) return false;
        if (mOneClick != that.mOneClick) return false;
        if (mRadius != that.mRadius) return false;
        if (mSearchFacetParameters != null ? !mSearchFacetParameters.equals(that.mSearchFacetParameters) : that.mSearchFacetParameters != null)
            return false;
        if (mFromLatitude != null ? !mFromLatitude.equals(that.mFromLatitude) : that.mFromLatitude != null)
            return false;
        if (mFromLongitude != null ? !mFromLongitude.equals(that.mFromLongitude) : that.mFromLongitude != null)
            return false;
        if (mJobSeekerId != null ? !mJobSeekerId.equals(that.mJobSeekerId) : that.mJobSeekerId != null)
            return false;
        if (mUserGuid != null ? !mUserGuid.equals(that.mUserGuid) : that.mUserGuid != null)
            return false;
        if (mSessionId != null ? !mSessionId.equals(that.mSessionId) : that.mSessionId != null)
            return false;
        if (mKeyword != null ? !mKeyword.equals(that.mKeyword) : that.mKeyword != null)
            return false;
        if (mLatitude != null ? !mLatitude.equals(that.mLatitude) : that.mLatitude != null)
            return false;
        if (mLocation != null ? !mLocation.equals(that.mLocation) : that.mLocation != null)
            return false;
        if (mLongitude != null ? !mLongitude.equals(that.mLongitude) : that.mLongitude != null)
            return false;
        if (mMapBounds != null ? !mMapBounds.equals(that.mMapBounds) : that.mMapBounds != null)
            return false;
        if (mSearchTrigger != that.mSearchTrigger) return false;
        if (mBrandTemplateIds != null ? !mBrandTemplateIds.equals(that.mBrandTemplateIds) : that.mBrandTemplateIds != null)
            return false;
        return mSortBy != null ? mSortBy.equals(that.mSortBy) : that.mSortBy == null;

    }

    @Override
    public int hashCode() {
        // Built from the same fields that equals compares, in a 31-based chain, so equal objects
        // produce equal hash codes.
        int result = (mCurrentLocationActive ? 1 : 0);
        result = 31 * result + (mSearchFacetParameters != null ? mSearchFacetParameters.hashCode() : 0);
        result = 31 * result + (mFromLatitude != null ? mFromLatitude.hashCode() : 0);
        result = 31 * result + (mFromLongitude != null ? mFromLongitude.hashCode() : 0);
        result = 31 * result + (mJobSeekerId != null ? mJobSeekerId.hashCode() : 0);
        result = 31 * result + (mUserGuid != null ? mUserGuid.hashCode() : 0);
        result = 31 * result + (mSessionId != null ? mSessionId.hashCode() : 0);
        result = 31 * result + (mKeyword != null ? mKeyword.hashCode() : 0);
        result = 31 * result + (mLatitude != null ? mLatitude.hashCode() : 0);
        result = 31 * result + (mLocation != null ? mLocation.hashCode() : 0);
        result = 31 * result + (mLongitude != null ? mLongitude.hashCode() : 0);
        result = 31 * result + (mMapBounds != null ? mMapBounds.hashCode() : 0);
        result = 31 * result + (mOneClick ? 1 : 0);
        result = 31 * result + (mSearchTrigger != null ? mSearchTrigger.hashCode() : 0);
        result = 31 * result + mRadius;
        result = 31 * result + (mSortBy != null ? mSortBy.hashCode() : 0);
        result = 31 * result + (mBrandTemplateIds != null ? mBrandTemplateIds.hashCode() : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans travel as one byte each, 1 for true; the reader treats any non-zero byte as
        // true.
        dest.writeByte(this.mCurrentLocationActive ? (byte) 1 : (byte) 0);
        // Every write here has a matching read at the same position in the Parcel constructor;
        // adding, removing or reordering a field must change both, or later fields are read from
        // the wrong offsets.
        dest.writeTypedList(this.mSearchFacetParameters);
        // writeValue tags the value's type, so a null Double survives the round trip as null,
        // which writeDouble could not do.
        dest.writeValue(this.mFromLatitude);
        dest.writeValue(this.mFromLongitude);
        dest.writeString(this.mJobSeekerId);
        dest.writeString(this.mUserGuid);
        dest.writeString(this.mSessionId);
        dest.writeString(this.mKeyword);
        dest.writeValue(this.mLatitude);
        dest.writeString(this.mLocation);
        dest.writeValue(this.mLongitude);
        dest.writeParcelable(this.mMapBounds, flags);
        dest.writeByte(this.mOneClick ? (byte) 1 : (byte) 0);
        // The enum is stored by ordinal, with -1 for null, so reordering SearchTrigger constants
        // changes what existing parcels decode to.
        dest.writeInt(this.mSearchTrigger == null ? -1 : this.mSearchTrigger.ordinal());
        dest.writeByte(this.mPromotedOnly ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mRadius);
        dest.writeString(this.mSortBy);
        dest.writeInt(this.maxSearchResultNum);
        dest.writeStringList(this.mBrandTemplateIds);
    }

    protected SearchParameters(Parcel in) {
        this.mCurrentLocationActive = in.readByte() != 0;
        // Facets are rebuilt through SearchFacetParameter.CREATOR, matching writeTypedList on the
        // writing side.
        this.mSearchFacetParameters = in.createTypedArrayList(SearchFacetParameter.CREATOR);
        this.mFromLatitude = (Double) in.readValue(Double.class.getClassLoader());
        this.mFromLongitude = (Double) in.readValue(Double.class.getClassLoader());
        this.mJobSeekerId = in.readString();
        this.mUserGuid = in.readString();
        this.mSessionId = in.readString();
        this.mKeyword = in.readString();
        this.mLatitude = (Double) in.readValue(Double.class.getClassLoader());
        this.mLocation = in.readString();
        this.mLongitude = (Double) in.readValue(Double.class.getClassLoader());
        this.mMapBounds = in.readParcelable(MapBounds.class.getClassLoader());
        this.mOneClick = in.readByte() != 0;
        int tmpMSearchTrigger = in.readInt();
        // Indexes values() by the stored ordinal; -1 restores a null trigger.
        this.mSearchTrigger = tmpMSearchTrigger == -1 ? null : SearchTrigger.values()[tmpMSearchTrigger];
        this.mPromotedOnly = in.readByte() != 0;
        this.mRadius = in.readInt();
        this.mSortBy = in.readString();
        this.maxSearchResultNum = in.readInt();
        this.mBrandTemplateIds = in.createStringArrayList();
    }

    public static final Parcelable.Creator<SearchParameters> CREATOR = new Parcelable.Creator<SearchParameters>() {
        public SearchParameters createFromParcel(Parcel source) {
            return new SearchParameters(source);
        }

        public SearchParameters[] newArray(int size) {
            return new SearchParameters[size];
        }
    };
}
