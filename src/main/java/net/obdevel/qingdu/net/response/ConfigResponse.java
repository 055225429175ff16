package net.obdevel.qingdu.net.response;

import com.google.gson.annotations.SerializedName;

/**
 * Switches from GET v1/configs; all default to false.
 */
public class ConfigResponse {

    @SerializedName("publish.upload.image.disable")
    private boolean _$PublishUploadImageDisable15;
    @SerializedName("login.oauth.wechat.disable")
    private boolean _$LoginOauthWechatDisable;
    @SerializedName("login.oauth.qq.disable")
    private boolean _$LoginOauthQqDisable;

    public boolean is_$PublishUploadImageDisable15() {
        return _$PublishUploadImageDisable15;
    }

    public boolean is_$LoginOauthWechatDisable() {
        return _$LoginOauthWechatDisable;
    }

    public boolean is_$LoginOauthQqDisable() {
        return _$LoginOauthQqDisable;
    }
}
