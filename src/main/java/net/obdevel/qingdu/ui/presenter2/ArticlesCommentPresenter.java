/*
 * Serves ArticlesCommentView. It loads an article with its comments and replies, posts comments
 * and replies, likes and unlikes comments and replies, likes and collects the article, and reports
 * it. Six helpers are built with this presenter as their callback target. Each public method
 * passes its arguments to one helper and registers the returned value with addSubscription, and
 * the overrides pass the results to matching view methods. Several helper callbacks share names
 * (onCommentLoaded, onSuccess, onError), so Java tells them apart only by their parameter types.
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import java.util.List;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.CommentResponse;
import net.obdevel.qingdu.ui.presenter.CommentPresenter;
import net.obdevel.qingdu.ui.presenter.CommentModel;
import net.obdevel.qingdu.ui.presenter.ArticleModel;
import net.obdevel.qingdu.ui.presenter.CommentLikeModel;
import net.obdevel.qingdu.ui.presenter.ArticleActionModel;
import net.obdevel.qingdu.ui.presenter.ReportPresenter;
import net.obdevel.qingdu.ui.viewImpl.ArticlesCommentView;
import net.obdevel.qingdu.util.YQLog;

public class ArticlesCommentPresenter extends BasePresenter<ArticlesCommentView> implements ArticleActionModel.ArticleActionCallback, CommentLikeModel.CommentLikeCallback, CommentPresenter.CommentCallback, CommentModel.CommentView, ReportPresenter.ReportView, ArticleModel.CommentCallback {
    /**
     * articleModel serves the article itself and its comment and reply lists, while commentModel
     * serves a single comment and replies posted under it.
     */
    private ArticleModel articleModel = new ArticleModel(this);
    private CommentModel commentModel = new CommentModel(this);
    /**
     * Posts top-level comments on an article. Replies to a comment go through
     * commentModel.postComment instead.
     */
    private CommentPresenter articleCommentModel = new CommentPresenter(this);
    private CommentLikeModel likeModel = new CommentLikeModel(this);
    private ArticleActionModel articleActionModel = new ArticleActionModel(this);
    private ReportPresenter reportModel = new ReportPresenter(this);

    public void loadArticle(Context context, String loginUid, String articleId) {
        addSubscription(articleModel.loadArticle(context, loginUid, articleId));
    }

    public void postComment(Context context, String content, String articleId) {
        addSubscription(articleCommentModel.postComment(context, content, articleId));
    }

    /**
     * content, ids and position go to the comment helper unchanged; this class does no checking of its own.
     */
    public void postReply(Context context, String content, String commentId, String replyId, String replyUid, int position) {
        addSubscription(commentModel.postComment(context, content, commentId, replyId, replyUid, position));
    }

    public void loadComment(Context context, String loginUid, String commentId) {
        addSubscription(commentModel.loadComment(context, loginUid, commentId));
    }

    /**
     * Replies are paged through articleModel, not commentModel, even though they belong to a
     * comment. page and size are passed on unchanged, and this presenter keeps no paging state.
     */
    public void loadReplies(Context context, String loginUid, String commentId, int page, int size) {
        addSubscription(articleModel.loadReplies(context, loginUid, commentId, page, size));
    }

    public void loadComments(Context context, String loginUid, String articleId, int page, int size) {
        addSubscription(articleModel.loadComments(context, loginUid, articleId, page, size));
    }

    /**
     * Comment and reply likes both go through likeModel. Their results come back with the
     * position, so the view can find the affected row.
     */
    public void likeArticleComment(Context context, int position, String commentId) {
        addSubscription(likeModel.likeComment(context, position, commentId));
    }

    public void likeCommentReply(Context context, int position, String replyId) {
        addSubscription(likeModel.likeReply(context, position, replyId));
    }

    public void unlikeArticleComment(Context context, int position, String commentId) {
        addSubscription(likeModel.unlikeComment(context, position, commentId));
    }

    public void unlikeCommentReply(Context context, int position, String replyId) {
        addSubscription(likeModel.unlikeReply(context, position, replyId));
    }

    /**
     * Article like and collect go through articleActionModel, not likeModel. Their results arrive
     * in onLike... and onCollect..., which carry the position.
     */
    public void likeArticle(Context context, int position, String articleId) {
        addSubscription(articleActionModel.likeArticle(context, position, articleId));
    }

    public void unlikeArticle(Context context, int position, String articleId) {
        addSubscription(articleActionModel.unlikeArticle(context, position, articleId));
    }

    public void collectArticle(Context context, int position, String articleId) {
        addSubscription(articleActionModel.collectArticle(context, position, articleId));
    }

    public void uncollectArticle(Context context, int position, String articleId) {
        addSubscription(articleActionModel.uncollectArticle(context, position, articleId));
    }

    public void reportArticle(Context context, String articleId, String reason, String userId) {
        addSubscription(reportModel.reportContent(context, articleId, reason, userId));
    }

    /**
     * This overload takes an article record and routes it to getArticlesSuccess. The other
     * onCommentLoaded takes a single comment record and routes it to getCommentSuccess.
     */
    @Override
    public void onCommentLoaded(ArticleResponse.RecordsBean articlesBean) {
        getView().getArticlesSuccess(articlesBean);
    }

    @Override
    public void onLoadFailed(String msg) {
        getView().getArticlesFail(msg);
    }

    /**
     * type is written to the log through YQLog.logError, then handed to the view unchanged
     * together with the records.
     */
    @Override
    public void onCommentsLoaded(List<CommentResponse.RecordsBean> records, int type) {
        YQLog.logError("getArticleCommentsSuccess"+type);
        getView().getArticleCommentsSuccess(records,type);
    }

    @Override
    public void onCommentsFailed(String msg) {
        getView().getArticleCommentsFail(msg);
    }

    /**
     * A posted comment can reach createCommentSuccess from two places: here with the helper's
     * type, and from onSuccess(String) with a fixed type of 0.
     */
    @Override
    public void onCommentPosted(String msg, int type) {
        getView().createCommentSuccess(msg,type);
    }

    @Override
    public void onPostError(String msg) {
        getView().commentFail(msg);
    }

    @Override
    public void onLoadError(String msg) {
        getView().delCommentSuccess(msg);
    }

    @Override
    public void onCommentLoaded(CommentResponse.RecordsBean recordsBean) {
        getView().getCommentSuccess(recordsBean);
    }

    @Override
    public void onLoadFailure(String msg) {
        getView().getCommentFail(msg);
    }

    /**
     * The single-string callback carries no type, so 0 is passed. A view that branches on type
     * treats these results as type 0.
     */
    @Override
    public void onSuccess(String msg) {
        getView().createCommentSuccess(msg,0);
    }

    /**
     * This shares commentFail with onPostError, so the view gets one failure method for both
     * sources.
     */
    @Override
    public void onError(String msg) {
        getView().commentFail(msg);
    }


    /**
     * The int-id pair onSuccess and onError maps to the view's comment-like methods, and
     * onReplySuccess and onReplyError map to its reply-like methods. Each passes the id on
     * unchanged.
     */
    @Override
    public void onSuccess(int id, String msg) {
        getView().likeArticleCommentSuccess(id,msg);
    }

    @Override
    public void onReplySuccess(int id, String msg) {
        getView().likeCommentCommentSuccess(id,msg);
    }

    @Override
    public void onError(int id, String msg) {
        getView().likeArticleCommentFail(id,msg);
    }

    @Override
    public void onReplyError(int id, String msg) {
        getView().likeCommentCommentFail(id,msg);
    }

    /**
     * Article like and collect results go to their own view methods (likeArticle...,
     * collection...), separate from the comment and reply like methods above.
     */
    @Override
    public void onLikeSuccess(int id, String msg) {
        getView().likeArticleSuccess(id,msg);
    }

    @Override
    public void onLikeFailure(int id, String msg) {
        getView().likeArticleFail(id,msg);
    }

    @Override
    public void onCollectSuccess(int id, String msg) {
        getView().collectionSuccess(id,msg);
    }

    @Override
    public void onCollectFailure(int id, String msg) {
        getView().collectionFail(id,msg);
    }

    @Override
    public void onReportSuccess(String msg) {
        getView().reportSuccess(msg);
    }

    @Override
    public void onReportError(String msg) {
        getView().reportFail(msg);
    }
}
