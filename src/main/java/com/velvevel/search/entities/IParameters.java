/*
 * Sets out the search parameters that implementations carry between Android components as a
 * Parcelable. They hold keyword, location text, radius, one coordinate pair plus a separate "from"
 * pair, map bounds, a facet filter list and two boolean flags. Any implementation must write and
 * read all of these in its parcel code, or they are lost when passed on.
 */
package com.velvevel.search.entities;

import android.os.Parcelable;

import com.velvevel.search.app.results.models.viewmodel.MapBounds;
import com.velvevel.search.app.results.models.viewmodel.SearchFacetParameter;

import java.util.List;

public abstract interface IParameters extends Parcelable {
  public abstract void setKeyword(String keyword);

  public abstract String getKeyword();

  public abstract void setLocation(String location);

  public abstract String getLocation();

  public abstract void setRadius(int radius);

  public abstract int getRadius();

  /**
   * The coordinates use boxed Double, unlike the primitive radius, so implementations may hold
   * null here.
   */
  public abstract void setLatitude(Double latitude);

  public abstract Double getLatitude();

  public abstract void setLongitude(Double longitude);

  public abstract Double getLongitude();

  public abstract void setFromLatitude(Double latitude);

  public abstract Double getFromLatitude();

  public abstract void setFromLongitude(Double longitude);

  public abstract Double getFromLongitude();

  public abstract void setMapBounds(MapBounds mapBounds);

  public abstract MapBounds getMapBounds();

  public abstract List<SearchFacetParameter> getFacets();

  /**
   * setFacets replaces the whole list, while addFacet below appends a single entry.
   */
  public abstract void setFacets(List<SearchFacetParameter> facets);

  public abstract void addFacet(SearchFacetParameter facet);

  public abstract void setCurrentLocationActive(boolean currentLocationActive);

  public abstract boolean isCurrentLocationActive();

  public abstract boolean isOneClick();

  public abstract void setOneClick(boolean isOneClick);
}
