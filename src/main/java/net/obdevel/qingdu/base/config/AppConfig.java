/*
 * Holds static settings that are read once, when the class is first loaded. ApiClient re-reads
 * apiBaseUrl on each call.
 */
package net.obdevel.qingdu.base.config;

/**
 * Run-time settings. Both are read from system properties so that a run or a test can point the
 * app at a back-end on this machine.
 */
public class AppConfig {

    /**
     * parseBoolean gives false for any value other than "true" in any letter case.
     */
    public static boolean isDebug = Boolean.parseBoolean(System.getProperty("qingdu.debug", "true"));

    /**
     * Base address of the back-end; Retrofit needs the trailing '/'.
     */
    public static String apiBaseUrl = System.getProperty("qingdu.api", "http://127.0.0.1:8080/");
}
