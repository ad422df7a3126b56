/*
 * Models one brand location from search results as a Parcelable: company, address parts,
 * coordinates, distance, logo URL, postings, and promoted and hiring-event flags. Most methods are
 * plain accessors. The derived ones read the postings list, either counting it, checking for a
 * one-click posting or joining sorted unique categories, while getCityState joins city and state
 * and the coordinate checks look into Coordinates. Instances are written to and rebuilt from a
 * Parcel field by field in one fixed order, and equality uses eleven descriptive fields.
 */
package com.velvevel.search.app.results.models.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;


import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

public class BrandLocation implements Parcelable {

    /**
     * Used both between joined categories and between city and state.
     */
    private static final String COMMA_SEPARATOR = ", ";

    private String mCompanyName;
    private Double mDistance;
    private Coordinates mCoordinates;
    private String mLogoImageUrl;
    private String mPostalCode;
    /**
     * May be null; getPostingCount treats null as zero, and every posting helper goes through it
     * first.
     */
    private List<Posting> mPostingCollection;
    private String mCity;
    private String mState;
    private String mAddress1;
    private String mAddress2;
    private String mStateCode;

    /**
     * Written to the parcel but left out of equals, hashCode and toString, as is mIsHiringEvent.
     */
    private boolean mIsPromoted;

    private boolean mIsHiringEvent;

    public BrandLocation() {
    }

    public String getCompanyName() {
        return mCompanyName;
    }

    public void setCompanyName(String companyName) {
        mCompanyName = companyName;
    }

    /**
     * True only when both latitude and longitude are set; a Coordinates object with either value
     * null counts as having none.
     */
    public Boolean hasCoordinates() {
        return mCoordinates != null
                && mCoordinates.getLatitude() != null
                && mCoordinates.getLongitude() != null;
    }

    /**
     * Accepts only confidence 1 or 2; e.g. 3 gives false, and so does 0, the value left by the
     * no-argument Coordinates constructor. Null coordinates also give false.
     */
    public Boolean hasHighConfidence() {
        return mCoordinates != null
                && mCoordinates.getConfidence() <= 2
                && mCoordinates.getConfidence() >= 1;
    }

    public Coordinates getCoordinates() {
        return mCoordinates;
    }

    public void setCoordinates(Coordinates coordinates) {
        mCoordinates = coordinates;
    }

    public Double getDistance() {
        return mDistance;
    }

    public void setDistance(Double distance) {
        mDistance = distance;
    }

    public String getLogoImageUrl() {
        return mLogoImageUrl;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        mLogoImageUrl = logoImageUrl;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String city) {
        mCity = city;
    }

    public String getState() {
        return mState;
    }

    public void setState(String state) {
        mState = state;
    }

    public String getAddress1() {
        return mAddress1;
    }

    public void setAddress1(String address1) {
        mAddress1 = address1;
    }

    public String getAddress2() {
        return mAddress2;
    }

    public void setAddress2(String address2) {
        mAddress2 = address2;
    }

    public String getStateCode() {
        return mStateCode;
    }

    public void setStateCode(String stateCode) {
        mStateCode = stateCode;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(String postalCode) {
        mPostalCode = postalCode;
    }

    public List<Posting> getPostingCollection() {
        return mPostingCollection;
    }

    public void setPostingCollection(List<Posting> postingCollection) {
        mPostingCollection = postingCollection;
    }

    /**
     * Stops at the first one-click posting; with a null or empty list the loop is skipped and the
     * result is false.
     */
    public Boolean includesOneClick() {
        if (hasPostings()) {
            for (Posting posting : mPostingCollection) {
                if (posting.isOneClick()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setIsPromoted(boolean isPromoted) {
        mIsPromoted = isPromoted;
    }

    public void setIsHiringEvent(boolean isHiringEvent) {
        mIsHiringEvent = isHiringEvent;
    }

    public Boolean isPromoted() {
        return mIsPromoted;
    }

    public Boolean isHiringEvent() {
        return mIsHiringEvent;
    }

    /**
     * A null list counts as zero, which lets hasPostings guard both loops against null.
     */
    public int getPostingCount() {
        return mPostingCollection == null ? 0 : mPostingCollection.size();
    }

    private boolean hasPostings() {
        return getPostingCount() > 0;
    }

    /**
     * The TreeSet drops duplicates and sorts in natural order; e.g. postings with [Sales, Retail]
     * and [Retail] give "Retail, Sales". Null postings and null category lists are skipped, and no
     * postings gives an empty string.
     */
    public String getCategories() {
        if (hasPostings()) {
            Set<String> categories = new TreeSet<>();

            for (Posting posting : mPostingCollection) {
                if (posting != null) {
                    List<String> postingCategories = posting.getCategories();
                    if (postingCategories != null) {
                        categories.addAll(postingCategories);
                    }
                }
            }

            return TextUtils.join(COMMA_SEPARATOR, categories);
        }
        return "";
    }

    /**
     * Null or empty parts are left out, and the separator appears only when both parts exist: city
     * "Springfield" and state "IL" give "Springfield, IL", only "IL" gives "IL", and neither gives
     * "".
     */
    public String getCityState() {
        String cityState = "";

        if (!TextUtils.isEmpty(mCity)) {
            cityState = mCity;
        }

        if (!TextUtils.isEmpty(mState)) {
            cityState += (cityState.isEmpty() ? "" : COMMA_SEPARATOR) + mState;
        }

        return cityState;
    }

    @Override
    public String toString() {
        return "BrandLocation{" +
                "mCompanyName='" + mCompanyName + '\'' +
                ", mDistance=" + mDistance +
                ", mCoordinates=" + mCoordinates +
                ", mLogoImageUrl='" + mLogoImageUrl + '\'' +
                ", mPostalCode='" + mPostalCode + '\'' +
                ", mPostingCollection=" + mPostingCollection +
                ", mCity='" + mCity + '\'' +
                ", mState='" + mState + '\'' +
                ", mAddress1='" + mAddress1 + '\'' +
                ", mAddress2='" + mAddress2 + '\'' +
                ", mStateCode='" + mStateCode + '\'' +
                '}';
    }

    /**
     * Compares the eleven descriptive fields with null-safe Objects.equals. Two locations that
     * differ only in the promoted or hiring-event flag are therefore equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BrandLocation that = (BrandLocation) o;

        return Objects.equals(mCompanyName, that.mCompanyName)
                && Objects.equals(mDistance, that.mDistance)
                && Objects.equals(mCoordinates, that.mCoordinates)
                && Objects.equals(mLogoImageUrl, that.mLogoImageUrl)
                && Objects.equals(mPostalCode, that.mPostalCode)
                && Objects.equals(mPostingCollection, that.mPostingCollection)
                && Objects.equals(mCity, that.mCity)
                && Objects.equals(mState, that.mState)
                && Objects.equals(mAddress1, that.mAddress1)
                && Objects.equals(mAddress2, that.mAddress2)
                && Objects.equals(mStateCode, that.mStateCode);
    }

    /**
     * Hashes exactly the fields equals compares, which keeps the two consistent.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mCompanyName, mDistance, mCoordinates, mLogoImageUrl,
                mPostalCode, mPostingCollection, mCity, mState, mAddress1, mAddress2, mStateCode);
    }

    // PARCELABLE INTERFACE
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel layout. The Parcel constructor reads in exactly this sequence, so
     * adding or reordering a field means changing both. Distance goes through writeValue so a null
     * Double survives, and each boolean is stored as one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCompanyName);
        dest.writeValue(mDistance);
        dest.writeParcelable(mCoordinates, flags);
        dest.writeString(mLogoImageUrl);
        dest.writeString(mPostalCode);
        dest.writeTypedList(mPostingCollection);
        dest.writeString(mCity);
        dest.writeString(mState);
        dest.writeString(mAddress1);
        dest.writeString(mAddress2);
        dest.writeString(mStateCode);
        dest.writeByte((byte) (mIsPromoted ? 1 : 0));
        dest.writeByte((byte) (mIsHiringEvent ? 1 : 0));
    }

    protected BrandLocation(Parcel in) {
        mCompanyName = in.readString();
        // readValue returns Object, hence the cast; it restores null when null was written.
        mDistance = (Double) in.readValue(Double.class.getClassLoader());
        mCoordinates = in.readParcelable(Coordinates.class.getClassLoader());
        mLogoImageUrl = in.readString();
        mPostalCode = in.readString();
        // Postings are rebuilt through Posting.CREATOR; a list written as null comes back as null.
        mPostingCollection = in.createTypedArrayList(Posting.CREATOR);
        mCity = in.readString();
        mState = in.readString();
        mAddress1 = in.readString();
        mAddress2 = in.readString();
        mStateCode = in.readString();
        mIsPromoted = in.readByte() != 0;
        mIsHiringEvent = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances from a Parcel, including when read by readParcelable
     * or as elements of a typed list.
     */
    public static final Creator<BrandLocation> CREATOR = new Creator<BrandLocation>() {
        @Override
        public BrandLocation createFromParcel(Parcel source) {
            return new BrandLocation(source);
        }

        @Override
        public BrandLocation[] newArray(int size) {
            return new BrandLocation[size];
        }
    };
}
