/*
 * Stand-in for the Baidu map SDK's Overlay: something BaiduMap draws over the map, ordered by
 * zIndex.
 */
package com.baidu.mapapi.map;

public class Overlay {
	int zIndex;
}
