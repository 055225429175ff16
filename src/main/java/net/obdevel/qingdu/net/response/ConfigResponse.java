/*
 * Gson data class for server feature switches. A key missing from the reply leaves its field
 * false, which reads as the feature not being disabled.
 */
package net.obdevel.qingdu.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * Switches from GET v1/configs; all default to false.
 */
public class ConfigResponse {

    @SerializedName("publish.upload.image.disable")
    private boolean publishUploadImageDisable;
    @SerializedName("login.oauth.wechat.disable")
    private boolean loginOauthWechatDisable;
    @SerializedName("login.oauth.qq.disable")
    private boolean loginOauthQqDisable;

    public boolean isPublishUploadImageDisable() {
        return publishUploadImageDisable;
    }

    public boolean isLoginOauthWechatDisable() {
        return loginOauthWechatDisable;
    }

    public boolean isLoginOauthQqDisable() {
        return loginOauthQqDisable;
    }
}
