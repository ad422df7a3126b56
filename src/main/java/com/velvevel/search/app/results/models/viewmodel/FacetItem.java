/*
 * Parcelable model of one selectable choice within a Facet: the value sent in search parameters,
 * the text to show, a count and whether it is selected. Facets collects the value of each selected
 * item. Equality, hashing and the parcel cover all four fields.
 */
package com.velvevel.search.app.results.models.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class FacetItem implements Parcelable {

    /**
     * A plain int, 0 until set; it is compared and parcelled, but Facets does not read it.
     */
    private int mCount;
    private String mDisplayValue;
    /**
     * The string Facets copies into a SearchFacetParameter when the item is selected.
     */
    private String mValue;
    /**
     * Changed through setSelected. Because equals and hashCode include it, flipping it on an item
     * held as a HashMap key or in a HashSet leaves the item unfindable there.
     */
    private boolean mSelected;

    public FacetItem() {
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public String getDisplayValue() {
        return mDisplayValue;
    }

    public void setDisplayValue(String displayValue) {
        mDisplayValue = displayValue;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public String toString() {
        return "FacetItem{" +
                "mCount=" + mCount +
                ", mDisplayValue='" + mDisplayValue + '\'' +
                ", mValue='" + mValue + '\'' +
                ", mSelected=" + mSelected +
                '}';
    }

    /**
     * All four fields must match; the primitive checks run before the string comparisons.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FacetItem facetItem = (FacetItem) o;

        if (mCount != facetItem.mCount) {
            return false;
        }
        if (mSelected != facetItem.mSelected) {
            return false;
        }
        if (mDisplayValue != null ? !mDisplayValue.equals(facetItem.mDisplayValue)
                : facetItem.mDisplayValue != null) {
            return false;
        }
        return mValue != null ? mValue.equals(facetItem.mValue) : facetItem.mValue == null;

    }

    @Override
    public int hashCode() {
        int result = mCount;
        result = 31 * result + (mDisplayValue != null ? mDisplayValue.hashCode() : 0);
        result = 31 * result + (mValue != null ? mValue.hashCode() : 0);
        result = 31 * result + (mSelected ? 1 : 0);
        return result;
    }

    // Parcelable interface

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order count, display value, value, then selected byte must match the private
        // constructor. The boolean is written as 1 or 0 and read back as true for any non-zero
        // byte.
        dest.writeInt(mCount);
        dest.writeString(mDisplayValue);
        dest.writeString(mValue);
        dest.writeByte((byte) (mSelected ? 1 : 0));
    }

    private FacetItem(Parcel in) {
        mCount = in.readInt();
        mDisplayValue = in.readString();
        mValue = in.readString();
        mSelected = in.readByte() != 0;
    }

    public static final Creator<FacetItem> CREATOR = new Creator<FacetItem>() {
        @Override
        public FacetItem createFromParcel(Parcel source) {
            return new FacetItem(source);
        }

        @Override
        public FacetItem[] newArray(int size) {
            return new FacetItem[size];
        }
    };
}
