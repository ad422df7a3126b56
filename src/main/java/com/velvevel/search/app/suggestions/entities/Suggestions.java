/*
 * Holds a keyword with its list of Suggestion items and can be written to and rebuilt from a
 * Parcel.
 */
package com.velvevel.search.app.suggestions.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Suggestions implements Parcelable {

	public static final Creator<Suggestions> CREATOR = new Creator<Suggestions>() {
		public Suggestions createFromParcel(Parcel in) {
			return new Suggestions(in);
		}

		public Suggestions[] newArray(int size) {
			return new Suggestions[size];
		}
	};

	private String mKeyword;
	private List<Suggestion> mSuggestions;

	public String getKeyword() {
		return mKeyword;
	}

	public void setKeyword(String keyword) {
		mKeyword = keyword;
	}

	public List<Suggestion> getSuggestions() {
		return mSuggestions;
	}

	public void setSuggestions(List<Suggestion> suggestions) {
		mSuggestions = suggestions;
	}

	public Suggestions() {
	}

	/**
	 * Stores the given list reference as it is, so later changes to that list show through
	 * getSuggestions.
	 */
	public Suggestions(String keyword, List<Suggestion> suggestions) {
		mKeyword = keyword;
		mSuggestions = suggestions;

	}

	/**
	 * Reads the keyword and then the typed list through Suggestion.CREATOR, in the same order
	 * writeToParcel writes them; the list read back is a new ArrayList.
	 */
	protected Suggestions(Parcel in) {
		mKeyword = in.readString();
		mSuggestions = in.createTypedArrayList(Suggestion.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mKeyword);
		out.writeTypedList(mSuggestions);
	}
}
