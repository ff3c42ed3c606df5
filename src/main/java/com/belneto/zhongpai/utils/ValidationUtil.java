package com.belneto.zhongpai.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ValidationUtil {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * True when the text holds a Chinese character.
     */
    public static boolean isChinese(String str) {
        return str != null && str.matches(".*[\\u4e00-\\u9fa5].*");
    }

    /**
     * Checks an 18-character resident ID number (birth date and check digit).
     * Returns "" when valid, else the reason.
     */
    public static String isIDCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return "身份证号码应为18位";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            if (format.parse(id.substring(6, 14)).getTime() > System.currentTimeMillis()) {
                return "身份证生日无效";
            }
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        char check = "10X98765432".charAt(sum % 11);
        if (Character.toUpperCase(id.charAt(17)) != check) {
            return "身份证校验码无效";
        }
        return "";
    }
}
