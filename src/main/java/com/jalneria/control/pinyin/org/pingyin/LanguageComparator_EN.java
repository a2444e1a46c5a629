/*
 * Orders strings alphabetically ignoring case, so "apple" sorts before "Banana".
 */
package com.jalneria.control.pinyin.org.pingyin;

import java.util.Comparator;

public class LanguageComparator_EN implements Comparator<String> {
    
	public int compare(String o1, String o2) {
        return o1.compareToIgnoreCase(o2);
    }
}
