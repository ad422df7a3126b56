/*
 * Holds the search criteria attached to one suggestion as Gson reads it from JSON. Gson fills each
 * field by reflection from the key named in its @SerializedName, and the getters and setters read
 * and replace those fields directly. A key absent from the JSON leaves its field at the Java
 * default: the arrays, strings, coordinates and map bounds stay null, the two flags stay false and
 * the radius stays 0.
 */
package com.velvevel.search.app.suggestions.network;

import com.google.gson.annotations.SerializedName;
import com.velvevel.search.app.results.network.models.MapBoundsResponse;

public class CriteriaResponse
{
	@SerializedName("Categories")
	private String[] mCategories;
	@SerializedName("CityStateProvCodes")
	private String[] mCityStates;
	@SerializedName("Companies")
	private String[] mCompanies;
	@SerializedName("CurrentLocation")
	private boolean mCurrentLocation;
	@SerializedName("Industries")
	private String[] mIndustries;
	@SerializedName("Keyword")
	private String mKeyword;
	/**
	 * Boxed Double rather than double, so a missing latitude reads back as null instead of 0.0,
	 * which is itself a valid coordinate. Longitude below works the same way.
	 */
	@SerializedName("Lat")
	private Double mLatitude;
	@SerializedName("Location")
	private String mLocation;
	@SerializedName("Lng")
	private Double mLongitude;
	@SerializedName("MapBounds")
	private MapBoundsResponse mMapBounds;
	@SerializedName("OneClick")
	private boolean mOneClick;
	/**
	 * Whole miles held as an int; when the key is absent it reads back as 0.
	 */
	@SerializedName("RadiusInMiles")
	private int mRadius;

	public String[] getCategories()
	{
		return mCategories;
	}

	/**
	 * Stores the given array reference itself, so later changes to that array show through
	 * getCategories. The other array setters behave the same way.
	 */
	public void setCategories(String[] mCategories)
	{
		this.mCategories = mCategories;
	}

	public String[] getCityStates()
	{
		return mCityStates;
	}

	public void setCityStates(String[] mCityStates)
	{
		this.mCityStates = mCityStates;
	}

	public String[] getCompanies()
	{
		return mCompanies;
	}

	public void setCompanies(String[] mCompanies)
	{
		this.mCompanies = mCompanies;
	}

	public boolean isCurrentLocation()
	{
		return mCurrentLocation;
	}

	public void setCurrentLocation(boolean mCurrentLocation)
	{
		this.mCurrentLocation = mCurrentLocation;
	}

	public String[] getIndustries()
	{
		return mIndustries;
	}

	public void setIndustries(String[] mIndustries)
	{
		this.mIndustries = mIndustries;
	}

	public String getKeyword()
	{
		return mKeyword;
	}

	public void setKeyword(String mKeyword)
	{
		this.mKeyword = mKeyword;
	}

	public Double getLatitude()
	{
		return mLatitude;
	}

	public void setLatitude(Double mLatitude)
	{
		this.mLatitude = mLatitude;
	}

	public String getLocation()
	{
		return mLocation;
	}

	public void setLocation(String mLocation)
	{
		this.mLocation = mLocation;
	}

	public Double getLongitude()
	{
		return mLongitude;
	}

	public void setLongitude(Double mLongitude)
	{
		this.mLongitude = mLongitude;
	}

	public MapBoundsResponse getMapBounds()
	{
		return mMapBounds;
	}

	public void setMapBounds(MapBoundsResponse mMapBounds)
	{
		this.mMapBounds = mMapBounds;
	}

	public boolean isOneClick()
	{
		return mOneClick;
	}

	public void setOneClick(boolean mOneClick)
	{
		this.mOneClick = mOneClick;
	}

	public int getRadius()
	{
		return mRadius;
	}

	public void setRadius(int mRadius)
	{
		this.mRadius = mRadius;
	}
}
