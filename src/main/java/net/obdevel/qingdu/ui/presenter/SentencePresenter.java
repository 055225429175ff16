/*
 * Fetches a SentenceResponse for a code and hands it to a SentenceView after setting the caller's
 * userId on it. The code travels as the uri field of a UserBean body to getSts. The failure paths
 * match the other presenters: unsuccessful replies go through resolveStatusMessage and thrown
 * errors through toApiError.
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
import net.obdevel.qingdu.net.response.SentenceResponse;

public class SentencePresenter {

    private SentenceView view;

    public SentencePresenter(SentenceView view) {
        this.view = view;
    }
    public Disposable loadSentence(Context context, String code, String userId) {
        UserBean requestBody = new UserBean();
        // Only uri is set, so the body carries the code and nothing from userId.
        requestBody.setUri(code);
        RequestBody requestBodyJson = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(requestBody)
        );
        return ApiClient.getInstance(context)
                .getSts(requestBodyJson)
                .compose(RxSchedulers.<BaseResponse<SentenceResponse>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // 把调用方传入的值写回结果后再回调
                                response.getData().setType_url(userId);
                                // The view receives the reply's own object, already changed, so
                                // any type_url sent by the server has been replaced by userId,
                                // even when userId is null, before onSentenceLoaded sees it.
                                view.onSentenceLoaded(response.getData());
                            } else {
                                view.onSentenceError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onSentenceError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    public interface SentenceView {
        /**
         * bean is the SentenceResponse from the reply, with type_url holding the userId passed to
         * loadSentence.
         */
        void onSentenceLoaded(SentenceResponse bean);
        void onSentenceError(String msg);
    }
}
