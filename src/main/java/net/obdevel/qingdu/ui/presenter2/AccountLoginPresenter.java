/*
 * Connects LoginView to three helpers: AccountModel for password login, logout and account
 * deletion, GetCodePresenter for SMS codes, and ThirdLoginPresenter for third-party login. Each
 * public action hands the caller's arguments to one helper and registers the helper's return value
 * with addSubscription from BasePresenter. Each helper is built with this presenter as its
 * callback target, so its results come back through the overrides below, which pass them to
 * getView().
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.bean.UserBean;
import net.obdevel.qingdu.ui.presenter.GetCodePresenter;
import net.obdevel.qingdu.ui.presenter.AccountModel;
import net.obdevel.qingdu.ui.presenter.ThirdLoginPresenter;
import net.obdevel.qingdu.ui.viewImpl.LoginView;

/**
 * Presenter for account login, SMS codes and third-party login, with logout and account deletion.
 */
public class AccountLoginPresenter extends BasePresenter<LoginView> implements GetCodePresenter.GetCodeView, AccountModel.AccountCallback, ThirdLoginPresenter.ThirdLoginView {
    /**
     * The helpers are created by field initializers when the presenter is constructed, so they
     * exist before any public method can be called.
     */
    private AccountModel accountModel = new AccountModel(this);
    private GetCodePresenter smsModel = new GetCodePresenter(this);
    private ThirdLoginPresenter thirdLoginModel = new ThirdLoginPresenter(this);

    public void login(Context context, String username, String password) {
        addSubscription(accountModel.login(context, username, password));
    }

    public void sendCode(Context context, String phone) {
        addSubscription(smsModel.sendVerifyCode(context, phone));
    }

    public void thirdPartyLogin(Context context, String accessToken, String openid, String name, String avatar, String type) {
        addSubscription(thirdLoginModel.loginWithThirdParty(context, accessToken, openid, name, avatar, type));
    }

    @Override
    public void onLoginSuccess(String pass) {
        // loginSuccess gets a String here, a UserBean in onUserLoaded and a message in
        // onThirdPartySuccess, so LoginView must accept both argument types.
        getView().loginSuccess(pass);
    }

    @Override
    public void onUserLoaded(UserBean userBean) {
        getView().loginSuccess(userBean);
    }

    @Override
    public void onLoginError(String msg) {
        getView().loginFail(msg);
    }

    @Override
    public void onLogoutSuccess(String msg) {
        getView().loginOutSuccess(msg);
    }

    @Override
    public void onLogoutError(String msg) {
        getView().loginOutFail(msg);
    }

    public void logout(Context context) {
        addSubscription(accountModel.logout(context));
    }

    public void deleteAccount(Context context) {
        addSubscription(accountModel.deleteAccount(context));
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
    public void onThirdPartySuccess(String msg) {
        // Third-party results share loginSuccess and loginFail with the AccountModel callbacks, so
        // the view cannot tell the two flows apart from the callback alone.
        getView().loginSuccess(msg);
    }

    @Override
    public void onThirdPartyError(String msg) {
        getView().loginFail(msg);
    }
}
