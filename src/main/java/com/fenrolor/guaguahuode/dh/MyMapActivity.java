/*
 * A MapView fills the screen, and onCreate starts one POI search per place in the "places" extra.
 * Every PoiSearch, including retries, is kept in searches until onDestroy destroys them and then
 * the map. A found place becomes a marker titled with its address, and tapping a marker toasts
 * that title. The MapView gets the activity's pause, resume and destroy calls.
 */
package com.fenrolor.guaguahuode.dh;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.fenrolor.base.BaseActivity;
import com.fenrolor.bean.OpenArea;
import com.fenrolor.bean.PlaceInfo;
import com.fenrolor.utils.MultiUtils;

import java.util.ArrayList;

/**
 * 地图: a marker for each place of the "places" extra. The places carry only an address, so each is
 * looked up by a POI search in the shop's city, or in the first other city that has it.
 */
public class MyMapActivity extends BaseActivity {
	private MapView mapView;
	private BaiduMap baiduMap;
	/**
	 * Holds every search started, including retries in suggested cities, so onDestroy can destroy
	 * each one.
	 */
	private final ArrayList<PoiSearch> searches = new ArrayList<PoiSearch>();
	/**
	 * Set by the first marker, so later results do not move the map.
	 */
	private boolean centered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mapView = new MapView(this);
		setContentView(mapView);
		baiduMap = mapView.getMap();
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				MultiUtils.showToast(context, marker.getTitle());
				// Returning true consumes the click.
				return true;
			}
		});

		@SuppressWarnings("unchecked")
		ArrayList<PlaceInfo> places = (ArrayList<PlaceInfo>) getIntent().getSerializableExtra("places");
		// The searches run at once, so markers appear in the order the replies arrive, not in list
		// order.
		for (PlaceInfo place : places) {
			search(shopCity(), place.getAddress());
		}
	}

	/** The shop's city: the second level of its area, or the first where there is no second */
	private String shopCity() {
		OpenArea area = userDetail.getOpenArea();
		// A province area whose sub list starts with a city gives that city's name; an area with a
		// null or empty sub list gives its own name.
		if (area.getSub() != null && area.getSub().size() > 0) {
			area = area.getSub().get(0);
		}
		return area.getName();
	}

	/**
	 * Each call makes a new PoiSearch and asks for one page of one result.
	 */
	private void search(String city, final String address) {
		final PoiSearch poiSearch = PoiSearch.newInstance();
		searches.add(poiSearch);
		poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				if (result == null) {
					return;
				}
				if (result.error == SearchResult.ERRORNO.NO_ERROR && result.getAllPoi().size() > 0) {
					// Only the first POI is used as the place.
					addMarker(result.getAllPoi().get(0), address);
				} else if (result.error == SearchResult.ERRORNO.AMBIGUOUS_KEYWORD
						&& result.getSuggestCityList().size() > 0) {
					// An ambiguous keyword is searched again in the first suggested city through
					// another PoiSearch. Other errors and empty results leave the place without a
					// marker.
					search(result.getSuggestCityList().get(0).city, address);
				}
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
			}
		});
		poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(address).pageNum(1)
				.pageCapacity(1));
	}

	private void addMarker(PoiInfo poi, String address) {
		ArrayList<BitmapDescriptor> icons = new ArrayList<BitmapDescriptor>();
		icons.add(BitmapDescriptorFactory.fromResource(R.drawable.bc));
		baiduMap.addOverlay(new MarkerOptions().position(poi.location).icons(icons).title(address));
		// The map opens on the first place found
		if (!centered) {
			centered = true;
			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(poi.location));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The searches are destroyed before the map.
		for (PoiSearch poiSearch : searches) {
			poiSearch.destroy();
		}
		mapView.onDestroy();
	}
}
