/*
 * Stand-in for the Baidu map SDK's Marker: an icon at a point of the map, made by
 * BaiduMap.addOverlay(MarkerOptions). Moving it redraws the map.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

public class Marker extends Overlay {
	final BaiduMap map;
	LatLng position;
	final ArrayList<BitmapDescriptor> icons;
	final String title;
	final int period;

	Marker(BaiduMap map, MarkerOptions o) {
		this.map = map;
		position = o.position;
		icons = o.icons;
		title = o.title;
		period = Math.max(1, o.period);
		zIndex = o.zIndex;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		map.invalidate();
	}

	public String getTitle() {
		return title;
	}
}
