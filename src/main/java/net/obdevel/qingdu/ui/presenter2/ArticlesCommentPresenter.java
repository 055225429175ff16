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
public class ArticlesCommentPresenter extends BasePresenter<ArticlesCommentView> implements DataRequester.DataCallback, DataListPresenter.DataListCallback, CommentPresenter.CommentCallback, CommentPresenter2.CommentView, ReportPresenter.ReportView, CommentPresenter3.ArticleCommentCallback {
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
        addSubscription(articleCommentModel.loadArticleComments(context, articleId, type));
    }

    /**
     * page, type and step go to the list helper unchanged; this class does no checking of its own.
     */
    public void loadCommentList(Context context, String page, String commentId, String articleId, String type, int step) {
        addSubscription(articleListModel.loadCommentList(context, page, commentId, articleId, type, step));
    }

    public void createComment(Context context, String commentId, String content) {
        addSubscription(articleListModel.createComment(context, commentId, content));
    }

    public void loadArticlePage(Context context, String articleId, String userId, int page, int size) {
        addSubscription(ArticleModel.loadArticlePage(context, articleId, userId, page, size));
    }

    public void searchArticles(Context context, String keyword, String userId, int page, int size) {
        addSubscription(ArticleModel.searchArticles(context, keyword, userId, page, size));
    }

    /**
     * Comment and reply likes both go through likeModel. Their results come back with the id, so
     * the view can find the affected row.
     */
    public void likeArticleComment(Context context, int commentId, String userId) {
        addSubscription(likeModel.likeArticleComment(context, commentId, userId));
    }

    public void likeCommentReply(Context context, int replyId, String userId) {
        addSubscription(likeModel.likeCommentReply(context, replyId, userId));
    }

    public void unlikeArticleComment(Context context, int commentId, String userId) {
        addSubscription(likeModel.unlikeArticleComment(context, commentId, userId));
    }

    public void unlikeCommentReply(Context context, int replyId, String userId) {
        addSubscription(likeModel.unlikeCommentReply(context, replyId, userId));
    }

    /**
     * Article like and collect go through commentActionModel, not likeModel. Their results arrive
     * in onLike... and onCollection..., which carry the article id.
     */
    public void likeArticle(Context context, int articleId, String userId) {
        addSubscription(commentActionModel.likeArticle(context, articleId, userId));
    }

    public void unlikeArticle(Context context, int articleId, String userId) {
        addSubscription(commentActionModel.unlikeArticle(context, articleId, userId));
    }

    public void collectArticle(Context context, int articleId, String userId) {
        addSubscription(commentActionModel.collectArticle(context, articleId, userId));
    }

    public void uncollectArticle(Context context, int articleId, String userId) {
        addSubscription(commentActionModel.uncollectArticle(context, articleId, userId));
    }

    /**
     * Arguments go to report in the order articleId, reason, userId.
     */
    public void reportArticle(Context context, String articleId, String reason, String userId) {
        addSubscription(reportModel.report(context, articleId, reason, userId));
    }

    @Override
    public void onGetArticleSuccess(ArticleResponse.RecordsBean articlesBean) {
        getView().getArticlesSuccess(articlesBean);
    }

    @Override
    public void onGetArticleFail(String msg) {
        getView().getArticlesFail(msg);
    }

    @Override
    public void onGetArticleCommentsSuccess(List<CommentResponse.RecordsBean> records, int type) {
        // The type of every loaded comment batch is logged at error level.
        YQLog.logError("getArticleCommentsSuccess"+type);
        ((ArticlesCommentView)getView()).getArticleCommentsSuccess(records,type);
    }

    @Override
    public void onGetArticleCommentsFail(String msg) {
        getView().getArticleCommentsFail(msg);
    }

    @Override
    public void onCreateCommentSuccess(String msg, int type) {
        getView().createCommentSuccess(msg,type);
    }

    @Override
    public void onCreateCommentFail(String msg) {
        getView().commentFail(msg);
    }

    /**
     * Only a delete success is forwarded; this presenter has no delete failure callback.
     */
    @Override
    public void onDeleteCommentSuccess(String msg) {
        getView().delCommentSuccess(msg);
    }

    @Override
    public void onGetCommentSuccess(CommentResponse.RecordsBean recordsBean) {
        getView().getCommentSuccess(recordsBean);
    }

    @Override
    public void onGetCommentFail(String msg) {
        getView().getCommentFail(msg);
    }

    /**
     * A reply succeeding is reported as createCommentSuccess with type 0. The view cannot tell it
     * apart from a type-0 comment.
     */
    @Override
    public void onReplyCommentSuccess(String msg) {
        getView().createCommentSuccess(msg,0);
    }

    /**
     * Reply failures and comment-creation failures both end in commentFail.
     */
    @Override
    public void onReplyCommentFail(String msg) {
        getView().commentFail(msg);
    }


    /**
     * Like results for top-level comments and for replies go to separate view methods, so the view
     * can update the right list.
     */
    @Override
    public void onLikeArticleCommentSuccess(int id, String msg) {
        getView().likeArticleCommentSuccess(id,msg);
    }

    @Override
    public void onLikeCommentCommentSuccess(int id, String msg) {
        getView().likeCommentCommentSuccess(id,msg);
    }

    @Override
    public void onLikeArticleCommentFail(int id, String msg) {
        getView().likeArticleCommentFail(id,msg);
    }

    @Override
    public void onLikeCommentCommentFail(int id, String msg) {
        getView().likeCommentCommentFail(id,msg);
    }

    @Override
    public void onLikeSuccess(int id, String msg) {
        getView().likeArticleSuccess(id,msg);
    }

    @Override
    public void onLikeFail(int id, String msg) {
        getView().likeArticleFail(id,msg);
    }

    @Override
    public void onCollectionSuccess(int id, String msg) {
        getView().collectionSuccess(id,msg);
    }

    @Override
    public void onCollectionFail(int id, String msg) {
        getView().collectionFail(id,msg);
    }

    @Override
    public void onReportSuccess(String msg) {
        getView().reportSuccess(msg);
    }

    @Override
    public void onReportFail(String msg) {
        getView().reportFail(msg);
    }
}
