package com.velvevel.search.app.suggestions.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvevel.search.app.results.models.viewmodel.ISearchParameters;

/**
 * One suggested search: two display lines, the parameters it runs and its type (0 history,
 * 1 saved, 3 search).
 */
public class Suggestion implements Parcelable {

	public static final Creator<Suggestion> CREATOR = new Creator<Suggestion>() {
		public Suggestion createFromParcel(Parcel in) {
			return new Suggestion(in);
		}

		public Suggestion[] newArray(int size) {
			return new Suggestion[size];
		}
	};

	private String mLine1;
	private String mLine2;
	private ISearchParameters mParameters;
	private int mType;
	private boolean mCurrentLocation;

	public String getLine1() {
		return mLine1;
	}

	public void setLine1(String line1) {
		mLine1 = line1;
	}

	public String getLine2() {
		return mLine2;
	}

	public void setLine2(String line2) {
		mLine2 = line2;
	}

	public ISearchParameters getParameters() {
		return mParameters;
	}

	public void setParameters(ISearchParameters parameters) {
		mParameters = parameters;
	}

	public int getType() {
		return mType;
	}

	public void setType(int type) {
		mType = type;
	}

	public boolean isCurrentLocation() {
		return mCurrentLocation;
	}

	public void setCurrentLocation(boolean currentLocation) {
		mCurrentLocation = currentLocation;
	}

	public Suggestion() {
	}

	private Suggestion(Parcel in) {
		mLine1 = in.readString();
		mLine2 = in.readString();
		mParameters = in.readParcelable(ISearchParameters.class.getClassLoader());
		mType = in.readInt();
		mCurrentLocation = in.readInt() != 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mLine1);
		out.writeString(mLine2);
		out.writeParcelable(mParameters, flags);
		out.writeInt(mType);
		out.writeInt(mCurrentLocation ? 1 : 0);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
