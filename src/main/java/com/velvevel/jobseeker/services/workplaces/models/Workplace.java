/*
 * Plain data holders for workplace query results, with getters only. The base class keeps four
 * paging counters: start, end, requested and total. Three inner subclasses, Map, Suggestions and
 * List, each add a list of items carrying an id, a first line and coordinates. The shown code sets
 * none of these fields itself. Every class is Serializable, and the subclasses are non-static
 * inner classes. Each instance therefore holds a hidden reference to an enclosing Workplace, and
 * serializing an instance also serializes that enclosing object.
 */
package com.velvevel.jobseeker.services.workplaces.models;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;
import java.util.ArrayList;

public class Workplace implements Serializable{

	private int endNum;
	private int numRequested;
	private int startNum;
	private int total;
	
	public int getEndNum() {
		return endNum;
	}

	public int getNumRequested() {
		return numRequested;
	}

	public int getStartNum() {
		return startNum;
	}

	public int getTotal() {
		return total;
	}

	/**
	 * Map inherits its own copy of the paging counters and also belongs to an enclosing Workplace
	 * instance. It is built with outer.new Map().
	 */
	public class Map extends Workplace implements Serializable {
		
		private ArrayList<Item> list;
		
		public class Item implements ClusterItem, Serializable {
			
			private String line1;
			private double lat;
			private double lng;
			private String id;
			
			public String getId() {
				return id;
			}
			
			public double getLatitude() {
				return lat;
			}
			
			public String getLine1() {
				return line1;
			}
			
			public double getLongitude() {
				return lng;
			}

			/**
			 * Lets the maps clustering library place the item. A new LatLng is built from lat and
			 * lng on every call.
			 */
			@Override
			public LatLng getPosition() {
				return new LatLng(lat, lng);
			}
		}

		public ArrayList<Item> getList() {
			return list;
		}
	}
	
	public class Suggestions extends Workplace implements Serializable {
		
		/**
		 * These are the expected values of Item.type, read through getType().
		 */
		public static final int TYPE_LOCATION = 0;
		public static final int TYPE_SUGGESTION = 1;
		public static final int TYPE_HISTORY = 2;
		
		private ArrayList<Item> list;
		
		public class Item implements Serializable {
			private String line1;
			private String line2;
			private double lat;
			private double lng;
			private String id;
			private int type;
			
			public String getId() {
				return id;
			}
			
			public double getLatitude() {
				return lat;
			}
			
			public String getLine1() {
				return line1;
			}

			public String getLine2() {
				return line2;
			}

			public double getLongitude() {
				return lng;
			}
			
			public int getType() {
				return type;
			}
		}

		public ArrayList<Item> getList() {
			return list;
		}
	}
	
	/**
	 * Within Workplace the simple name List means this class, not java.util.List.
	 */
	public class List extends Workplace implements Serializable {
		
		private ArrayList<Item> list;
		
		public class Item implements Serializable {
			
			private String line1;
			private String line2;
			private double lat;
			private double lng;
			private String id;
			
			public String getId() {
				return id;
			}
			
			public double getLatitude() {
				return lat;
			}
			
			public String getLine1() {
				return line1;
			}

			public String getLine2() {
				return line2;
			}

			public double getLongitude() {
				return lng;
			}
		}

		public ArrayList<Item> getList() {
			return list;
		}
	}
}
