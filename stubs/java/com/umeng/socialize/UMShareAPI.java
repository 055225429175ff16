// Stand-in for Umeng share's sign-in entry (the SDK and the platforms' apps are not served or present here): answers with a stable account per platform for this device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.statistics.common.DeviceConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static UMShareAPI instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<SHARE_MEDIA, String> tokens = new EnumMap<>(SHARE_MEDIA.class);
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /** Answers onComplete with uid, name, iconurl and accessToken; the token is renewed when the config asks for authorisation each time. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        // Only these four keys are filled here, while the SDK's map also carries others such as
        // gender.
        final Map<String, String> data = new HashMap<>();
        String uid = UUID.nameUUIDFromBytes((DeviceConfig.getDeviceIdForGeneral(context) + ":" + platform.name())
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        synchronized (tokens) {
            String token = tokens.get(platform);
            if (token == null || config.needAuthOnGetUserInfo) {
                token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(platform, token);
            }
            data.put("accessToken", token);
        }
        data.put("uid", uid);
        data.put("name", platform.getName() + "_" + uid.substring(0, 6));
        data.put("iconurl", "");
        main.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_GET_PROFILE, data);
        });
    }

    /** Forgets the platform's authorisation and answers onComplete. */
    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        synchronized (tokens) {
            tokens.remove(platform);
        }
        main.post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_DELETE, new HashMap<>());
        });
    }

    /** The platforms' own screens are never opened here, so no result of theirs comes back. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
