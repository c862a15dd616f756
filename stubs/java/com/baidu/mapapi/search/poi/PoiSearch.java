/*
 * Stand-in for the Baidu map SDK's PoiSearch. No network: it searches a small place data file, a
 * JSON array of {uid, name, address, city, location: {latitude, longitude}}, read on each search
 * from the path in the system property "stub.places" (default "stubs/data/places.json", relative to
 * the working directory; tests run from the repo root). A missing file means no places. A place
 * matches when its name or address contains the keyword (or the keyword contains its name), and it
 * lies in the city asked (a trailing "市" is ignored). Results go to the listener on the main
 * looper.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		final PoiResult result = new PoiResult();
		List<PoiInfo> hits = new ArrayList<PoiInfo>();
		Map<String, CityInfo> others = new LinkedHashMap<String, CityInfo>();
		String city = cityKey(option.city);
		String keyword = option.keyword == null ? "" : option.keyword.trim();
		for (PoiInfo p : loadPlaces()) {
			if (keyword.length() == 0 || !(contains(p.name, keyword) || contains(p.address, keyword)
					|| (p.name != null && p.name.length() > 0 && keyword.contains(p.name))))
				continue;
			if (cityKey(p.city).equals(city)) {
				hits.add(p);
			} else {
				CityInfo c = others.get(p.city);
				if (c == null) {
					c = new CityInfo();
					c.city = p.city;
					others.put(p.city, c);
				}
				c.num++;
			}
		}
		if (!hits.isEmpty()) {
			int from = (Math.max(option.pageNum, 1) - 1) * option.pageCapacity;
			result.pois.addAll(hits.subList(Math.min(from, hits.size()),
					Math.min(from + option.pageCapacity, hits.size())));
		} else if (!others.isEmpty()) {
			result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
			result.suggestCities.addAll(others.values());
		} else {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		}
		return deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiResult(result);
			}
		});
	}

	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		final PoiDetailResult result = new PoiDetailResult();
		result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		for (PoiInfo p : loadPlaces()) {
			if (p.uid != null && p.uid.equals(option.uid)) {
				result.error = SearchResult.ERRORNO.NO_ERROR;
				result.name = p.name;
				result.address = p.address;
				break;
			}
		}
		return deliver(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiDetailResult(result);
			}
		});
	}

	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	private boolean deliver(Runnable callback) {
		return listener != null && handler.post(callback);
	}

	private static boolean contains(String text, String keyword) {
		return text != null && text.toLowerCase().contains(keyword.toLowerCase());
	}

	private static String cityKey(String city) {
		String c = city == null ? "" : city.trim();
		return c.endsWith("市") ? c.substring(0, c.length() - 1) : c;
	}

	private static List<PoiInfo> loadPlaces() {
		String path = System.getProperty("stub.places", "stubs/data/places.json");
		try (Reader in = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
			PoiInfo[] places = new Gson().fromJson(in, PoiInfo[].class);
			return places == null ? new ArrayList<PoiInfo>() : Arrays.asList(places);
		} catch (Exception e) {
			return new ArrayList<PoiInfo>();
		}
	}
}
