/*
 * Write-only request body: there are no getters, and the field names are the JSON keys, so
 * renaming a field changes what the back-end receives. A fresh instance per call keeps fields set
 * for an earlier call from being sent again.
 */
package net.obdevel.qingdu.bean;

/**
 * Body of login and account calls; each call sets only its own fields, the rest are left out.
 */
public class UserBean {

    private String telephone;
    private String verifyCode;
    private String nickname;
    private String openid;
    /**
     * Third-party platform.
     */
    private String type;
    private String avatar;
    private String accessToken;
    private String oldTelephone;
    private String oldVerifyCode;
    private String nowTelephone;
    private String nowVerifyCode;
    /**
     * Upload area for v1/sts: "SENTENCE" or "USER".
     */
    private String uri;

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Stored as given; nothing here checks which platform names the back-end accepts.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOldTelephone(String oldTelephone) {
        this.oldTelephone = oldTelephone;
    }

    public void setOldVerifyCode(String oldVerifyCode) {
        this.oldVerifyCode = oldVerifyCode;
    }

    public void setNowTelephone(String nowTelephone) {
        this.nowTelephone = nowTelephone;
    }

    public void setNowVerifyCode(String nowVerifyCode) {
        this.nowVerifyCode = nowVerifyCode;
    }

    /**
     * Sent as given; the value is not checked against the two names listed above.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }
}
