/*
 * Stand-in for the Baidu map SDK's PoiInfo: one place (point of interest) of a search result, read
 * by PoiSearch from the place data file.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String uid;
	public String name;
	public String address;
	public String city;
	public LatLng location;
}
