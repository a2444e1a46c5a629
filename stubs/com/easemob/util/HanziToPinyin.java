// Stands for Easemob's util.HanziToPinyin: splits text into tokens whose target is the pinyin (Latin
// letters) of each Chinese character, using the platform's Han-Latin transliterator.
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();
    private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static class Token {
        public String source;
        public String target;

        public Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        for (int i = 0; i < input.length(); ) {
            String c = input.substring(i, i + Character.charCount(input.codePointAt(i)));
            tokens.add(new Token(c, toLatin.transliterate(c).trim()));
            i += c.length();
        }
        return tokens;
    }
}
