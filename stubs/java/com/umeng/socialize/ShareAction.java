// Stand-in for Umeng share's share request (the SDK and the platforms' apps are not served or present here): answers through the listener as the SDK would once the platform returns.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMImage media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts, then reports success, or an error when there is no platform or no readable media. */
    public void share() {
        final SHARE_MEDIA target = platform;
        final UMImage image = media;
        final UMShareListener callback = listener;
        // Without a callback this stub does nothing at all, whereas the SDK still opens the
        // platform's share screen.
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onStart(target);
            if (target == null) {
                callback.onError(null, new IllegalStateException("no platform chosen"));
            } else if (image == null || !image.isReadable()) {
                callback.onError(target, new IllegalStateException("no media to share"));
            } else {
                callback.onResult(target);
            }
        });
    }
}
