/*
 * Sends third-party account credentials to the server to log in or to link an account, or asks it
 * to unlink a provider, and reports every outcome to one ThirdLoginView. loginWithThirdParty and
 * bindThirdParty build the same UserBean from token, openid, name, avatar and type, and differ in
 * the endpoint and in what they pass on. unbindThirdParty sends only the type. All three share
 * onThirdPartySuccess and onThirdPartyError, so a view running more than one request at once
 * cannot tell from the callback which request answered.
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
 * 第三方登录相关
 */
public class ThirdLoginPresenter {

    /**
     * Single view for all three requests, fixed by the constructor.
     */
    private ThirdLoginView view;

    public ThirdLoginPresenter(ThirdLoginView view) {
        this.view = view;
    }

    public Disposable loginWithThirdParty(Context context, String accessToken, String openid, String name, String avatar, String type) {
        UserBean bean = new UserBean();
        // name fills the nickname field; the other arguments go to setters of matching names.
        bean.setNickname(name);
        bean.setOpenid(openid);
        bean.setType(type);
        bean.setAvatar(avatar);
        bean.setAccessToken(accessToken);

        // A default Gson drops null fields, so a missing avatar or token is simply absent from the
        // body and not sent as null.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(bean)
        );

        return ApiClient.getInstance(context)
                .login(body)
                .compose(RxSchedulers.<BaseResponse<String>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // Unlike bind and unbindThirdParty, login passes the server's own
                                // data string on.
                                view.onThirdPartySuccess(response.getData());
                            } else {
                                // Failure handling is the same for all three requests, so a failed
                                // bind and a failed login produce the same kind of message.
                                view.onThirdPartyError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onThirdPartyError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    public Disposable bindThirdParty(Context context, String accessToken, String openid, String name, String avatar, String type) {
        // Same bean as in loginWithThirdParty; if a field is added to one, the other needs it too.
        UserBean bean = new UserBean();
        bean.setNickname(name);
        bean.setOpenid(openid);
        bean.setType(type);
        bean.setAvatar(avatar);
        bean.setAccessToken(accessToken);

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(bean)
        );

        return ApiClient.getInstance(context)
                .bindOauth(body)
                .compose(RxSchedulers.<BaseResponse<String>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // 成功时以第三方类型作为回调结果
                                response.setData(type);
                                // Whatever data the bind reply carried is discarded, so the view
                                // receives exactly the type string the caller passed in.
                                view.onThirdPartySuccess(response.getData());
                            } else {
                                view.onThirdPartyError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onThirdPartyError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }


    /**
     * Only the type is sent; token, openid and profile fields stay unset and so are left out of
     * the JSON.
     */
    public Disposable unbindThirdParty(Context context, String authType) {
        UserBean bean = new UserBean();
        bean.setType(authType);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(bean)
        );

        return ApiClient.getInstance(context)
                .unbindOauth(body)
                .compose(RxSchedulers.<BaseResponse<String>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // 成功时以请求的类型作为回调结果
                                response.setData(authType);
                                // The view receives authType itself rather than any data from the
                                // server's reply.
                                view.onThirdPartySuccess(response.getData());
                            } else {
                                view.onThirdPartyError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onThirdPartyError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }


    public interface ThirdLoginView {
        /**
         * The meaning of msg depends on which request succeeded: login data from the server, or
         * the caller's type string after a bind or unbind.
         */
        void onThirdPartySuccess(String msg);
        void onThirdPartyError(String msg);
    }
}
