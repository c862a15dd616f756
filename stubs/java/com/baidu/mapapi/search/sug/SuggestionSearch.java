/*
 * Stand-in for the Baidu map SDK's SuggestionSearch. The app only declares one and releases it;
 * place searches go through PoiSearch, so this holds nothing to release.
 */
package com.baidu.mapapi.search.sug;

public class SuggestionSearch {
	private SuggestionSearch() {
	}

	public void destroy() {
	}
}
