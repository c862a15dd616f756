/*
 * Stand-in for the Baidu map SDK's PoiOverlay util: holds a POI search result shown on a map.
 * onPoiClick(index) is the hook for a tap on the index-th place; by default it does nothing.
 */
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.poi.PoiResult;

public class PoiOverlay {
	protected final BaiduMap map;
	private PoiResult result;

	public PoiOverlay(BaiduMap map) {
		this.map = map;
	}

	public void setData(PoiResult result) {
		this.result = result;
	}

	public PoiResult getPoiResult() {
		return result;
	}

	public boolean onPoiClick(int index) {
		return false;
	}
}
