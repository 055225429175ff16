// Stand-in for Umeng's common SDK set-up (not served by any registry): analytics records nothing here, so there is nothing to start.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
