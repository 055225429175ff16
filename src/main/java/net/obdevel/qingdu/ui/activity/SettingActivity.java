/*
 * Settings screen with entries for clearing the cache, reading the service and privacy agreements,
 * logging out and deleting the account. onCreate binds the views, shows the current cache size and
 * attaches an AccountLoginPresenter, which onDestroy detaches. onViewClick routes taps by view id,
 * and the cache, logout and log-off actions each go through a confirm dialog. Of the LoginView
 * callbacks only loginOutSuccess acts: it clears the stored login state and finishes with
 * RESULT_OK.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.util.CacheUtil;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.bean.UserBean;
import net.obdevel.qingdu.login.LoginAssistant;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.presenter2.AccountLoginPresenter;
import net.obdevel.qingdu.ui.viewImpl.LoginView;
import net.obdevel.qingdu.view.ChooseCenterDialog;

public class SettingActivity extends BaseActivity implements LoginView {
    @BindView(R.id.setting_action_bar)
    Toolbar settingActionBar;
    @BindView(R.id.setting_clear_cache)
    TextView settingClearCache;
    @BindView(R.id.setting_about_us)
    TextView settingAboutUs;
    @BindView(R.id.setting_login_out)
    TextView settingLoginOut;
    @BindView(R.id.setting_service_protocol)
    TextView settingServiceProtocol;
    @BindView(R.id.setting_private_protocol)
    TextView settingPrivateProtocol;
    @BindView(R.id.setting_log_off)
    TextView settingLogOff;
    /**
     * Shared by all three dialog builders; each listener dismisses through this field, so it
     * closes whichever dialog was created last.
     */
    private ChooseCenterDialog chooseDialog;
    private AccountLoginPresenter presenter;
    @BindView(R.id.setting_action_bar_title)
    TextView settingActionBarTitle;
    @BindView(R.id.setting_bottom)
    LinearLayout settingBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_gray), 0);
        // font is inherited, since this class does not declare it.
        settingActionBarTitle.setTypeface(font);
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on just after.
        settingServiceProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        settingPrivateProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        settingServiceProtocol.getPaint().setAntiAlias(true);
        settingPrivateProtocol.getPaint().setAntiAlias(true);

        // Reading the cache size may throw; on failure the label keeps its layout text and the
        // screen still opens.
        try {
            settingClearCache.setText(CacheUtil.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        settingActionBar.setNavigationOnClickListener((view) -> {
            finish();
        });

        presenter = new AccountLoginPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Pairs with attachView in onCreate and runs before super.onDestroy.
        presenter.detachView();
        super.onDestroy();
    }

    @SingleClick
    public void onViewClick(View v) {
        // One Intent serves both protocol entries; the other branches never start it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.setting_clear_cache:
                showClearCacheDialog();
                break;

            case R.id.setting_login_out:
                showLoginOutDialog();
                break;

            case R.id.setting_service_protocol:
                intent.setClass(getApplicationContext(), RuleActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_private_protocol:
                intent.setClass(getApplicationContext(), RuleActivity.class);
                // Both agreements open RuleActivity; only the privacy one adds "type" 1, so the
                // service one gets RuleActivity's default.
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.setting_log_off:
                showLogOffDialog();
                break;
            default:
                break;
        }
    }

    public void showLogOffDialog() {
        // A new dialog is built on every tap; the title is set after show.
        chooseDialog = new ChooseCenterDialog(this);
        chooseDialog.setOnClickBottomListener(new ChooseCenterDialog.OnClickBottomListener() {
            @Override
            public void onChooseConfirmClick() {
                // Confirming log-off calls deleteAccount, which deletes the account (DELETE
                // v1/user/cancel); its success logs out through loginOutSuccess. The dialog closes
                // without waiting for the result.
                presenter.deleteAccount(getApplicationContext());
                chooseDialog.dismiss();
            }

            @Override
            public void onChooseCancelClick() {
                chooseDialog.dismiss();
            }
        });
        chooseDialog.show();
        chooseDialog.setTitle("确定注销账户？");
    }

    public void showLoginOutDialog() {
        chooseDialog = new ChooseCenterDialog(this);
        chooseDialog.setOnClickBottomListener(new ChooseCenterDialog.OnClickBottomListener() {
            @Override
            public void onChooseConfirmClick() {
                // Requests logout and closes the dialog at once; the result arrives later through
                // the LoginView callbacks.
                presenter.logout(getApplicationContext());
                chooseDialog.dismiss();
            }

            @Override
            public void onChooseCancelClick() {
                chooseDialog.dismiss();
            }
        });
        chooseDialog.show();
        chooseDialog.setTitle("确定退出登录？");
    }

    public void showClearCacheDialog() {
        chooseDialog = new ChooseCenterDialog(this);
        chooseDialog.setOnClickBottomListener(new ChooseCenterDialog.OnClickBottomListener() {
            @Override
            public void onChooseConfirmClick() {
                // After clearing, the label is set straight to "0KB" rather than measured again.
                CacheUtil.clearAllCache(getApplicationContext());
                settingClearCache.setText("0KB");
                ToastUtil.showCenterToast(getApplicationContext(), "清除成功");
                chooseDialog.dismiss();
            }

            @Override
            public void onChooseCancelClick() {
                chooseDialog.dismiss();
            }
        });
        chooseDialog.show();
        chooseDialog.setTitle("确定清除缓存");
    }

    @Override
    public void loginOutSuccess(String msg) {
        // Clears the login state through LoginAssistant's filter, then logs what is still stored
        // under "user_info".
        LoginAssistant.getInstance().getILoginFilter().clearLoginStatus(getApplicationContext());
        YQLog.logError(MMKV.defaultMMKV().decodeString("user_info") + "----");
        // RESULT_OK tells the caller that logout happened.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("setting"); //统计页面
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("setting");
    }

    /**
     * The remaining LoginView callbacks are empty here; a failed logout leaves the screen open
     * with no message.
     */
    @Override
    public void changePhoneSuccess() {

    }

    @Override
    public void changePhoneFail(String errorMsg) {

    }

    @Override
    public void loginSuccess(UserBean userBean) {

    }

    @Override
    public void loginSuccess(String userId) {

    }

    @Override
    public void loginFail(String errorMsg) {

    }

    @Override
    public void getCodeSuccess(String msg) {

    }

    @Override
    public void getCodeFail(String errormsg) {

    }

    @Override
    public void loginOutFail(String errorMsg) {

    }
}
