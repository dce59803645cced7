package com.rennetra.lapple.persimmon.utils.links.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音, upper case without spaces ("张三" -> "ZHANGSAN"), by the platform's ICU
 * transliterator. Letters and digits pass through; other text is kept as it is.
 */
public class PinYinUtils {
    private static Transliterator transliterator;

    public static synchronized String getPinyin(String str) {
        if (str == null) {
            return "";
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        }
        return transliterator.transliterate(str).replaceAll("\\s", "");
    }
}
