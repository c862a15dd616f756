/*
 * Stand-in for the Baidu map SDK's BaiduMap: the state of one MapView (centre, zoom 3..21, markers)
 * and the projection MapView draws with. No tiles are fetched; the map is a plain background with
 * the markers placed by a Web Mercator projection.
 */
package com.baidu.mapapi.map;

import android.graphics.PointF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
	static final float MIN_ZOOM = 3, MAX_ZOOM = 21;

	private final MapView view;
	LatLng center = new LatLng(0, 0);
	float zoom = 12;
	final List<Overlay> overlays = new ArrayList<Overlay>();
	OnMarkerClickListener markerClickListener;

	/**
	 * Told of a tap on a marker.
	 */
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	BaiduMap(MapView view) {
		this.view = view;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.zoom != null)
			zoom = update.zoom;
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom + update.zoomBy));
		if (update.target != null)
			center = update.target;
		invalidate();
	}

	/** Applies the change at once; the stand-in does not animate. */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Overlay addOverlay(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		overlays.add(marker);
		Collections.sort(overlays, new Comparator<Overlay>() {
			@Override
			public int compare(Overlay a, Overlay b) {
				return a.zIndex - b.zIndex;
			}
		});
		invalidate();
		return marker;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	void invalidate() {
		view.postInvalidate();
	}

	/** Screen position of a point on a view of the given size, the centre in the middle. */
	PointF toScreen(LatLng p, int width, int height) {
		double worldPx = 256 * Math.pow(2, zoom);
		double dx = (p.longitude - center.longitude) / 360 * worldPx;
		double dy = (mercator(p.latitude) - mercator(center.latitude)) / (2 * Math.PI) * worldPx;
		return new PointF((float) (width / 2 + dx), (float) (height / 2 - dy));
	}

	private static double mercator(double lat) {
		return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
	}
}
