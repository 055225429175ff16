/*
 * Runs the account requests through ApiClient and reports each outcome to the one AccountCallback
 * given at construction. Every method applies RxSchedulers, so the callback fires on the main
 * thread. Each splits the result three ways: success status, failed status and thrown error. Each
 * returns the Disposable, and a pending request still calls the view unless the caller disposes
 * it.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.bean.UserBean;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.response.BaseResponse;

/**
 * 登录相关
 */
public class AccountModel {

    /**
     * The only receiver of results; nothing replaces or clears it, so it lives as long as this
     * model and any pending request.
     */
    private AccountCallback view;

    public AccountModel(AccountCallback view) {
        this.view = view;
    }

    /**
     * Logs in with telephone and verification code. Any other UserBean field is null and Gson
     * leaves it out of the body.
     */
    public Disposable login(Context context, String telephone, String verifyCode) {
        // A fresh UserBean is built per call, so nothing is kept between logins.
        UserBean bean = new UserBean();
        bean.setTelephone(telephone);
        bean.setVerifyCode(verifyCode);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(bean)
        );

        // The response type is named on applySchedulers, so the lambdas see a
        // BaseResponse<String>.
        return ApiClient.getInstance(context)
                .loginTelephone(body)
                .compose(RxSchedulers.<BaseResponse<String>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // The server's data string goes to the view unchanged.
                                view.onLoginSuccess(response.getData());
                            } else {
                                // A reply with a non-zero status arrives here, not in the error
                                // lambda; only thrown errors reach the throwable branch.
                                view.onLoginError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onLoginError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * logout and deleteAccount report through the same onLogoutSuccess and onLogoutError. A view
     * that runs both must track which request a callback belongs to.
     */
    public Disposable logout(Context context) {
        return ApiClient.getInstance(context)
                .logout()
                .compose(RxSchedulers.<BaseResponse<String>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // Passes the raw data string, which is null when the reply has no
                                // data key.
                                view.onLogoutSuccess(response.getData());
                            } else {
                                view.onLogoutError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onLogoutError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    public Disposable deleteAccount(Context context) {
        // Same flow as logout; only the endpoint differs.
        return ApiClient.getInstance(context)
                .deleteAccount()
                .compose(RxSchedulers.<BaseResponse<String>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                view.onLogoutSuccess(response.getData());
                            } else {
                                view.onLogoutError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onLogoutError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }


    /**
     * Success callbacks get raw strings from the server; error callbacks get a message already
     * resolved by ErrorHandler.
     */
    public interface AccountCallback {
        void onUserLoaded(UserBean userBean);
        void onLoginSuccess(String msg);
        void onLoginError(String msg);
        void onLogoutSuccess(String msg);
        void onLogoutError(String msg);
    }
}
