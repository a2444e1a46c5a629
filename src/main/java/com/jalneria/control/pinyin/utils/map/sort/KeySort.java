/*
 * Generic contract that pulls a key of type K out of a value of type V.
 */
package com.jalneria.control.pinyin.utils.map.sort;

public interface KeySort<K, V> {
	public K getKey(V v);
}
