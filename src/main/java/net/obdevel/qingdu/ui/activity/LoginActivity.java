/*
 * Signs the user in, either by phone number plus verification code or through a third-party
 * account, with AccountLoginPresenter making the network calls and answering through the LoginView
 * callbacks. Asking for a code starts a 60-second countdown on the button and calls sendCode; the
 * login button shows a progress dialog and calls login. A token answer is stored in MMKV, and its
 * second dot-separated segment is decoded to get the user id and nickname. Global login state is
 * then set and the activity finishes. Every token answer also posts RefreshAttentionEvent.
 * Third-party sign-in goes through UMShareAPI, which needs onActivityResult forwarded to it.
 */
package net.obdevel.qingdu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.bean.UserBean;
import net.obdevel.qingdu.db.DbManager;
import net.obdevel.qingdu.event.RefreshAttentionEvent;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.DecodeResponse;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.presenter2.AccountLoginPresenter;
import net.obdevel.qingdu.ui.viewImpl.LoginView;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.view.ClearEditText;
import net.obdevel.qingdu.view.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.login_action_bar)
    Toolbar loginActionBar;

    @BindView(R.id.login_action_bar_title)
    TextView loginActionBarTitle;

    @BindView(R.id.login_top)
    LinearLayout loginTop;

    @BindView(R.id.login_phone)
    ClearEditText loginPhone;

    @BindView(R.id.login_code)
    ClearEditText loginCode;

    @BindView(R.id.login_view_chine)
    TextView loginViewChine;

    @BindView(R.id.login_view_get_code)
    TextView loginViewGetCode;

    @BindView(R.id.login_login_go)
    Button loginLoginGo;

    @BindView(R.id.login_rule)
    TextView loginRule;

    @BindView(R.id.login_bottom)
    LinearLayout loginBottom;

    @BindView(R.id.login_view_divide)
    View loginViewDivide;

    @BindView(R.id.login_type_qq)
    ImageView loginTypeQq;

    @BindView(R.id.login_type_weixin)
    ImageView loginTypeWeixin;

    @BindView(R.id.login_type_weibo)
    ImageView loginTypeWeibo;

    /**
     * Holds the countdown so onDestroy can dispose it and stop updates to a destroyed activity's
     * views.
     */
    Disposable countDownSubscription;

    private AccountLoginPresenter loginPresenter;

    @BindView(R.id.login_type_wechat_relative)
    RelativeLayout loginTypeWechatRelative;

    @BindView(R.id.login_type_qq_relative)
    RelativeLayout loginTypeQqRelative;

    @BindView(R.id.login_type_other)
    TextView loginTypeOther;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        loginActionBarTitle.setTypeface(font);
        loginActionBar.setNavigationOnClickListener(v -> {
            finish();
        });
        loginPresenter = new AccountLoginPresenter();
        loginPresenter.attachView(this);

        // MMKV returns false for a key that was never stored, so both flags default to false.
        boolean show_qq = MMKV.defaultMMKV().decodeBool("show_qq");
        boolean show_we_chat = MMKV.defaultMMKV().decodeBool("show_we_chat");
        // QQ row is always shown; the WeChat row shows only when "show_we_chat" is false, and the
        // "other" label is hidden only when both flags are true. Example: show_qq true and
        // show_we_chat false leave both the WeChat row and the label visible.
        loginTypeQqRelative.setVisibility(View.VISIBLE);
        if (show_we_chat){
            loginTypeWechatRelative.setVisibility(View.GONE);
        }else {
            loginTypeWechatRelative.setVisibility(View.VISIBLE);
        }
        if (show_qq && show_we_chat){
            loginTypeOther.setVisibility(View.GONE);
        }else {
            loginTypeOther.setVisibility(View.VISIBLE);
        }
    }

    @SingleClick
    public void onViewClick(View view) {
        // Taps on ids not listed here do nothing.
        switch (view.getId()) {
            case R.id.login_view_get_code:
                String phone = loginPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showCenterToast(getApplicationContext(), "请输入手机号");
                    return;
                }
                // 60 秒倒计时，结束后可重新获取验证码
                countDownSubscription = Flowable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(aLong -> {
                            // intervalRange(0, 60, 0, 1 s) emits 0 through 59, the first at once,
                            // so the label counts 60s down to 1s and completion comes 59 seconds
                            // after the tap.
                            loginViewGetCode.setEnabled(false);
                            loginViewGetCode.setText(60L - aLong + "s");
                            loginViewGetCode.setBackground(null);
                            loginViewGetCode.setTextColor(getResources().getColor(R.color.color_blue_get_code_normal));
                        })
                        .doOnComplete(() -> {
                            loginViewGetCode.setEnabled(true);
                            loginViewGetCode.setEnabled(true);
                            loginViewGetCode.setText("重新获取");
                            loginViewGetCode.setTextColor(getResources().getColor(R.color.color_blue_get_code));
                        })
                        .subscribe();
                // The code request goes out in parallel with the countdown; its result arrives in
                // getCodeSuccess or getCodeFail.
                loginPresenter.sendCode(getApplicationContext(), phone);
                break;
            case R.id.login_login_go:
                // Counted before validation, so taps with empty fields are tracked too.
                MobclickAgent.onEvent(this, "login", "phone");
                String loginName = loginPhone.getText().toString().trim();
                String code = loginCode.getText().toString().trim();
                if (TextUtils.isEmpty(loginName)) {
                    ToastUtil.showCenterToast(getApplicationContext(), "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showCenterToast(getApplicationContext(), "请输入验证码");
                    return;
                }
                // The dialog is closed again in loginSuccess or loginFail.
                CustomProgressDialog.startSmallProgressDialog(this);
                loginPresenter.login(getApplicationContext(), loginName, code);
                break;
            case R.id.login_rule:
                startActivity(new Intent(getApplicationContext(), RuleActivity.class));
                break;
            case R.id.login_type_qq:
                loginByThirdParty(SHARE_MEDIA.QQ);
                break;
            case R.id.login_type_weibo:
                loginByThirdParty(SHARE_MEDIA.SINA);
                break;
            case R.id.login_type_weixin:
                loginByThirdParty(SHARE_MEDIA.WEIXIN);
                break;
        }
    }

    /**
     * Asks the chosen platform for the user's profile and passes it to the presenter as a
     * third-party login; the analytics event carries the platform name.
     */
    private void loginByThirdParty(SHARE_MEDIA platform) {
        MobclickAgent.onEvent(this, "login", platform.getName());
        UMShareConfig config = new UMShareConfig();
        // With this set, getPlatformInfo authorizes the account first instead of reusing an
        // earlier grant.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(getApplicationContext()).setShareConfig(config);
        UMShareAPI.get(getApplicationContext()).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Keys of the profile map that UMShareAPI hands back.
                String thirdPartyId = data.get("uid");
                String nickName = data.get("name");
                String head_img = data.get("iconurl");
                String token = data.get("accessToken");
                // Maps the three supported platforms to the login type string the presenter
                // expects; any other platform leaves it empty.
                String loginType = "";
                if (platform == SHARE_MEDIA.QQ) {
                    loginType = "QQ";
                } else if (platform == SHARE_MEDIA.WEIXIN) {
                    loginType = "WECHAT";
                } else if (platform == SHARE_MEDIA.SINA) {
                    loginType = "WEIBO";
                }
                loginPresenter.thirdPartyLogin(getApplicationContext(), token, thirdPartyId, nickName, head_img, loginType);
                // The progress dialog is closed by the presenter callbacks, which also decide
                // whether the activity finishes.
                CustomProgressDialog.startSmallProgressDialog(LoginActivity.this);
                // The profile is set as the activity result right away, before the server has
                // answered, and is returned whenever the activity finishes.
                Intent result = new Intent();
                result.putExtra("nick_name", nickName);
                result.putExtra("head_img", head_img);
                result.putExtra("uid", thirdPartyId);
                setResult(Activity.RESULT_OK, result);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastUtil.showCenterToast(getApplicationContext(), "登录失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastUtil.showCenterToast(getApplicationContext(), "取消登录");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no code was ever requested.
        if (countDownSubscription != null) countDownSubscription.dispose();
        // Pairs with attachView in onCreate.
        loginPresenter.detachView();
    }

    @Override
    public void loginSuccess(UserBean bean) {
        // This overload stores nothing; it only closes the dialog and leaves.
        CustomProgressDialog.stopSmallProgressDialog();
        finish();
    }

    @Override
    public void loginSuccess(String token) {
        CustomProgressDialog.stopSmallProgressDialog();
        // The raw token is saved before parsing, so it stays stored even if the decoding below
        // fails.
        MMKV.defaultMMKV().encode("token", token);
        // The dot is escaped because split takes a regular expression; a token with no dot skips
        // the user setup and leaves the activity open.
        String[] split = token.split("\\.");
        if (split.length > 1) {
            String content = split[1];
            YQLog.logError("content=" + content);
            // The second segment is URL-safe Base64 whose decoded text is JSON for DecodeResponse;
            // its info field is itself a JSON string, parsed again below.
            String info = new String(android.util.Base64.decode(content.getBytes(), Base64.URL_SAFE));
            Gson gson = new Gson();
            DecodeResponse decodeResponse = gson.fromJson(info, DecodeResponse.class);
            if (decodeResponse != null) {
                try {
                    JSONObject json = new JSONObject(decodeResponse.getInfo());
                    String userId = json.optString("id");
                    // Cached articles are removed before the new user id is stored.
                    DbManager.getInstance(getApplicationContext()).deleteAllArticles();
                    MMKV.defaultMMKV().encode("userId", userId);
                    MMKV.defaultMMKV().encode("user_name", json.optString("nickname"));
                    // Global login flag and session cache are reset only after the id and nickname
                    // are saved.
                    YQApplication.isLogin = true;
                    YQApplication.getInstance().sessionCache = null;
                    // Finishes only when every step succeeded; a JSONException is printed and the
                    // activity stays open.
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Posted for every token answer, whether or not decoding succeeded.
        EventBus.getDefault().post(new RefreshAttentionEvent());
    }

    @Override
    public void changePhoneSuccess() {

    }

    @Override
    public void changePhoneFail(String error) {

    }

    @Override
    public void loginFail(String error) {
        CustomProgressDialog.stopSmallProgressDialog();
        // A failed login also clears the global login flag.
        YQApplication.isLogin = false;
        ToastUtil.showCenterToast(getApplicationContext(), "登录失败");
    }

    @Override
    public void getCodeSuccess(String msg) {
        ToastUtil.showCenterToast(getApplicationContext(), msg);
        // The login button is enabled once the server confirms a code was sent.
        loginLoginGo.setEnabled(true);
    }

    @Override
    public void getCodeFail(String error) {
        // The server's error text is shown as is, and the countdown keeps running.
        ToastUtil.showCenterToast(getApplicationContext(), error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs this to deliver third-party authorization results to the listener in
        // loginByThirdParty.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // Page tracking under "login"; onPause ends the same page.
        MobclickAgent.onPageStart("login");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("login");
    }

    @Override
    public void loginOutFail(String error) {
        
    }

    @Override
    public void loginOutSuccess(String state) {
        
    }
}
