/*
 * Drives article-list screens. It loads many article feeds (by user, followed, liked, choice,
 * newest, subscribed, recommended, topic, album), deletes an article, likes and collects articles,
 * follows authors and reports content. Four helpers are built with this presenter as their
 * callback target, and each public method passes its arguments to one helper and registers the
 * returned value with addSubscription. The only list callbacks implemented are onArticlesLoaded
 * and onArticlesFailed. Whichever feed was requested, the view receives it through
 * getArticlesSuccess or getArticlesFail and must track which feed it asked for.
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import java.util.List;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.ui.presenter.ArticlesModel;
import net.obdevel.qingdu.ui.presenter.ArticleActionModel;
import net.obdevel.qingdu.ui.presenter.ReportPresenter;
import net.obdevel.qingdu.ui.presenter.UserActionPresenter;
import net.obdevel.qingdu.ui.viewImpl.ArticlesView;

public class ArticlesPresenter extends BasePresenter<ArticlesView> implements ArticleActionModel.ArticleActionCallback, ReportPresenter.ReportView, UserActionPresenter.ActionCallback, ArticlesModel.ArticleCallback {
    private ArticlesModel articlesModel = new ArticlesModel(this);
    private ArticleActionModel articleActionModel = new ArticleActionModel(this);
    private UserActionPresenter followModel = new UserActionPresenter(this);
    private ReportPresenter reportModel = new ReportPresenter(this);

    /**
     * page and size reach the model unchanged, and this presenter keeps no paging state of its
     * own, so callers must advance the page themselves.
     */
    public void loadArticles(Context context, String loginUid, String uid, int page, int size) {
        addSubscription(articlesModel.loadArticles(context, loginUid, uid, page, size));
    }

    public void loadFollowArticles(Context context, String loginUid, String uid, int page, int size) {
        addSubscription(articlesModel.loadFollowArticles(context, loginUid, uid, page, size));
    }

    public void loadLikedArticles(Context context, String loginUid, String uid, int page, int size) {
        addSubscription(articlesModel.loadLikedArticles(context, loginUid, uid, page, size));
    }

    public void loadChoiceArticles(Context context, String loginUid, int page, int size) {
        addSubscription(articlesModel.loadChoiceArticles(context, loginUid, page, size));
    }

    public void loadNewestArticles(Context context, String loginUid, int page, int size) {
        addSubscription(articlesModel.loadNewestArticles(context, loginUid, page, size));
    }

    /**
     * This loader and loadAlbumArticles take no loginUid, unlike the other feeds here.
     */
    public void loadSubscribedArticles(Context context, int page, int size) {
        addSubscription(articlesModel.loadSubscribedArticles(context, page, size));
    }

    // page and size are not passed on
    public void loadRecommendedArticles(Context context, String loginUid, int page, int size) {
        addSubscription(articlesModel.loadRecommendedArticles(context, loginUid));
    }

    /**
     * topicId and isHot are passed on together with page and size, unchanged.
     */
    public void loadTopicArticles(Context context, String loginUid, String topicId, int page, int size, boolean isHot) {
        addSubscription(articlesModel.loadTopicArticles(context, loginUid, topicId, page, size, isHot));
    }

    /**
     * Deletes the work whose id is articleId; position is the row position handed back to
     * delSuccess.
     * The model takes position before articleId, the reverse of this method's parameter order.
     */
    public void deleteArticle(Context context, String articleId, int position) {
        addSubscription(articlesModel.deleteArticle(context, position, articleId));
    }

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

    /**
     * A fixed 0 fills follow's numeric argument, so callers cannot supply a row position here,
     * unlike FansPresenter.subscribeFan.
     */
    public void subscribeAuthor(Context context, String authorId) {
        addSubscription(followModel.follow(context, 0, authorId));
    }

    public void unsubscribeAuthor(Context context, String authorId) {
        addSubscription(followModel.unfollow(context, 0, authorId));
    }

    public void reportArticle(Context context, String keyword, String userId, String contentId) {
        addSubscription(reportModel.reportContent(context, keyword, userId, contentId));
    }

    public void loadAlbumArticles(Context context, int page, int size) {
        addSubscription(articlesModel.loadAlbumArticles(context, page, size));
    }

    @Override
    public void onArticlesLoaded(List<ArticleResponse.RecordsBean> list, int pageSize) {
        getView().getArticlesSuccess(list, pageSize);
    }

    @Override
    public void onArticlesFailed(String msg) {
        getView().getArticlesFail(msg);
    }

    /**
     * Delete results of deleteArticle are forwarded.
     */
    @Override
    public void onArticleDeleted(int position, String msg) {
        getView().delSuccess(position, msg);
    }

    /**
     * The failure carries only a message and no position, so the view cannot tell which row's
     * delete failed.
     */
    @Override
    public void onDeleteFailed(String msg) {
        getView().delFail(msg);
    }

    /**
     * Article like and collect results each have one success and one failure method here. Whatever
     * articleActionModel reports through them reaches likeSuccess, likeFail, collectionSuccess or
     * collectionFail.
     */
    @Override
    public void onLikeSuccess(int id, String msg) {
        getView().likeSuccess(id, msg);
    }

    @Override
    public void onLikeFailure(int id, String msg) {
        getView().likeFail(id, msg);
    }

    @Override
    public void onCollectSuccess(int id, String msg) {
        getView().collectionSuccess(id, msg);
    }

    @Override
    public void onCollectFailure(int id, String msg) {
        getView().collectionFail(id, msg);
    }

    /**
     * Follow results go to attentionSuccess and attentionFail, and unfollow results to
     * getUnSubscribeSuccess and getUnSubscribeFail. FansPresenter maps the subscribe pair to
     * getSubscribeSuccess and getSubscribeFail instead.
     */
    @Override
    public void onSubscribeSuccess(int id, String msg) {
        getView().attentionSuccess(id, msg);
    }

    @Override
    public void onSubscribeFail(int id, String msg) {
        getView().attentionFail(id, msg);
    }

    @Override
    public void onUnsubscribeSuccess(int id, String msg) {
        getView().getUnSubscribeSuccess(id, msg);
    }

    @Override
    public void onUnsubscribeFail(int id, String msg) {
        getView().getUnSubscribeFail(id, msg);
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
