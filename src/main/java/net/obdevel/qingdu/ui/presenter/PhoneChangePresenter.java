/*
 * Changes the account's phone number in one request. changePhone puts the old number and its
 * verification code, plus the new number and its code, into a UserBean and sends it as JSON via
 * ApiClient.updateTelephone. It then signals PhoneChangeCallback. onSuccess carries no data, so a
 * caller that needs the new number must keep it itself. A rejected response or a thrown error
 * reaches onError as an ErrorHandler message.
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
 * 更换手机号
 */
public class PhoneChangePresenter {

    private PhoneChangeCallback callback;

    public interface PhoneChangeCallback {
        void onSuccess();

        void onError(String error);
    }

    public PhoneChangePresenter(PhoneChangeCallback callback) {
        this.callback = callback;
    }

    /**
     * Both verification codes travel in the same request, and nothing here checks the numbers or
     * codes for emptiness before sending.
     */
    public Disposable changePhone(Context context, String oldPhoneNum,String oldVerifyCode,String newPhoneNum,String newVerifyCode) {
        UserBean params = new UserBean();
        params.setOldTelephone(oldPhoneNum);
        params.setOldVerifyCode(oldVerifyCode);
        params.setNowTelephone(newPhoneNum);
        params.setNowVerifyCode(newVerifyCode);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return ApiClient.getInstance(context)
                .updateTelephone(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callback.onSuccess();
                    } else {
                        // 自定义错误处理
                        String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                        callback.onError(errorMessage);
                    }
                }, e -> {
                    callback.onError(ErrorHandler.toApiError(context, e).getMessage());
                });
    }
}
