/*
 * Stand-in for the Baidu map SDK's BitmapDescriptorFactory: wraps a drawable resource as a marker
 * image.
 */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
