/*
 * Stand-in for the Baidu map SDK's PoiDetailSearchOption: asks for the place with a uid.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
	String uid;

	public PoiDetailSearchOption poiUid(String uid) {
		this.uid = uid;
		return this;
	}
}
