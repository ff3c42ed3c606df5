package com.belneto.zhongpai.utils;

import java.math.BigDecimal;

/**
 * Money arithmetic in decimal, so 0.1 + 0.2 gives 0.3.
 */
public class DoubleUtil {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * Rounded half up to two decimals: 15.005 gives 15.01.
     */
    public static double getTwoDecimal(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * The amount as text with two decimals and no exponent: 1.0E7 gives "10000000.00".
     */
    public static String doubleTransform(double value) {
        return BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
