/*
 * Wraps android.util.Log so that each level, from verbose to error, writes under the single tag
 * "YQ", and only while AppConfig.isDebug is true. Each level has two forms. One prefixes the
 * message with the caller's tag and a comma; the other logs the message alone.
 */
package net.obdevel.qingdu.util;

import android.util.Log;

import net.obdevel.qingdu.base.config.AppConfig;

public class YQLog {

    public static void logVerbose(String logTag, String logInfo) {
        if (AppConfig.isDebug) {
            // The caller's tag becomes part of the message, so logVerbose("Net", "ok") writes
            // "Net,ok". All entries can still be filtered by the one tag "YQ".
            Log.v("YQ", logTag + "," + logInfo);
        }
    }

    public static void logVerbose(String logInfo) {
        if (AppConfig.isDebug) {
            Log.v("YQ", logInfo);
        }
    }

    public static void logDebug(String logTag, String logInfo) {
        if (AppConfig.isDebug) {
            Log.d("YQ", logTag + "," + logInfo);
        }
    }

    public static void logDebug(String logInfo) {
        if (AppConfig.isDebug) {
            Log.d("YQ", logInfo);
        }
    }

    public static void logInfo(String logTag, String logInfo) {
        if (AppConfig.isDebug) {
            Log.i("YQ", logTag + "," + logInfo);
        }
    }

    public static void logInfo(String logInfo) {
        if (AppConfig.isDebug) {
            Log.i("YQ", logInfo);
        }
    }

    public static void logWarn(String logTag, String logInfo) {
        if (AppConfig.isDebug) {
            Log.w("YQ", logTag + "," + logInfo);
        }
    }

    public static void logWarn(String logInfo) {
        if (AppConfig.isDebug) {
            Log.w("YQ", logInfo);
        }
    }

    public static void logError(String logTag, String logInfo) {
        if (AppConfig.isDebug) {
            Log.e("YQ", logTag + "," + logInfo);
        }
    }

    public static void logError(String logInfo) {
        if (AppConfig.isDebug) {
            Log.e("YQ", logInfo);
        }
    }
}
