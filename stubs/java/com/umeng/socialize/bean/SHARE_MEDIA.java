// Stand-in for Umeng share's platform list (the SDK is not served by any registry): the platforms the app signs in with and shares to.
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    /**
     * The SDK's enum lists many more platforms.
     */
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
