/*
 * Describes parcelable input for search suggestions: current keyword, location and coordinates,
 * the prior location and coordinates, and a job seeker id.
 */
package com.velvevel.search.app.suggestions.entities;

import android.os.Parcelable;

public interface ISuggestionParameters extends Parcelable {

  String getKeyword();

  String getLocation();

  /**
   * The getters return boxed Double, which may be null, whereas the setters take primitive double
   * and so cannot store null.
   */
  Double getLatitude();

  Double getLongitude();

  Double getPriorLatitude();

  Double getPriorLongitude();

  String getPriorLocation();

  String getJobSeekerId();

  void setKeyword(String keyword);

  void setLocation(String location);

  void setLatitude(double latitude);

  void setLongitude(double longitude);

  void setPriorLatitude(double latitude);

  void setPriorLongitude(double longitude);

  void setPriorLocation(String priorLocation);

  void setJobSeekerId(String jobSeekerId);

  boolean hasSuggestionText();
}
