package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import java.util.List;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.CommentResponse;
import net.obdevel.qingdu.ui.presenter.CommentPresenter;
import net.obdevel.qingdu.ui.presenter.CommentPresenter2;
import net.obdevel.qingdu.ui.presenter.CommentPresenter3;
import net.obdevel.qingdu.ui.presenter.DataListPresenter;
import net.obdevel.qingdu.ui.presenter.DataRequester;
import net.obdevel.qingdu.ui.presenter.ReportPresenter;
import net.obdevel.qingdu.ui.viewImpl.ArticlesCommentView;
import net.obdevel.qingdu.util.YQLog;

/**
 * Presenter for the article detail and comment screen. It is the callback for all six helpers
 * below, each built with this, and it forwards every result to the attached view.
 */
public class ArticlesCommentPresenter extends BasePresenter<ArticlesCommentView> implements DataRequester.DataCallback, DataListPresenter.DataListCallback, CommentPresenter.CommentCallback, CommentPresenter2.CommentView, ReportPresenter.ReportView, CommentPresenter3.CommentCallback {
    /**
     * Each helper holds this presenter as its callback, so a result from any of them arrives in
     * one of the on... methods of this class.
     */
    private CommentPresenter3 ArticleModel = new CommentPresenter3(this);
    private CommentPresenter2 articleListModel = new CommentPresenter2(this);
    private CommentPresenter articleCommentModel = new CommentPresenter(this);
    private DataListPresenter likeModel = new DataListPresenter(this);
    private DataRequester commentActionModel = new DataRequester(this);
    private ReportPresenter reportModel = new ReportPresenter(this);

    public void loadArticle(Context context, String articleId, String userId) {
        // Every request goes through addSubscription, so the base presenter holds it together with
        // the other requests of this screen.
        addSubscription(ArticleModel.loadArticle(context, articleId, userId));
    }

    public void loadArticleComments(Context context, String articleId, String type) {
        addSubscription(articleCommentModel.postComment(context, articleId, type));
    }

    /**
     * page, type and step go to the list helper unchanged; this class does no checking of its own.
     */
    public void loadCommentList(Context context, String page, String commentId, String articleId, String type, int step) {
        addSubscription(articleListModel.postComment(context, page, commentId, articleId, type, step));
    }

    public void createComment(Context context, String commentId, String content) {
        addSubscription(articleListModel.loadComment(context, commentId, content));
    }

    public void loadArticlePage(Context context, String articleId, String userId, int page, int size) {
        addSubscription(ArticleModel.loadReplies(context, articleId, userId, page, size));
    }

    public void searchArticles(Context context, String keyword, String userId, int page, int size) {
        addSubscription(ArticleModel.loadComments(context, keyword, userId, page, size));
    }

    /**
     * Comment and reply likes both go through likeModel. Their results come back with the id, so
     * the view can find the affected row.
     */
    public void likeArticleComment(Context context, int commentId, String userId) {
        addSubscription(likeModel.fetchPraises(context, commentId, userId));
    }

    public void likeCommentReply(Context context, int replyId, String userId) {
        addSubscription(likeModel.fetchCollects(context, replyId, userId));
    }

    public void unlikeArticleComment(Context context, int commentId, String userId) {
        addSubscription(likeModel.fetchFollows(context, commentId, userId));
    }

    public void unlikeCommentReply(Context context, int replyId, String userId) {
        addSubscription(likeModel.fetchFans(context, replyId, userId));
    }

    /**
     * Article like and collect go through commentActionModel, not likeModel. Their results arrive
     * in onLike... and onCollection..., which carry the article id.
     */
    public void likeArticle(Context context, int articleId, String userId) {
        addSubscription(commentActionModel.fetchNews(context, articleId, userId));
    }

    public void unlikeArticle(Context context, int articleId, String userId) {
        addSubscription(commentActionModel.fetchNewsDetail(context, articleId, userId));
    }

    public void collectArticle(Context context, int articleId, String userId) {
        addSubscription(commentActionModel.fetchComments(context, articleId, userId));
    }

    public void uncollectArticle(Context context, int articleId, String userId) {
        addSubscription(commentActionModel.fetchReplies(context, articleId, userId));
    }

    /**
     * Arguments go to report in the order articleId, reason, userId.
     */
    public void reportArticle(Context context, String articleId, String reason, String userId) {
        addSubscription(reportModel.reportContent(context, articleId, reason, userId));
    }

    @Override
    public void onCommentLoaded(ArticleResponse.RecordsBean articlesBean) {
        getView().getArticlesSuccess(articlesBean);
    }

    @Override
    public void onLoadFailed(String msg) {
        getView().getArticlesFail(msg);
    }

    @Override
    public void onCommentsLoaded(List<CommentResponse.RecordsBean> records, int type) {
        // The type of every loaded comment batch is logged at error level.
        YQLog.logError("getArticleCommentsSuccess"+type);
        ((ArticlesCommentView)getView()).getArticleCommentsSuccess(records,type);
    }

    @Override
    public void onCommentsFailed(String msg) {
        getView().getArticleCommentsFail(msg);
    }

    @Override
    public void onCommentPosted(String msg, int type) {
        getView().createCommentSuccess(msg,type);
    }

    @Override
    public void onPostError(String msg) {
        getView().commentFail(msg);
    }

    /**
     * Only a delete success is forwarded; this presenter has no delete failure callback.
     */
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
     * A reply succeeding is reported as createCommentSuccess with type 0. The view cannot tell it
     * apart from a type-0 comment.
     */
    @Override
    public void onSuccess(String msg) {
        getView().createCommentSuccess(msg,0);
    }

    /**
     * Reply failures and comment-creation failures both end in commentFail.
     */
    @Override
    public void onError(String msg) {
        getView().commentFail(msg);
    }


    /**
     * Like results for top-level comments and for replies go to separate view methods, so the view
     * can update the right list.
     */
    @Override
    public void onSuccess(int id, String msg) {
        getView().likeArticleCommentSuccess(id,msg);
    }

    @Override
    public void onStatusSuccess(int id, String msg) {
        getView().likeCommentCommentSuccess(id,msg);
    }

    @Override
    public void onError(int id, String msg) {
        getView().likeArticleCommentFail(id,msg);
    }

    @Override
    public void onStatusError(int id, String msg) {
        getView().likeCommentCommentFail(id,msg);
    }

    @Override
    public void onSuccess2(int id, String msg) {
        getView().likeArticleSuccess(id,msg);
    }

    @Override
    public void onFailure(int id, String msg) {
        getView().likeArticleFail(id,msg);
    }

    @Override
    public void onReplySuccess(int id, String msg) {
        getView().collectionSuccess(id,msg);
    }

    @Override
    public void onReplyFailure(int id, String msg) {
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
