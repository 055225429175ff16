package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.ui.presenter.GetCodePresenter;
import net.obdevel.qingdu.ui.presenter.LoginModel;
import net.obdevel.qingdu.ui.presenter.PhoneChangePresenter;
import net.obdevel.qingdu.ui.viewImpl.LoginView;

/**
 * Presenter for phone login, sending codes and registration.
 */
public class LoginPresenter extends BasePresenter<LoginView> implements LoginModel.LoginCallback, PhoneChangePresenter.PhoneChangeCallback, GetCodePresenter.GetCodeView {
    private LoginModel loginModel = new LoginModel(this);
    private GetCodePresenter smsModel = new GetCodePresenter(this);
    private PhoneChangePresenter registerModel = new PhoneChangePresenter(this);

    public void login(Context context, String phone, String code) {
        addSubscription(loginModel.login(context, phone, code));
    }

    public void sendCode(Context context, String phone) {
        addSubscription(smsModel.sendVerifyCode(context, phone));
    }

    public void register(Context context, String phone, String code, String password, String nick) {
        // Registration goes through changePhone, so its result arrives in onChangePhoneSuccess or
        // onChangePhoneFail, not in the login callbacks.
        addSubscription(registerModel.changePhone(context, phone, code, password, nick));
    }

    @Override
    public void onSuccess3() {
        // The login callback carries no data, so the view receives an empty string.
        getView().loginSuccess("");
    }

    @Override
    public void onError2(String msg) {
        getView().loginFail(msg);
    }

    @Override
    public void onCodeSent(String msg) {
        getView().getCodeSuccess(msg);
    }

    @Override
    public void onCodeError(String msg) {
        getView().getCodeFail(msg);
    }

    @Override
    public void onSuccess() {
        getView().changePhoneSuccess();
    }

    @Override
    public void onError(String msg) {
        getView().changePhoneFail(msg);
    }
}
