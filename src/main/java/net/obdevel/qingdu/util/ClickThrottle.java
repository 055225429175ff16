/*
 * Reports a click as too fast when it lands within the interval of the last accepted one; one
 * static timestamp is shared by every caller.
 */
package net.obdevel.qingdu.util;

/**
 * 防快速点击
 */
public final class ClickThrottle {

    private static long lastClickTime;

    public static boolean isFastClick(long interval) {
        long time = System.currentTimeMillis();

        if (Math.abs(time - lastClickTime) < interval) {
            return true;
        }

        lastClickTime = time;

        return false;
    }
}
