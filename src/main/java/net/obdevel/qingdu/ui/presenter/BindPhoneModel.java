/*
 * Binds a telephone number to the account. It posts the number and its verify code as a JSON body
 * and reports either plain success or an error message to the callback given at construction. The
 * request goes through the ApiClient instance for the context with RxSchedulers.applySchedulers(),
 * and the returned Disposable lets the caller drop the result before it arrives.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.bean.UserBean;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.rx.RxSchedulers;

/**
 * 登陆
 */
public class BindPhoneModel {

    /**
     * Set only in the constructor and read in both result handlers of every bind request.
     */
    private BindPhoneCallback callback;

    public interface BindPhoneCallback {
        void onBindSuccess();

        void onBindError(String error);
    }

    public BindPhoneModel(BindPhoneCallback callback) {
        this.callback = callback;
    }

    /**
     * Only telephone and verifyCode are set. Gson skips null fields by default, so other object
     * fields of UserBean that are left unset are not sent.
     */
    public Disposable bindTelephone(Context context, String telephone,String verifyCode) {
        UserBean params = new UserBean();
        params.setTelephone(telephone);
        params.setVerifyCode(verifyCode);
        String json = new Gson().toJson(params);
        // The body is sent as application/json in UTF-8, so the telephone and verify code reach
        // the server as JSON fields, not as form data.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return ApiClient.getInstance(context)
                .bindTelephone(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    // A successful status alone triggers onBindSuccess. Nothing in the reply's
                    // data is checked.
                    if (response.isSuccess()) {
                        // Success carries no data; nothing from the response is passed on.
                        callback.onBindSuccess();
                    } else {
                        // 自定义错误处理
                        String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                        callback.onBindError(errorMessage);
                    }
                }, e -> {
                    // Server refusals and thrown errors both reach onBindError, with a message only.
                    callback.onBindError(ErrorHandler.toApiError(context, e).getMessage());
                });
    }
}
