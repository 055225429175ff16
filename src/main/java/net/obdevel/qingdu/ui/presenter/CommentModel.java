/*
 * Sends a new comment or reply and loads a single comment through the API client, reporting every
 * outcome to one CommentView. Each method builds the call, applies the shared scheduler
 * transformer, subscribes and returns the Disposable. Results split three ways: success goes to a
 * per-method callback, a refused reply is turned into text by resolveStatusMessage, and a thrown
 * error by toApiError.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.google.gson.Gson;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.request.CommentRequest;
import net.obdevel.qingdu.net.response.BaseResponse;
import net.obdevel.qingdu.net.response.CommentResponse;

/**
 * 评论、获取评论的Presenter
 */
public class CommentModel {

    /**
     * The view gets every callback. Dispose the returned Disposable when the screen goes away so
     * late results are dropped.
     */
    private CommentView view;

    /**
     * The view is stored as given with no null check, so a null view only fails once a result
     * arrives.
     */
    public CommentModel(CommentView view) {
        this.view = view;
    }

    /**
     * Sends a comment or a reply. Gson leaves out null fields by default, so any id passed as null
     * is simply absent from the body.
     */
    public Disposable postComment(Context context, String content, String commentId, String replyId, String replyUid, int position) {
        // Fields are copied from the arguments with no checks, so an empty content string is sent
        // as is.
        CommentRequest request = new CommentRequest();
        request.setContent(content);
        request.setReplyUid(replyUid);
        request.setCommentId(commentId);
        request.setReplyId(replyId);

        // The JSON is wrapped as a UTF-8 application/json body, using a new Gson instance on every
        // call.
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(request)
        );

        return ApiClient.getInstance(context)
                .reply(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // Echoes the text the caller sent and the caller's list position,
                                // not server data, so the view can place the new row where it
                                // expects.
                                view.onCommentPosted(content, position);
                            } else {
                                // A refused reply still arrives as a normal emission, so isSuccess
                                // must be checked here rather than relying on the error consumer.
                                view.onPostError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onPostError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * Fetches one comment; loginUid and commentId go to the request unchanged.
     */
    public Disposable loadComment(Context context, String loginUid, String commentId) {
        // The type witness on applySchedulers fixes the stream type, so getData() yields a
        // CommentResponse.RecordsBean.
        return ApiClient.getInstance(context)
                .getComment(loginUid, commentId)
                .compose(RxSchedulers.<BaseResponse<CommentResponse.RecordsBean>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // The record is passed to the view as returned.
                                view.onCommentLoaded(response.getData());
                            } else {
                                // Refused replies and thrown errors both reach onLoadFailure as a
                                // plain String.
                                view.onLoadFailure(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onLoadFailure(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    public interface CommentView {
        void onLoadFailure(String msg);
        void onCommentLoaded(CommentResponse.RecordsBean bean);
        void onLoadError(String msg);
        void onCommentPosted(String msg, int position);
        void onPostError(String content);
    }
}
