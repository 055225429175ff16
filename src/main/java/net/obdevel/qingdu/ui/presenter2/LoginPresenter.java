/*
 * Links LoginView to BindPhoneModel, GetCodePresenter and PhoneChangePresenter, each built with
 * this presenter as its callback target. Login binds the phone with the code, and changePhone
 * needs the old and the new phone, each with its own code. Each public method registers the
 * helper's return value with addSubscription.
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.ui.presenter.GetCodePresenter;
import net.obdevel.qingdu.ui.presenter.BindPhoneModel;
import net.obdevel.qingdu.ui.presenter.PhoneChangePresenter;
import net.obdevel.qingdu.ui.viewImpl.LoginView;

/**
 * Presenter for phone login, sending codes and changing the phone number.
 */
public class LoginPresenter extends BasePresenter<LoginView> implements BindPhoneModel.BindPhoneCallback, PhoneChangePresenter.PhoneChangeCallback, GetCodePresenter.GetCodeView {
    private BindPhoneModel bindPhoneModel = new BindPhoneModel(this);
    private GetCodePresenter smsModel = new GetCodePresenter(this);
    private PhoneChangePresenter phoneChangeModel = new PhoneChangePresenter(this);

    /**
     * Login is done as bindTelephone(phone, code), with no password involved.
     */
    public void login(Context context, String phone, String code) {
        addSubscription(bindPhoneModel.bindTelephone(context, phone, code));
    }

    public void sendCode(Context context, String phone) {
        addSubscription(smsModel.sendVerifyCode(context, phone));
    }

    public void changePhone(Context context, String oldPhone, String oldCode, String newPhone, String newCode) {
        // The result arrives in changePhoneSuccess or changePhoneFail, not in the login
        // callbacks.
        addSubscription(phoneChangeModel.changePhone(context, oldPhone, oldCode, newPhone, newCode));
    }

    /**
     * The bind callback carries no message, so loginSuccess gets an empty string.
     * AccountLoginPresenter passes real values through the same view method.
     */
    @Override
    public void onBindSuccess() {
        getView().loginSuccess("");
    }

    @Override
    public void onBindError(String msg) {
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

    /**
     * The success callback carries no message, so changePhoneSuccess takes no argument.
     */
    @Override
    public void onSuccess() {
        getView().changePhoneSuccess();
    }

    @Override
    public void onError(String msg) {
        getView().changePhoneFail(msg);
    }
}
