/*
 * Runs the launch screen. On a first launch, judged by the first_enter flag in the default MMKV
 * store (true when the key is absent), it shows a consent dialog and loads remote config and
 * starts analytics only after confirmation. Otherwise it loads config at once and starts a
 * three-second countdown to MainActivity. ConfigPresenter reports back through getConfigSuccess or
 * getConfigFail, and either callback opens GuideActivity while first_enter is still true.
 */
package net.obdevel.qingdu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.db.DbManager;
import net.obdevel.qingdu.net.response.ConfigResponse;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.presenter2.ConfigPresenter;
import net.obdevel.qingdu.ui.viewImpl.ConfigView;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.view.ChoosePrivateDialog;

/**
 * @name 启动页
 */
public class SplashActivity extends BaseActivity implements ConfigView {
    /**
     * Stays null unless startCountdown runs, which only happens when first_enter is false, so
     * onDestroy checks it before cancelling.
     */
    private CountDownTimer countDownTimer;
    private ChoosePrivateDialog privateDialog;
    private ConfigPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_layout);
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
        ButterKnife.bind(this);
        presenter = new ConfigPresenter();
        presenter.attachView(this);

        if (MMKV.defaultMMKV().decodeBool("first_enter", true)) {
            privateDialog = new ChoosePrivateDialog(this);
            privateDialog.setOnClickBottomListener(new ChoosePrivateDialog.OnClickBottomListener() {
                @Override
                public void onChooseConfirmClick() {
                    // On first launch, config and analytics start only from this confirm handler,
                    // and no countdown is started, so leaving the screen depends on the config
                    // callbacks.
                    privateDialog.dismiss();
                    requestConfig();
                    // 友盟初始化
                    UMConfigure.init(getApplicationContext(), UMConfigure.DEVICE_TYPE_PHONE, null);
                }

                @Override
                public void onChooseCancelClick() {
                    // Cancel ends the splash without requesting config, so nothing is stored and
                    // first_enter is left as it was.
                    finish();
                    privateDialog.dismiss();
                }

                @Override
                public void onChooseServiceClick() {
                    Intent intent = new Intent(getApplicationContext(),RuleActivity.class);
                    startActivity(intent);
                }

                @Override
                public void onChoosePrivateClick() {
                    // Opens the same screen as the service link; the two differ only by this extra
                    // type = 1, which the service link does not send.
                    Intent intent = new Intent(getApplicationContext(),RuleActivity.class);
                    intent.putExtra("type",1);
                    startActivity(intent);
                }
            });
            privateDialog.show();
        } else {
            requestConfig();
            startCountdown();
        }
    }

    private void requestConfig() {
        // The database is initialized just before the config request, and both run only through
        // this method, so on first launch neither runs before consent.
        DbManager.getInstance(getApplicationContext()).init();
        // The channel name read from the manifest is sent with the request and may be null.
        presenter.loadConfig(getApplicationContext(), getChannelName(this));
    }

    private void startCountdown() {
        // 3秒 是指总共需要倒计时的时间
        // 1秒 是指间隔多少时间后，调用一次方法onTick
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String ss = "剩余" + millisUntilFinished / 1000 + "秒";
            }

            @Override
            public void onFinish() {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the countdown ends opens nothing later.
        if (countDownTimer != null) countDownTimer.cancel();
        presenter.detachView();
    }

    @Override
    public void getConfigSuccess(ConfigResponse configResponse) {
        // Flags are saved before the first_enter check, so every successful load stores them;
        // is_show_pic holds the negation of the upload-disable flag.
        MMKV.defaultMMKV().encode("is_show_pic", !configResponse.isPublishUploadImageDisable());
        MMKV.defaultMMKV().encode("show_we_chat", configResponse.isLoginOauthWechatDisable());
        MMKV.defaultMMKV().encode("show_qq", configResponse.isLoginOauthQqDisable());
        // When first_enter is false nothing navigates here, and the countdown started in onCreate
        // opens MainActivity instead.
        if (MMKV.defaultMMKV().decodeBool("first_enter", true)) {
            startActivity(new Intent(getApplicationContext(), GuideActivity.class));
            finish();
        }
    }

    @Override
    public void getConfigFail(String msg) {
        // A failed config request still moves a first launch on to the guide and leaves any stored
        // flags unchanged.
        if (MMKV.defaultMMKV().decodeBool("first_enter", true)) {
            startActivity(new Intent(getApplicationContext(), GuideActivity.class));
            finish();
        }
    }
    /**
     * Reads UMENG_CHANNEL from this app's manifest meta-data. It returns null for a null activity,
     * a missing package manager, missing meta-data or a lookup failure; because of the string
     * concatenation, a missing key gives the text "null" and a numeric value gives its decimal
     * text.
     */
    public static String getChannelName(Activity activity) {
        if (activity == null) {
            return null;
        }
        String channelName = null;
        try {
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        channelName = applicationInfo.metaData.get("UMENG_CHANNEL") + "";
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        YQLog.logError(channelName + "---渠道号");
        return channelName;
    }

    @Override
    public void onResume() {
        // Page tracking starts here and ends in onPause under the same name, so the two strings
        // must match.
        MobclickAgent.onPageStart("splash");
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("splash");
    }
}
