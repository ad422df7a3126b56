/*
 * Keyword-and-location pair that can be written to a Parcel and rebuilt from it, for example when
 * passing it between Android components.
 */
package com.velvevel.search.app.suggestions.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class Criteria implements Parcelable {
	public static final Creator<Criteria> CREATOR = new Creator<Criteria>() {
		public Criteria createFromParcel(Parcel in) {
			return new Criteria(in);
		}

		public Criteria[] newArray(int size) {
			return new Criteria[size];
		}
	};

	private String mKeyword;
	private String mLocation;

	public String getKeyword() {
		return mKeyword;
	}

	public void setKeyword(String keyword) {
		mKeyword = keyword;
	}

	public String getLocation() {
		return mLocation;
	}

	public void setLocation(String location) {
		mLocation = location;
	}

	public Criteria() {
	}

	/**
	 * Reads the keyword and then the location, the same order writeToParcel writes them; changing
	 * one order without the other swaps the two values.
	 */
	private Criteria(Parcel in) {
		mKeyword = in.readString();
		mLocation = in.readString();
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mKeyword);
		out.writeString(mLocation);
	}

	/**
	 * Zero, because the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
}
