/*
 * Stand-in for the Baidu map SDK's SearchResult: the outcome code every search result carries.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
	public ERRORNO error = ERRORNO.NO_ERROR;

	/**
	 * NO_ERROR: hits found; RESULT_NOT_FOUND: none anywhere; AMBIGUOUS_KEYWORD: none in the city
	 * asked, but some in other cities.
	 */
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD
	}
}
