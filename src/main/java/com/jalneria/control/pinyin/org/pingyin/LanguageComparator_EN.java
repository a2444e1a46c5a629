package com.jalneria.control.pinyin.org.pingyin;

import java.util.Comparator;

public class LanguageComparator_EN implements Comparator<String> {
    
	public int compare(String o1, String o2) {
        String ostr1 = o1;
        String ostr2 = o2;
        // Orders strings ignoring case. A null argument throws NullPointerException.
        return ostr1.compareToIgnoreCase(ostr2);
    }
}
