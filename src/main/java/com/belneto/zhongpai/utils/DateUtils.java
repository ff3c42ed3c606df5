package com.belneto.zhongpai.utils;

import java.util.Calendar;

/**
 * Calendar helpers; months are 1 to 12.
 */
public class DateUtils {

    /**
     * 1 for Sunday up to 7 for Saturday.
     */
    public static int getDayOfWeek(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public static int getDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
