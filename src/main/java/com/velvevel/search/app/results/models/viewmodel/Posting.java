/*
 * Model of one job posting in a result list. It carries display text (title, company, city, state,
 * image, categories), position data (latitude, longitude, their confidence, distance), user-facing
 * flags (one-click, promoted, saved), and tracking values (impression and monetization types,
 * rank, suppression level, posting type, search id). Accessors are plain except three:
 * `getCategories` strips nulls from the stored list in place, `setPostingType` ignores null, and
 * `isHiringEvent` derives its answer from the posting type. Instances move through an Android
 * `Parcel`; `writeToParcel` and the protected constructor share one field order and use -1 as the
 * null marker for the date and both enums.
 */
package com.velvevel.search.app.results.models.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvevel.jobseeker.models.jobs.JobDetailModel;
import com.velvevel.jobseeker.services.signals.PostingImpressionType;
import com.velvevel.jobseeker.services.signals.PostingMonetizationType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class Posting implements Parcelable {

    public static final String JOB_TITLE = "jobTitle";

    public static final String IMAGE_URL = "imageUrl";

    public static final String CATEGORIES = "categories";

    public static final String COMPANY = "company";

    public static final String DISTANCE = "distance";

    public static final String APP_GOAL_SCORE = "appGoalScore";

    public static final String BRAND_TEMPLATE_ID = "brandTemplateId";

    public static final String POSTING_ID = "postingId";

    public static final String DATE = "date";

    public static final String SAVED = "is_saved_key";

    public static final int MAX_DISPLAY_DISTANCE = 200;

    /**
     * Prints at most two fraction digits and drops trailing zeros, e.g. 3.14159 formats as "3.14"
     * and 12.50 as "12.5". With "##" before the point, whole parts still print in full, so 150.0
     * formats as "150".
     */
    public static final DecimalFormat DISTANCE_DECIMAL_FORMAT = new DecimalFormat("##.##");

    public static final String RULE = "rule";
    public static final String VALUE = "value";

    private String mAppGoalScore;
    private String mBrandTemplateId;
    /**
     * The no-arg constructor starts this as an empty list, but the setter and the parcel
     * constructor can replace it with null.
     */
    private List<String> mCategories;
    private String mCity;
    private String mCompany;
    private Date mDate;
    /**
     * Boxed so that null can mean "no distance known". `writeValue` and `readValue` keep that null
     * across a parcel.
     */
    private Double mDistance;
    private String mId;
    private String mImageUrl;
    private String mJobTitle;
    private Double mLatitude;
    /**
     * A primitive, so it defaults to 0 and can never be null, unlike latitude and longitude.
     */
    private int mLatLngConfidence;
    private Double mLongitude;
    private boolean mOneClick;
    private boolean mPromoted;
    private String mRule;
    private boolean mSaved;
    private String mSearchId;
    private String mState;
    private String mValue;

    /**
     * These tracking fields are boxed or enum references, so null stands for "not provided". Each
     * is parcelled in a form that keeps null apart from any real value.
     */
    private Boolean isHoneyPot;
    private Integer suppressionLevel;
    private PostingImpressionType postingImpressionType;
    private PostingMonetizationType postingMonetizationType;
    private Integer rank;
    private Integer postingType;

    public Posting() {
        // Starting from an empty list lets `hasCategories` and `getCategories` work on a fresh
        // instance without a null list.
        this.mCategories = new ArrayList<>();
    }

    public String getAppGoalScore() {
        return mAppGoalScore;
    }

    public void setAppGoalScore(String mAppGoalScore) {
        this.mAppGoalScore = mAppGoalScore;
    }

    public String getBrandTemplateId() {
        return mBrandTemplateId;
    }

    public void setBrandTemplateId(String mBrandTemplateId) {
        this.mBrandTemplateId = mBrandTemplateId;
    }

    public List<String> getCategories() {
        // `List.remove(Object)` removes only the first match and returns true when it found one,
        // so the loop repeats until no null remains. For example, ["a", null, "b", null] takes two
        // removals and becomes ["a", "b"]. The stored list itself is changed and returned, so it
        // must support removal whenever it holds a null.
        do {
            if(mCategories != null && mCategories.remove(null)) {
                continue;
            }
            break;
        } while(true);
        // Returns the field itself, not a copy, so a caller's changes to the list change this
        // posting, including its `equals` and `hashCode` results.
        return mCategories;
    }

    public void setCategories(List<String> mCategories) {
        this.mCategories = mCategories;
    }

    public String getCity() {
        return mCity;
    }

    public void setCity(String mCity) {
        this.mCity = mCity;
    }

    public String getCompany() {
        return mCompany;
    }

    public void setCompany(String mCompany) {
        this.mCompany = mCompany;
    }

    public Date getDate() {
        return mDate;
    }

    public void setDate(Date mDate) {
        this.mDate = mDate;
    }

    public Double getDistance() {
        return mDistance;
    }

    public void setDistance(Double mDistance) {
        this.mDistance = mDistance;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getJobTitle() {
        return mJobTitle;
    }

    public void setJobTitle(String mJobTitle) {
        this.mJobTitle = mJobTitle;
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public void setLatitude(Double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public int getLatLngConfidence() {
        return mLatLngConfidence;
    }

    public void setLatLngConfidence(int mLatLngConfidence) {
        this.mLatLngConfidence = mLatLngConfidence;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public void setLongitude(Double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public boolean isOneClick() {
        return mOneClick;
    }

    public void setOneClick(boolean mOneClick) {
        this.mOneClick = mOneClick;
    }

    public boolean isPromoted() {
        return mPromoted;
    }

    public void setPromoted(boolean mPromoted) {
        this.mPromoted = mPromoted;
    }

    public String getRule() {
        return mRule;
    }

    public void setRule(String mRule) {
        this.mRule = mRule;
    }

    public boolean isSaved() {
        return mSaved;
    }

    public void setSaved(boolean mSaved) {
        this.mSaved = mSaved;
    }

    public String getSearchId() {
        return mSearchId;
    }

    public void setSearchId(String mSearchId) {
        this.mSearchId = mSearchId;
    }

    public String getState() {
        return mState;
    }

    public void setState(String mState) {
        this.mState = mState;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String mValue) {
        this.mValue = mValue;
    }

    /**
     * Returns the boxed value as stored, so callers get null when the flag was never set.
     */
    public Boolean getHoneyPot() {
        return isHoneyPot;
    }

    public void setHoneyPot(Boolean honeyPot) {
        isHoneyPot = honeyPot;
    }

    public Integer getSuppressionLevel() {
        return suppressionLevel;
    }

    public void setSuppressionLevel(Integer suppressionLevel) {
        this.suppressionLevel = suppressionLevel;
    }

    public PostingImpressionType getPostingImpressionType() {
        return postingImpressionType;
    }

    public void setPostingImpressionType(PostingImpressionType postingImpressionType) {
        this.postingImpressionType = postingImpressionType;
    }

    public PostingMonetizationType getPostingMonetizationType() {
        return postingMonetizationType;
    }

    public void setPostingMonetizationType(PostingMonetizationType postingMonetizationType) {
        this.postingMonetizationType = postingMonetizationType;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public Integer getPostingType() {
        return postingType;
    }

    public void setPostingType(Integer postingType) {
        // Only overwrite when a value is present, so a previously set value is kept.
        if (postingType != null) {
            this.postingType = postingType;
        }
    }

    public boolean isHiringEvent() {
        // The null check runs first, so a posting with no type reports false rather than failing
        // in the comparison with `JobDetailModel.POSTING_TYPE_HIRING_EVENT`.
        return postingType != null && postingType == JobDetailModel.POSTING_TYPE_HIRING_EVENT;
    }

    @Override
    public String toString() {
        return "Posting{" +
                "mAppGoalScore='" + mAppGoalScore + '\'' +
                ", mBrandTemplateId='" + mBrandTemplateId + '\'' +
                ", mCategories=" + mCategories +
                ", mCity='" + mCity + '\'' +
                ", mCompany='" + mCompany + '\'' +
                ", mDate=" + mDate +
                ", mDistance=" + mDistance +
                ", mId='" + mId + '\'' +
                ", mImageUrl='" + mImageUrl + '\'' +
                ", mJobTitle='" + mJobTitle + '\'' +
                ", mLatitude=" + mLatitude +
                ", mLatLngConfidence=" + mLatLngConfidence +
                ", mLongitude=" + mLongitude +
                ", mOneClick=" + mOneClick +
                ", mPromoted=" + mPromoted +
                ", mRule='" + mRule + '\'' +
                ", mSaved=" + mSaved +
                ", mSearchId='" + mSearchId + '\'' +
                ", mState='" + mState + '\'' +
                ", mValue='" + mValue + '\'' +
                ", isHoneyPot=" + isHoneyPot +
                ", suppressionLevel=" + suppressionLevel +
                ", postingImpressionType=" + postingImpressionType +
                ", postingMonetizationType=" + postingMonetizationType +
                ", rank=" + rank +
                ", postingType=" + postingType +
                '}';
    }

    public boolean hasLocation() {
        // Both coordinates must be present; a latitude without a longitude gives false.
        // `mLatLngConfidence` plays no part in the answer.
        return (mLatitude != null && mLongitude != null);
    }

    public boolean hasCategories() {
        // Reads the field directly, without the null stripping in `getCategories`. A list holding
        // only [null] therefore reports true here, while `getCategories` would first empty it.
        return (mCategories != null && mCategories.size() > 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Posting posting = (Posting) o;
        // Compares all twenty-six fields: primitives with `==`, the two enums by identity, and
        // every other field with null-safe `Objects.equals`. Categories are compared as stored,
        // nulls included, unless `getCategories` has already stripped them.
        return mLatLngConfidence == posting.mLatLngConfidence &&
                mOneClick == posting.mOneClick &&
                mPromoted == posting.mPromoted &&
                mSaved == posting.mSaved &&
                Objects.equals(mAppGoalScore, posting.mAppGoalScore) &&
                Objects.equals(mBrandTemplateId, posting.mBrandTemplateId) &&
                Objects.equals(mCategories, posting.mCategories) &&
                Objects.equals(mCity, posting.mCity) &&
                Objects.equals(mCompany, posting.mCompany) &&
                Objects.equals(mDate, posting.mDate) &&
                Objects.equals(mDistance, posting.mDistance) &&
                Objects.equals(mId, posting.mId) &&
                Objects.equals(mImageUrl, posting.mImageUrl) &&
                Objects.equals(mJobTitle, posting.mJobTitle) &&
                Objects.equals(mLatitude, posting.mLatitude) &&
                Objects.equals(mLongitude, posting.mLongitude) &&
                Objects.equals(mRule, posting.mRule) &&
                Objects.equals(mSearchId, posting.mSearchId) &&
                Objects.equals(mState, posting.mState) &&
                Objects.equals(mValue, posting.mValue) &&
                Objects.equals(isHoneyPot, posting.isHoneyPot) &&
                Objects.equals(suppressionLevel, posting.suppressionLevel) &&
                postingImpressionType == posting.postingImpressionType &&
                postingMonetizationType == posting.postingMonetizationType &&
                Objects.equals(rank, posting.rank) &&
                Objects.equals(postingType, posting.postingType);
    }

    @Override
    public int hashCode() {
        // Covers the same fields as `equals`, so equal postings always hash alike. The hash
        // changes whenever any field changes, including when `getCategories` removes nulls.
        return Objects.hash(mAppGoalScore, mBrandTemplateId, mCategories, mCity, mCompany, mDate, mDistance, mId, mImageUrl, mJobTitle, mLatitude, mLatLngConfidence, mLongitude, mOneClick, mPromoted, mRule, mSaved, mSearchId, mState, mValue, isHoneyPot, suppressionLevel, postingImpressionType, postingMonetizationType, rank, postingType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel format is this exact sequence, mirrored by the protected `Parcel`
        // constructor. Any field added or moved in one place must be added or moved in the other
        // at the same position.
        dest.writeString(this.mAppGoalScore);
        dest.writeString(this.mBrandTemplateId);
        // Writes a null list as a null marker, which `createStringArrayList` turns back into null
        // rather than an empty list.
        dest.writeStringList(this.mCategories);
        dest.writeString(this.mCity);
        dest.writeString(this.mCompany);
        // The date travels as epoch milliseconds, with -1 written when there is no date. The
        // reader maps -1 back to null.
        dest.writeLong(this.mDate != null ? this.mDate.getTime() : -1);
        // `writeValue` writes a type tag before the value, so a null `Double` round-trips as null,
        // which `writeDouble` could not do.
        dest.writeValue(this.mDistance);
        dest.writeString(this.mId);
        dest.writeString(this.mImageUrl);
        dest.writeString(this.mJobTitle);
        dest.writeValue(this.mLatitude);
        dest.writeInt(this.mLatLngConfidence);
        dest.writeValue(this.mLongitude);
        dest.writeByte(this.mOneClick ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mPromoted ? (byte) 1 : (byte) 0);
        dest.writeString(this.mRule);
        dest.writeByte(this.mSaved ? (byte) 1 : (byte) 0);
        dest.writeString(this.mSearchId);
        dest.writeString(this.mState);
        dest.writeString(this.mValue);
        dest.writeValue(this.isHoneyPot);
        dest.writeValue(this.suppressionLevel);
        // Each enum goes out as its ordinal, with -1 for null. The reader indexes `values()` with
        // that number, so both sides must see the same constant order.
        dest.writeInt(this.postingImpressionType == null ? -1 : this.postingImpressionType.ordinal());
        dest.writeInt(this.postingMonetizationType == null ? -1 : this.postingMonetizationType.ordinal());
        dest.writeValue(this.rank);
        dest.writeValue(this.postingType);
    }

    /**
     * Reads each value in the order `writeToParcel` wrote it; a mismatch shifts every later field.
     * The boxed values come back through `readValue` and are cast to their declared types.
     */
    protected Posting(Parcel in) {
        this.mAppGoalScore = in.readString();
        this.mBrandTemplateId = in.readString();
        this.mCategories = in.createStringArrayList();
        this.mCity = in.readString();
        this.mCompany = in.readString();
        long tmpMDate = in.readLong();
        this.mDate = tmpMDate == -1 ? null : new Date(tmpMDate);
        this.mDistance = (Double) in.readValue(Double.class.getClassLoader());
        this.mId = in.readString();
        this.mImageUrl = in.readString();
        this.mJobTitle = in.readString();
        this.mLatitude = (Double) in.readValue(Double.class.getClassLoader());
        this.mLatLngConfidence = in.readInt();
        this.mLongitude = (Double) in.readValue(Double.class.getClassLoader());
        this.mOneClick = in.readByte() != 0;
        this.mPromoted = in.readByte() != 0;
        this.mRule = in.readString();
        this.mSaved = in.readByte() != 0;
        this.mSearchId = in.readString();
        this.mState = in.readString();
        this.mValue = in.readString();
        this.isHoneyPot = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.suppressionLevel = (Integer) in.readValue(Integer.class.getClassLoader());
        int tmpPostingImpressionType = in.readInt();
        // The stored ordinal selects the constant: 0 gives the first constant of
        // `PostingImpressionType`, and -1 gives null.
        this.postingImpressionType = tmpPostingImpressionType == -1 ? null : PostingImpressionType.values()[tmpPostingImpressionType];
        int tmpPostingMonetizationType = in.readInt();
        this.postingMonetizationType = tmpPostingMonetizationType == -1 ? null : PostingMonetizationType.values()[tmpPostingMonetizationType];
        this.rank = (Integer) in.readValue(Integer.class.getClassLoader());
        this.postingType = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Posting> CREATOR = new Parcelable.Creator<Posting>() {
        @Override
        public Posting createFromParcel(Parcel source) {
            return new Posting(source);
        }

        @Override
        public Posting[] newArray(int size) {
            return new Posting[size];
        }
    };
}
