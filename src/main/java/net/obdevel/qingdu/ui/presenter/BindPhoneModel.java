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
public class LoginModel {

    private LoginCallback callback;

    public interface LoginCallback {
        void onSuccess3();

        void onError2(String error);
    }

    public LoginModel(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * Only telephone and verifyCode are set. Gson skips null fields by default, so other object
     * fields of UserBean that are left unset are not sent.
     */
    public Disposable login(Context context, String telephone,String verifyCode) {
        UserBean params = new UserBean();
        params.setTelephone(telephone);
        params.setVerifyCode(verifyCode);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return ApiClient.getApi(context)
                .bindTelephone(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // Success carries no data; nothing from the response is passed on.
                        callback.onSuccess3();
                    } else {
                        // 自定义错误处理
                        String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                        callback.onError2(errorMessage);
                    }
                }, e -> {
                    // Server refusals and thrown errors both reach onError2, with a message only.
                    callback.onError2(ErrorHandler.toApiError(context, e).getMessage());
                });
    }
}
