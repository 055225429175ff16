/*
 * Runs the second step of binding or changing a phone number. It reads the new number and the
 * earlier step's credentials from the launching intent, shows the number, and starts a resend
 * countdown that also requests a code. The submit button is enabled once six characters are typed.
 * Submitting does one of three things, chosen by the "type" extra and whether "old_phone" is
 * empty: hand the verified number on to BindPhoneActivity, log in, or change the phone through
 * LoginPresenter. The presenter answers through the LoginView callbacks, which close the progress
 * dialog and, on success, post a RefreshEvent and move to PersonalManagerActivity.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.bean.UserBean;
import net.obdevel.qingdu.event.RefreshEvent;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.presenter2.LoginPresenter;
import net.obdevel.qingdu.ui.viewImpl.LoginView;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.view.ClearEditText;
import net.obdevel.qingdu.view.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneNextActivity extends BaseActivity implements LoginView {
    @BindView(R.id.bind_phone_next_title)
    TextView bindPhoneNextTitle;
    @BindView(R.id.bind_phone_next_toolbar)
    Toolbar bindPhoneNextToolbar;
    @BindView(R.id.bind_phone_get_code)
    TextView bindPhoneGetCode;
    @BindView(R.id.bind_phone_next_code)
    ClearEditText bindPhoneNextCode;
    @BindView(R.id.bind_phone_next_btn)
    Button bindPhoneNextBtn;
    @BindView(R.id.bind_phone_next_phone_num)
    TextView bindPhoneNextPhoneNum;
    private LoginPresenter presenter;

    /**
     * These four fields are filled once from the intent extras in onCreate. A missing string extra
     * leaves null, which TextUtils.isEmpty counts as empty.
     */
    private String oldPhone;
    private String oldCode;
    private String phone;
    /**
     * Defaults to 0 when the intent has no "type" extra. Only 0 and 1 are tested in the click
     * handler.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acyivity_bind_phone_next_layout);
        ButterKnife.bind(this);
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        bindPhoneNextToolbar.setNavigationOnClickListener(view -> finish());


        bindPhoneNextTitle.setTypeface(font);
        // The presenter must be attached, and phone read, before startCountdown below, because
        // that method calls presenter.sendCode with phone.
        presenter = new LoginPresenter();
        presenter.attachView(this);
        type = getIntent().getIntExtra("type", 0);
        oldPhone = getIntent().getStringExtra("old_phone");
        oldCode = getIntent().getStringExtra("old_code");
        phone = getIntent().getStringExtra("phone");
        YQLog.logError(oldPhone + "---***---" + phone);
        bindPhoneNextPhoneNum.setText("+86 " + TextUtil.maskMiddle(phone));
        // Opening the screen starts the countdown at once, which disables both buttons and
        // requests a code.
        startCountdown();
        bindPhoneNextCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only at exactly six characters. For example, five or seven
                // characters disable it again, as does clearing the field.
                if (!TextUtils.isEmpty(s) && s.length() == 6) {
                    bindPhoneNextBtn.setEnabled(true);
                } else {
                    bindPhoneNextBtn.setEnabled(false);
                }
            }
        });
    }

    @SingleClick
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.bind_phone_get_code) {
            startCountdown();

        } else if (id == R.id.bind_phone_next_btn) {
            String code = bindPhoneNextCode.getText().toString().trim();
            // Six spaces enable the button but trim to an empty code, so they get a prompt toast
            // instead of a request.
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showCenterToast(getApplicationContext(), "请输入验证码");
                return;
            }
            // Here the number just verified is the old one. It is forwarded with its code as
            // old_phone and old_code, along with an empty phone and type 0, so BindPhoneActivity
            // can collect the new number. This screen is not finished and shows no dialog.
            if (type == 1 && TextUtils.isEmpty(oldPhone)) {
                Intent intent = new Intent(getApplicationContext(), BindPhoneActivity.class);
                intent.putExtra("phone","");
                intent.putExtra("old_phone", phone);
                intent.putExtra("old_code", code);
                intent.putExtra("type", 0);
                startActivity(intent);
                return;
            }

            // The dialog is closed only by the view callbacks below, so every outcome of login or
            // changePhone must end in one that calls stopSmallProgressDialog.
            CustomProgressDialog.startSmallProgressDialog(this);
            // Login only for type 0 with no old number. Every other case, including type 1 with an
            // old number, changes the phone with both the old and the new credentials.
            if (type == 0 && TextUtils.isEmpty(oldPhone)) {
                presenter.login(getApplicationContext(), phone, code);
            }else {
                presenter.changePhone(getApplicationContext(), oldPhone, oldCode, phone, code);
            }
        }
    }

    /**
     * Kept so onDestroy can stop the countdown. startCountdown overwrites it, but the get-code
     * view is re-enabled only when a countdown completes.
     */
    Disposable countdownDisposable;

    // 60-second resend countdown, then request a verification code
    private void startCountdown() {
        bindPhoneNextBtn.setEnabled(false);
        bindPhoneGetCode.setEnabled(false);
        // Emits 0 through 59, the first value at once and then one per second. observeOn delivers
        // each value on the main thread so the views can be touched.
        countdownDisposable = Flowable.intervalRange(0L, 60L, 0L, 1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnNext(aLong -> {
            // Value 0 shows "60s" and value 59 shows "1s". The background is cleared while waiting
            // and restored on completion.
            bindPhoneGetCode.setText((60L - aLong) + "s");
            bindPhoneGetCode.setBackground(null);
            bindPhoneGetCode.setTextColor(getResources().getColor(R.color.color_blue_get_code_normal));
        }).doOnComplete(() -> {
            bindPhoneGetCode.setEnabled(true);
            bindPhoneGetCode.setText("获取验证码");
            bindPhoneGetCode.setTextColor(getResources().getColor(R.color.color_blue_get_code));
            bindPhoneGetCode.setBackground(getResources().getDrawable(R.drawable.shape_get_code_bg));
        }).subscribe();

        // The code request goes out right away, not after the countdown. Its outcome arrives in
        // getCodeSuccess or getCodeFail.
        presenter.sendCode(getApplicationContext(), phone);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();

        // Disposing stops the countdown from updating views after destruction. The checks skip the
        // case where there is nothing left to cancel.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * The screen stays open after a failed login, so the user can correct the code and submit
     * again.
     */
    @Override
    public void loginFail(String res) {
        CustomProgressDialog.stopSmallProgressDialog();
        ToastUtil.showCenterToast(getApplicationContext(), res);
    }

    @Override
    public void loginOutSuccess(String res) {

    }

    @Override
    public void loginOutFail(String res) {

    }

    /**
     * Turns submit on once a code has been sent, whatever the field holds. The text watcher resets
     * it on the next edit.
     */
    @Override
    public void getCodeSuccess(String res) {
        bindPhoneNextBtn.setEnabled(true);
    }

    /**
     * Only the error is shown. The countdown keeps running, so another request waits until
     * get-code is enabled again.
     */
    @Override
    public void getCodeFail(String res) {
        ToastUtil.showCenterToast(getApplicationContext(), res);
    }


    /**
     * Both loginSuccess overloads, and changePhoneSuccess, end the same way. They post a
     * RefreshEvent on the default EventBus, open PersonalManagerActivity and finish this screen.
     */
    @Override
    public void loginSuccess(UserBean res) {
        CustomProgressDialog.stopSmallProgressDialog();
        EventBus.getDefault().post(new RefreshEvent());
        startActivity(new Intent(getApplicationContext(), PersonalManagerActivity.class));
        finish();
    }

    @Override
    public void loginSuccess(String res) {
        CustomProgressDialog.stopSmallProgressDialog();
        EventBus.getDefault().post(new RefreshEvent());
        startActivity(new Intent(getApplicationContext(), PersonalManagerActivity.class));
        finish();
    }

    @Override
    public void changePhoneSuccess() {
        CustomProgressDialog.stopSmallProgressDialog();
        EventBus.getDefault().post(new RefreshEvent());
        startActivity(new Intent(getApplicationContext(), PersonalManagerActivity.class));
        finish();
    }

    /**
     * Unlike loginFail, a failed change still leaves for PersonalManagerActivity and closes this
     * screen, so the user cannot retry here. No RefreshEvent is posted.
     */
    @Override
    public void changePhoneFail(String res) {
        CustomProgressDialog.stopSmallProgressDialog();
        ToastUtil.showCenterToast(getApplicationContext(), res);
        startActivity(new Intent(getApplicationContext(), PersonalManagerActivity.class));
        finish();
    }

    /**
     * Page start is recorded before super.onResume and page end after super.onPause, under the
     * same name so the two pair up.
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart("bind_phone_next");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("bind_phone_next");
    }
}
