/*
 * Set only through the constructor and has no getters. Its field names therefore reach the JSON
 * only through a serialiser that reads fields directly, and renaming a field changes the key that
 * is sent.
 */
package net.obdevel.qingdu.bean;

/**
 * Device description, serialised to JSON and encrypted by CommonUtils.buildEncryptedHeader.
 */
public class CommonHeader {

    private String brand;
    private String type;
    private String factory;
    private String channel;
    private String appVersion;
    private String platform;
    private String version;
    private String imei;
    private String ip;
    private String mac;
    private int netType;

    public CommonHeader(String brand, String type, String factory, String channel, String appVersion,
                        String platform, String version, String imei, String ip, String mac, int netType) {
        this.brand = brand;
        this.type = type;
        this.factory = factory;
        this.channel = channel;
        this.appVersion = appVersion;
        this.platform = platform;
        this.version = version;
        this.imei = imei;
        this.ip = ip;
        this.mac = mac;
        this.netType = netType;
    }
}
