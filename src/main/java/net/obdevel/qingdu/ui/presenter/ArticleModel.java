/*
 * Loads one article, the top-level comments under it, and the replies under one comment, and hands
 * each result to the single callback given at construction. Every method follows the same path: it
 * gets the ApiClient instance for the context, calls the endpoint, applies
 * RxSchedulers.applySchedulers(), and subscribes with a success handler and an error handler. A
 * reply the server rejects and an error that is thrown both end up as one String message, so the
 * callback never sees the raw response or exception. Each method returns its subscription's
 * Disposable, and disposing it stops any later callback for that request.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.List;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.CommentResponse;

/**
 * 评论 Presenter（文章详情页使用）
 *
 * @使用说明:
 * 1. 创建实例并实现 CommentCallback
 * 2. 加载评论列表
 * <pre>
 * mPresenter.loadComments(this, articleId, loginUid, lastIndex, pageSize);
 * </pre>
 *
 * @回调接口:
 * - onCommentsLoaded: 加载评论成功
 * - onCommentsFailed: 加载评论失败
 */
public class ArticleModel {

    /**
     * Used without a null check, so it must be set before any load starts.
     */
    private CommentCallback callback;

    /**
     * Comments and replies share onCommentsLoaded and onCommentsFailed. The article load uses
     * onCommentLoaded and onLoadFailed instead.
     */
    public interface CommentCallback {
        /**
         * Receives both comment pages and reply pages. comments is the reply's records list,
         * passed on exactly as received with no copying or filtering.
         */
        void onCommentsLoaded(List<CommentResponse.RecordsBean> comments, int pageSize);
        void onCommentsFailed(String errMsg);
        void onCommentLoaded(ArticleResponse.RecordsBean comment);
        void onLoadFailed(String errMsg);
    }

    /**
     * Stores the callback as given. Every request this instance starts shares it, and no shown
     * code replaces it afterwards.
     */
    public ArticleModel(CommentCallback callback) {
        this.callback = callback;
    }

    /**
     * 加载文章信息
     *
     * @param context   上下文
     * @param loginUid 登录用户ID
     * @param articleId 文章ID
     */
    public Disposable loadArticle(Context context, String loginUid, String articleId) {
        // The caller owns the returned Disposable. If it disposes it before the reply arrives,
        // neither onCommentLoaded nor onLoadFailed fires for this request.
        return ApiClient.getInstance(context)
                .getArticle(loginUid, articleId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            // isSuccess() separates a reply the server rejected from a failed
                            // call. A rejected reply is turned into text by resolveStatusMessage
                            // from the response. A thrown error goes to the second lambda and is
                            // turned into text by toApiError.
                            if (response.isSuccess()) {
                                // The article arrives through onCommentLoaded, typed as
                                // ArticleResponse.RecordsBean rather than a comment type.
                                callback.onCommentLoaded(response.getData());
                            } else {
                                callback.onLoadFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onLoadFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 加载评论列表
     *
     * @param context   上下文
     * @param loginUid  登录用户ID
     * @param articleId 文章ID
     * @param lastIndex  分页索引（最后一条的索引值）
     * @param pageSize  每页数量
     */
    public Disposable loadComments(Context context, String loginUid, String articleId, int lastIndex, int pageSize) {
        // Arguments go to the API in the same order as this method's parameters: loginUid,
        // articleId, lastIndex, pageSize.
        return ApiClient.getInstance(context)
                .getArticleComments(loginUid, articleId, lastIndex, pageSize)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            // A successful status is taken to mean getData() is present, because
                            // its records and page size are read from it without a check.
                            if (response.isSuccess()) {
                                // pageSize here is the value reported in the reply, not the
                                // pageSize argument.
                                callback.onCommentsLoaded(response.getData().getRecords(), response.getData().getPageSize());
                            } else {
                                callback.onCommentsFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onCommentsFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 加载评论回复
     *
     * @param context   上下文
     * @param loginUid  登录用户ID
     * @param parentCommentId 父评论ID
     * @param lastIndex  分页索引（最后一条的索引值）
     * @param pageSize  每页数量
     */
    public Disposable loadReplies(Context context, String loginUid, String parentCommentId, int lastIndex, int pageSize) {
        // Replies use the same callbacks as top-level comments. A screen that loads both at once
        // must track which request is outstanding.
        return ApiClient.getInstance(context)
                .getCommentReplies(loginUid, parentCommentId, lastIndex, pageSize)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            // Uses the same success and failure split as loadComments. For
                            // example, a reply page requested with lastIndex 0 and pageSize 10
                            // reaches onCommentsLoaded with its records and whatever page size the
                            // reply reports. The callback cannot tell that call apart from a
                            // comment page.
                            if (response.isSuccess()) {
                                callback.onCommentsLoaded(response.getData().getRecords(), response.getData().getPageSize());
                            } else {
                                callback.onCommentsFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onCommentsFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }
}
