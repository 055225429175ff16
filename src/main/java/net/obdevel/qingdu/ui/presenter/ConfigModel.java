/*
 * Fetches configuration data for one key and reports the outcome through a ConfigCallback given at
 * construction. The single request method subscribes at once and returns the Disposable; success
 * hands over the response data, and both a refused reply and a thrown error collapse to a message
 * string.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.response.ConfigResponse;
import net.obdevel.qingdu.net.rx.RxSchedulers;

/**
 * 配置数据请求
 */
public class ConfigModel {

    /**
     * Set once in the constructor and used without a null check in every result handler.
     */
    private ConfigCallback callback;

    public interface ConfigCallback {
        void onSuccess(ConfigResponse configResponse);

        void onError(String error);
    }

    public ConfigModel(ConfigCallback callback) {
        this.callback = callback;
    }

    /**
     * Fetches the configuration for key. On success the whole data object is handed over; both
     * failure paths pass only a message.
     */
    public Disposable fetchConfig(Context context, String key) {
        // key is handed to getConfigs without any check.
        return ApiClient.getInstance(context)
                .getConfigs(key)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callback.onSuccess(response.getData());
                    } else {
                        // 自定义错误处理
                        String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                        callback.onError(errorMessage);
                    }
                }, e -> {
                    // Thrown errors are turned into a message and reported through the same
                    // onError as server refusals.
                    callback.onError(ErrorHandler.toApiError(context, e).getMessage());
                });
    }
}
