package com.belneto.zhongpai.utils;

import com.blankj.utilcode.util.EncryptUtils;

public class MD5 {

    /**
     * The MD5 of the UTF-8 text as 32 lower-case hex digits.
     */
    public static String get32MD5Str(String str) {
        return EncryptUtils.encryptMD5ToString(str).toLowerCase();
    }
}
