/*
 * Thin pass-throughs to android.util.Base64 that add no logic of their own.
 */
package net.obdevel.qingdu.crypto;

import android.util.Base64;

/**
 * The android.util.Base64 calls of FileHelper under one name.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        // DEFAULT breaks lines every 76 characters and ends with a newline, unlike NO_WRAP.
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static String encodeToString(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }

    public static byte[] decode(String data, int flags) {
        return Base64.decode(data, flags);
    }
}
