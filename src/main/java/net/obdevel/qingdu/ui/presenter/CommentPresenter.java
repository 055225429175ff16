/*
 * Posts a comment on an article. The method serialises a CommentRequest with the text and article
 * id to JSON, sends it through ApiClient, and reports through CommentCallback. On success the
 * callback gets back the same text that was sent, not data from the response. Server rejections
 * and thrown errors both reach onError as an ErrorHandler message.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.request.CommentRequest;
import net.obdevel.qingdu.net.rx.RxSchedulers;

/**
 * 评论
 */
public class CommentPresenter {

    private CommentCallback callback;

    public interface CommentCallback {
        void onSuccess(String comment);

        void onError(String error);
    }

    public CommentPresenter(CommentCallback callback) {
        this.callback = callback;
    }

    public Disposable postComment(Context context, String comment, String id) {
        CommentRequest params = new CommentRequest();
        params.setContent(comment);
        params.setArticleId(id);
        String json = new Gson().toJson(params);
        // The charset in the media type makes OkHttp encode the JSON as UTF-8, so non-ASCII
        // comment text arrives intact.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return ApiClient.getInstance(context)
                .postComment(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callback.onSuccess(comment);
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
