/*
 * A capped map that evicts the least recently used entry.
 */
package com.drasalin.utils;

import java.util.LinkedHashMap;

/**
 * 按访问顺序淘汰的定长缓存
 */
public class LRULinkedHashMap<K, V> extends LinkedHashMap<K, V> {
	private final int maxCapacity;

	public LRULinkedHashMap(int maxCapacity) {
		// true selects access order: with capacity 2, put a, put b, get a, put c drops b.
		super(16, 0.75f, true);
		this.maxCapacity = maxCapacity;
	}

	@Override
	protected boolean removeEldestEntry(java.util.Map.Entry<K, V> eldest) {
		return size() > maxCapacity;
	}
}
