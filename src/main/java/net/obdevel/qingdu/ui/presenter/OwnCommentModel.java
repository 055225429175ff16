/*
 * Loads pages of the user's own comments and deletes a comment or a reply, reporting to one
 * OwnCommentCallback. Loading has its own loaded and error callbacks; both delete methods share
 * onCommentActionSuccess and onCommentActionError and hand back the list position the caller
 * passed in. Every method subscribes at once and returns the Disposable, and a refused reply and a
 * thrown error are both turned into a message.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.List;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.response.BaseResponse;
import net.obdevel.qingdu.net.response.OwnCommentResponse;

/**
 * 获取发布的评论
 */
public class OwnCommentModel {

    /**
     * Receives every result; set once and used unchecked.
     */
    private OwnCommentCallback view;

    public OwnCommentModel(OwnCommentCallback view) {
        this.view = view;
    }

    /**
     * Loads one page of the user's own comments. The view gets the records and the page_size the
     * server reports, not the requested pageSize.
     */
    public Disposable loadOwnComments(Context context, int page, int pageSize) {
        // Only paging values are sent, and nothing checks them.
        return ApiClient.getInstance(context)
                .getMyComments(page, pageSize)
                .compose(RxSchedulers.<BaseResponse<OwnCommentResponse>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // A null data object throws here and is reported through
                                // onOwnCommentsError.
                                view.onOwnCommentsLoaded(response.getData().getRecords(), response.getData().getPage_size());
                            } else {
                                // Load failures go to onOwnCommentsError, apart from the delete
                                // callbacks, so a failed refresh is not mixed up with a failed
                                // delete.
                                view.onOwnCommentsError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onOwnCommentsError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * Deletes a comment by id. position is never sent; it only comes back on success so the view
     * can update that row.
     */
    public Disposable deleteOwnComment(Context context, int position, String id) {
        // The stream type is fixed to BaseResponse<String>; on success only the message is read,
        // never the data.
        return ApiClient.getInstance(context)
                .removeComment(id)
                .compose(RxSchedulers.<BaseResponse<String>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // The position the caller gave, with the server message.
                                view.onCommentActionSuccess(position, response.getMessage());
                            } else {
                                // No position is passed on failure, so this callback alone does
                                // not say which row's delete failed.
                                view.onCommentActionError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onCommentActionError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * Same flow as deleteOwnComment, against the reply delete endpoint.
     */
    public Disposable deleteOwnReply(Context context, int position, String id) {
        // applySchedulers has no type witness here, so its element type is inferred from
        // deleteCommentReply.
        return ApiClient.getInstance(context)
                .deleteCommentReply(id)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // Both deletes share these callbacks, so the view cannot tell
                                // from the callback alone which action finished.
                                view.onCommentActionSuccess(position, response.getMessage());
                            } else {
                                // As with comment deletes, the failure carries only a message.
                                view.onCommentActionError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onCommentActionError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * The action pair covers both delete kinds; position is whatever int the caller chose and is
     * never checked against a list.
     */
    public interface OwnCommentCallback {
        void onOwnCommentsLoaded(List<OwnCommentResponse.RecordsBean> list, int pageSize);
        void onOwnCommentsError(String msg);
        void onCommentActionSuccess(int position, String msg);
        void onCommentActionError(String msg);
    }
}
