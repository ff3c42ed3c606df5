package com.belneto.zhongpai.utils;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtils {

    /**
     * The index letter of a name: the upper-case first letter of its first character's pinyin
     * (or of the character itself), "#" when that is not a letter A to Z. "中拍" gives "Z".
     */
    public static String getNickFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        char c = name.charAt(0);
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyins != null && pinyins.length > 0) {
            c = pinyins[0].charAt(0);
        }
        c = Character.toUpperCase(c);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
