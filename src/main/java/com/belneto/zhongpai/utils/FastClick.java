package com.belneto.zhongpai.utils;

/**
 * Guards a button against repeated taps.
 */
public class FastClick {
    private static final long MIN_DELAY = 1000;
    private static long lastClickTime;

    /**
     * True when at least a second has passed since the last accepted tap, so the tap may act.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_DELAY) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
