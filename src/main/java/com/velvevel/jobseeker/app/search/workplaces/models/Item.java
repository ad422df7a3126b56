package com.velvevel.jobseeker.app.search.workplaces.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;

/**
 * One workplace of a search or a suggestion: its name and description (the address) for the list and the sheet, and
 * its place for the map. Type 0 is a single workplace, type 1 a keyword to search for.
 */
public class Item implements ClusterItem, Serializable {

	private String id;
	private String name;
	private String description;
	private int type;
	private double lat;
	private double lng;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getLatitude() {
		return lat;
	}

	public double getLongitude() {
		return lng;
	}

	@Override
	public LatLng getPosition() {
		return new LatLng(lat, lng);
	}
}
