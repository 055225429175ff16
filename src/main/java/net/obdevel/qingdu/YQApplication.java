/*
 * Fills static fields that screens read directly when the process starts: screen size in pixels,
 * the serif and bold typefaces, the storage and image folders, and the login flag taken from the
 * stored token and user id. It then registers a login filter and a network filter with
 * LoginManger. The login filter opens LoginActivity, answers from the static isLogin flag, and on
 * clear resets that flag and removes the stored account keys. The network filter checks the active
 * network and shows a centred toast when there is none. MMKV.initialize runs before any
 * defaultMMKV() call, including the ones ApiClient's interceptor makes later.
 */
package net.obdevel.qingdu;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import java.io.File;

import net.obdevel.qingdu.login.ILoginFilter;
import net.obdevel.qingdu.login.INetFilter;
import net.obdevel.qingdu.login.LoginManger;
import net.obdevel.qingdu.ui.activity.LoginActivity;
import net.obdevel.qingdu.util.ToastUtil;

/**
 * Application: app-wide state the screens read (login flag, screen size, typefaces, folders),
 * MMKV set-up and the login and network filters.
 */
public class YQApplication extends Application {

    /**
     * Set in onCreate, so it stays null until Application.onCreate has run.
     */
    private static YQApplication instance;

    /**
     * Set to true at start only when both "token" and "userId" are stored and non-empty;
     * clearLoginStatus sets it back to false.
     */
    public static boolean isLogin;
    public static int screenWidth;
    public static int screenHeight;
    public static Typeface typeface;
    public static Typeface font;
    public static Typeface titleTypeface;
    public static Typeface enTypeface;
    public static Typeface numberFont;
    public static String imageDir;
    public static String storageDir;

    /** Cleared on login; nothing else in the app reads it. */
    public Object sessionCache;

    static {
        // The lists' pull-up paging needs a footer; the layouts name none.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static YQApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        typeface = Typeface.SERIF;
        font = typeface;
        enTypeface = typeface;
        titleTypeface = Typeface.create(Typeface.SERIF, Typeface.BOLD);
        numberFont = Typeface.DEFAULT_BOLD;
        // getExternalFilesDir returns null when external storage is not available, and then the
        // internal files folder is used.
        File base = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        storageDir = base.getAbsolutePath();
        imageDir = storageDir + File.separator + "images";
        // The result of mkdirs is ignored; when the folder already exists it does nothing.
        new File(imageDir).mkdirs();
        // Both keys are required, so a stored token with an empty userId counts as logged out.
        isLogin = !TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token"))
                && !TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("userId"));
        LoginManger.getInstance().init(this, new ILoginFilter() {
            @Override
            public void login(Context context, int define) {
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK is needed because the context may not be an Activity; LoginFilterAspect
                // passes the application context here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public boolean isLogin(Context context) {
                // This reads the static field, not MMKV, so any code that stores or removes the
                // token must keep the field in step.
                return isLogin;
            }

            @Override
            public void clearLoginStatus(Context context) {
                isLogin = false;
                // The flag is cleared first, then these four keys are removed, so the next start
                // also counts as logged out.
                for (String key : new String[]{"token", "userId", "user_info", "user_name"}) {
                    MMKV.defaultMMKV().removeValueForKey(key);
                }
            }
        });
        LoginManger.getInstance().init(this, new INetFilter() {
            @Override
            public void network(Context context, int define) {
                ToastUtil.showCenterToast(context, "网络中断，请检查网络状态！");
            }

            @Override
            public boolean isNetAvailable(Context context) {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active, which counts as
                // offline.
                return info != null && info.isConnected();
            }
        });
    }
}
