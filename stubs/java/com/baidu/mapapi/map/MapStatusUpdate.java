/*
 * Stand-in for the Baidu map SDK's MapStatusUpdate: one change of the map's centre and/or zoom,
 * built by MapStatusUpdateFactory and applied by BaiduMap.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	final Float zoom;
	final float zoomBy;
	final LatLng target;

	MapStatusUpdate(Float zoom, float zoomBy, LatLng target) {
		this.zoom = zoom;
		this.zoomBy = zoomBy;
		this.target = target;
	}
}
