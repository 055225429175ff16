/*
 * Updates one profile field per request. The field name is used both as the JSON key of a
 * one-entry body and as a second argument to updateUser. A successful reply hands its message to
 * onUpdateSuccess, and any other outcome goes to onUpdateError through ErrorHandler.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.response.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新用户信息
 */
public class ProfileUpdatePresenter {

    private ProfileUpdateView view;

    public ProfileUpdatePresenter(ProfileUpdateView view) {
        this.view = view;
    }


    public Disposable updateProfileField(Context context, String content, String type) {
        // 以字段类型为键，只提交这一项
        JSONObject json = new JSONObject();
        try {
            // With Android's JSONObject, a null type makes put throw, and a null content removes
            // the key; in either case the body sent is "{}".
            json.put(type, content);
        } catch (JSONException e) {
            // The exception is only printed, and the request below still goes out with whatever
            // the object holds.
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json.toString()
        );

        return ApiClient.getInstance(context)
                .updateUser(body, type)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                view.onUpdateSuccess(response.getMessage());
                            } else {
                                view.onUpdateError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onUpdateError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    public interface ProfileUpdateView {
        void onUpdateSuccess(String msg);
        void onUpdateError(String msg);
    }
}
