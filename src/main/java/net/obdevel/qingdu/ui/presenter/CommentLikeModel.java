/*
 * Sends like and unlike requests for comments and for comment replies. Each request body is JSON
 * built from a GetDataRequest whose id is the caller's channel value. Every request goes through
 * the ApiClient instance for the context with RxSchedulers.applySchedulers() and returns its
 * Disposable. The action number is never put in the request body; it only comes back in the
 * callback, so the caller can match a result to what it asked for. Successful replies pass on the
 * response message, while rejected replies and thrown errors pass a message built by ErrorHandler.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.request.GetDataRequest;
import net.obdevel.qingdu.net.rx.RxSchedulers;

/**
 * Four like requests share one callback. Comment like and unlike report through onSuccess and
 * onError. Reply like and unlike report through onReplySuccess and onReplyError. Every result
 * carries the caller's action.
 */
public class CommentLikeModel {

    /**
     * Set once in the constructor and shared by all four requests. If a second request starts
     * while one is still running, both report to this same object.
     */
    private CommentLikeCallback callback;

    public interface CommentLikeCallback {
        void onSuccess(int action, String data);

        void onReplySuccess(int action, String data);

        void onError(int action, String msg);

        void onReplyError(int action, String msg);
    }

    public CommentLikeModel(CommentLikeCallback callback) {
        this.callback = callback;
    }

    /**
     * channel is sent as the request's id. For example, likeComment(ctx, 1, "c42") posts an id of
     * c42 and later calls either onSuccess(1, message) or onError(1, text).
     */
    public Disposable likeComment(Context context, int action,String channel) {
        GetDataRequest params = new GetDataRequest();
        params.setId(channel);
        // Only this request adds the logged-in user id, read from the default MMKV store under
        // "userId". If that key was never written, the value is null and Gson leaves the field
        // out.
        params.setLoginUid(MMKV.defaultMMKV().decodeString("userId"));
        String json = new Gson().toJson(params);
        // The serialised JSON is posted as application/json in UTF-8 to the like endpoint.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return ApiClient.getInstance(context)
                .like(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // The success payload is the response's message string.
                        callback.onSuccess(action, response.getMessage());
                    } else {
                        // 自定义错误处理
                        String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                        callback.onError(action, errorMessage);
                    }
                }, e -> {
                    // Thrown errors carry the same action as successes, so the caller gets its
                    // action back whatever the outcome.
                    callback.onError(action, ErrorHandler.toApiError(context, e).getMessage());
                });
    }

    /**
     * Same as likeComment, but without the logged-in user id.
     */
    public Disposable unlikeComment(Context context, int action,String channel) {
        // The body holds only the id, so the unlike request names the comment by channel alone.
        GetDataRequest params = new GetDataRequest();
        params.setId(channel);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return ApiClient.getInstance(context)
                .unlike(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // Shares onSuccess with likeComment. Both carry only the reply message, so
                        // the caller's action is the only thing that tells a like result from an
                        // unlike result.
                        callback.onSuccess(action, response.getMessage());
                    } else {
                        // 自定义错误处理
                        String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                        callback.onError(action, errorMessage);
                    }
                }, e -> {
                    callback.onError(action, ErrorHandler.toApiError(context, e).getMessage());
                });
    }

    /**
     * Builds the same id-only body as unlikeComment but posts it to likeCommentReply, with channel
     * sent as the id.
     */
    public Disposable likeReply(Context context, int action,String channel) {
        GetDataRequest params = new GetDataRequest();
        params.setId(channel);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return ApiClient.getInstance(context)
                .likeCommentReply(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // Reply likes switch to the status callbacks, unlike comment likes.
                        callback.onReplySuccess(action, response.getMessage());
                    } else {
                        // 自定义错误处理
                        String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                        // Rejected reply likes reach onReplyError and never onError, so comment
                        // outcomes and reply outcomes stay on separate callback pairs.
                        callback.onReplyError(action, errorMessage);
                    }
                }, e -> {
                    callback.onReplyError(action, ErrorHandler.toApiError(context, e).getMessage());
                });
    }

    /**
     * Same request shape as likeReply and also reports through the status callbacks.
     */
    public Disposable unlikeReply(Context context, int action,String channel) {
        GetDataRequest params = new GetDataRequest();
        params.setId(channel);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        // Posts to unlikeCommentReply. Disposing the returned Disposable before the reply arrives
        // stops onReplySuccess and onReplyError for this request.
        return ApiClient.getInstance(context)
                .unlikeCommentReply(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callback.onReplySuccess(action, response.getMessage());
                    } else {
                        // 自定义错误处理
                        String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                        callback.onReplyError(action, errorMessage);
                    }
                }, e -> {
                    // Thrown errors for reply unlikes also go to onReplyError with the caller's
                    // action, the same as the rejected-reply path above.
                    callback.onReplyError(action, ErrorHandler.toApiError(context, e).getMessage());
                });
    }


}
