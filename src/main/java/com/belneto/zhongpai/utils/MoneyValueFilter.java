package com.belneto.zhongpai.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a money field hold only digits with at most two decimals, e.g. "12.50".
 */
public class MoneyValueFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || result.matches("\\d+(\\.\\d{0,2})?")) {
            return null;
        }
        return dest.subSequence(dstart, dend);
    }
}
