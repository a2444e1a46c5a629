// Stands for Easemob's util.HanziToPinyin: splits text into tokens whose target is the pinyin of each
// Chinese character (the served pinyin4j does the work); other characters stand for themselves.
package com.easemob.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public static class Token {
        public String source;
        public String target;

        public Token(String source, String target) {
            this.source = source;
            this.target = target;
        }
    }

    private HanziToPinyin() {
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        // One token per char with no type field; Easemob's version joins runs of Latin letters
        // into one token and marks each token's type.
        for (char c : input.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // the format above is a valid combination
            }
            tokens.add(new Token(String.valueOf(c), pinyin != null && pinyin.length > 0 ? pinyin[0] : String.valueOf(c)));
        }
        return tokens;
    }
}
