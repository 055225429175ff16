/*
 * Fetches article lists for several kinds of screen and deletes articles, reporting every result
 * through one ArticleCallback held from construction. Each method gets the ApiClient instance for
 * the context, applies RxSchedulers.applySchedulers(), and subscribes. On a successful reply it
 * passes on the records and the page size the reply reports. A rejected reply or a thrown error
 * becomes a String for the failure callback. Deletion is the one exception: it uses its own pair
 * of callbacks and hands back a caller-supplied position. Every method returns its Disposable, so
 * the caller can cancel a pending request before its callback runs.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.List;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.request.GetDataRequest;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.util.DateUtil;

/**
 * 文章列表 Presenter
 *
 * @使用说明:
 * 1. 创建实例并实现 ArticleCallback
 * 2. 根据场景选择对应的加载方法
 * 3. 最新文章使用 loadNewestArticles
 * 4. 关注的文章使用 loadFollowArticles
 * 5. 删除文章使用 deleteArticle
 */
public class ArticlesModel {

    /**
     * One callback serves every request. It is used without a null check, so it must be set before
     * any load starts.
     */
    private ArticleCallback callback;

    /**
     * Every list load reports through onArticlesLoaded and onArticlesFailed. When two list loads
     * run at once, the callback alone cannot tell their replies apart.
     */
    public interface ArticleCallback {
        /**
         * articles is the reply's records list as received. pageSize is 0 only for
         * loadRecommendedArticles, whose reply has no page size. Every other list passes the value
         * its reply reports.
         */
        void onArticlesLoaded(List<ArticleResponse.RecordsBean> articles, int pageSize);
        void onArticlesFailed(String errMsg);
        /**
         * position is the value given to deleteArticle, returned unchanged. msg is the reply's
         * data string.
         */
        void onArticleDeleted(int position, String msg);
        /**
         * Receives both rejected deletions and thrown errors, as a message only. The position is
         * not included, so a caller that deletes several items at once cannot tell from this call
         * which one failed.
         */
        void onDeleteFailed(String errMsg);
    }

    /**
     * Stores the callback once. All list loads and deletions from this instance report to it.
     */
    public ArticlesModel(ArticleCallback callback) {
        this.callback = callback;
    }

    /**
     * 加载文章列表
     *
     * @param context  上下文
     * @param loginUid 登录用户ID
     * @param uid      目标用户ID
     * @param lastIndex 上次加载结束位置
     * @param pageSize 每页数量
     */
    public Disposable loadArticles(Context context, String loginUid, String uid, int lastIndex, int pageSize) {
        // uid is the last API argument even though it is the third parameter here. loginUid and
        // uid are both Strings, so mixing them up would still compile.
        return ApiClient.getInstance(context)
                .getUserArticles(loginUid, lastIndex, pageSize, uid)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            // Only a reply whose isSuccess() is true reaches onArticlesLoaded. For
                            // any other reply, its records are never read.
                            if (response.isSuccess()) {
                                // The page size passed on comes from the reply, not from the
                                // pageSize argument.
                                callback.onArticlesLoaded(response.getData().getRecords(), response.getData().getPage_size());
                            } else {
                                // The text comes from ErrorHandler.resolveStatusMessage working on
                                // the whole response. The caller gets a resolved message, not the
                                // response itself.
                                callback.onArticlesFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onArticlesFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 删除文章
     *
     * @param context  上下文
     * @param position 回调时原样传回
     * @param articleId 文章ID
     */
    public Disposable deleteArticle(Context context, int position, String articleId) {
        // position is never sent. It only comes back in onArticleDeleted so the caller can tie the
        // reply to its request.
        return ApiClient.getInstance(context)
                .deleteArticle(articleId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            // Success goes to onArticleDeleted, not onArticlesLoaded. For example,
                            // a successful deleteArticle(ctx, 3, id) calls onArticleDeleted(3,
                            // data), where data is the reply's getData().
                            if (response.isSuccess()) {
                                callback.onArticleDeleted(position, response.getData());
                            } else {
                                callback.onDeleteFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onDeleteFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 加载喜欢的文章列表
     *
     * @param context  上下文
     * @param loginUid 登录用户ID
     * @param uid      目标用户ID
     * @param lastIndex 上次加载结束位置
     * @param pageSize 每页数量
     */
    public Disposable loadLikedArticles(Context context, String loginUid, String uid, int lastIndex, int pageSize) {
        // Arguments go to getMyLike in this method's own order: loginUid, uid, lastIndex,
        // pageSize. loadArticles is different and sends uid last.
        return ApiClient.getInstance(context)
                .getMyLike(loginUid, uid, lastIndex, pageSize)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // Like every article list, this reads the page size from
                                // getPage_size. The comment loads read getPageSize instead.
                                callback.onArticlesLoaded(response.getData().getRecords(), response.getData().getPage_size());
                            } else {
                                callback.onArticlesFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onArticlesFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 加载关注的文章列表
     *
     * @param context  上下文
     * @param loginUid 登录用户ID
     * @param uid      目标用户ID
     * @param lastIndex 上次加载结束位置
     * @param pageSize 每页数量
     * @使用示例
     * <pre>
     * {@code
     * mPresenter.loadFollowArticles(this, loginUid, uid, pageNum, pageSize);
     * }
     * </pre>
     */
    public Disposable loadFollowArticles(Context context, String loginUid, String uid, int lastIndex, int pageSize) {
        GetDataRequest request = new GetDataRequest();
        request.setLoginUid(loginUid);
        request.setUid(uid);
        request.setPage(lastIndex);
        request.setPageSize(pageSize);
        // getFollowArticles receives loginUid, uid, lastIndex and pageSize directly, in the same
        // order as this method's parameters.
        return ApiClient.getInstance(context)
                .getFollowArticles(loginUid, uid, lastIndex, pageSize)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                callback.onArticlesLoaded(response.getData().getRecords(), response.getData().getPage_size());
                            } else {
                                callback.onArticlesFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onArticlesFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 加载话题文章列表
     *
     * @param context  上下文
     * @param loginUid 登录用户ID
     * @param topicId  话题ID
     * @param lastIndex 上次加载结束位置
     * @param pageSize 每页数量
     * @param isHot    是否加载热门的文章
     */
    public Disposable loadTopicArticles(Context context, String loginUid, String topicId, int lastIndex, int pageSize, boolean isHot) {
        GetDataRequest request = new GetDataRequest();
        request.setLoginUid(loginUid);
        request.setTopicId(topicId);
        request.setPage(lastIndex);
        request.setPageSize(pageSize);
        // isHot is passed straight through to the API; nothing in this class reads it.
        return ApiClient.getInstance(context)
                .getTopicArticles(loginUid, topicId, lastIndex, pageSize, isHot)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            // Hot and non-hot topic lists reply through the same callback. A
                            // screen that switches isHot while a load is pending must dispose the
                            // earlier Disposable, or the older list can still arrive after the
                            // newer one.
                            if (response.isSuccess()) {
                                callback.onArticlesLoaded(response.getData().getRecords(), response.getData().getPage_size());
                            } else {
                                callback.onArticlesFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onArticlesFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 加载最新文章列表
     *
     * @param context  上下文
     * @param loginUid 登录用户ID
     * @param lastIndex 上次加载结束位置
     * @param pageSize 每页数量
     * @使用示例
     * <pre>
     * {@code
     * mPresenter.loadNewestArticles(this, loginUid, pageNum, pageSize);
     * }
     * </pre>
     */
    public Disposable loadNewestArticles(Context context, String loginUid, int lastIndex, int pageSize) {
        // This load takes no uid argument. The request carries only loginUid, lastIndex and
        // pageSize.
        return ApiClient.getInstance(context)
                .getNewest(loginUid, lastIndex, pageSize)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                callback.onArticlesLoaded(response.getData().getRecords(), response.getData().getPage_size());
                            } else {
                                callback.onArticlesFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onArticlesFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 加载精选文章列表
     *
     * @param context  上下文
     * @param loginUid 用户ID
     * @param lastIndex 上次加载结束位置
     * @param pageSize 每页数量
     * @使用示例
     * <pre>
     * {@code
     * mPresenter.loadChoiceArticles(this, loginUid, pageNum, pageSize);
     * }
     * </pre>
     */
    public Disposable loadChoiceArticles(Context context, String loginUid, int lastIndex, int pageSize) {
        // Same shape and argument order as loadNewestArticles. The two differ only in the
        // endpoint, here getEssence.
        return ApiClient.getInstance(context)
                .getEssence(loginUid, lastIndex, pageSize)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                callback.onArticlesLoaded(response.getData().getRecords(), response.getData().getPage_size());
                            } else {
                                callback.onArticlesFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onArticlesFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 加载订阅的文章列表
     *
     * @param context  上下文
     * @param lastIndex 上次加载结束位置
     * @param pageSize 每页数量
     * @使用示例
     * <pre>
     * {@code
     * mPresenter.loadSubscribedArticles(this, pageNum, pageSize);
     * }
     * </pre>
     */
    public Disposable loadSubscribedArticles(Context context, int lastIndex, int pageSize) {
        // getSubscribe gets no loginUid or uid from this method. Only lastIndex and pageSize are
        // sent.
        return ApiClient.getInstance(context)
                .getSubscribe(lastIndex, pageSize)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                callback.onArticlesLoaded(response.getData().getRecords(), response.getData().getPage_size());
                            } else {
                                // This method builds its failure text with resolveResponseMessage,
                                // while the other list loads use resolveStatusMessage.
                                callback.onArticlesFailed(ErrorHandler.resolveResponseMessage(context, response));
                            }
                        },
                        throwable -> callback.onArticlesFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 加载推荐文章列表
     *
     * @param context  上下文
     * @param loginUid 用户ID
     * @使用示例
     * <pre>
     * {@code
     * mPresenter.loadRecommendedArticles(this, loginUid);
     * }
     * </pre>
     */
    public Disposable loadRecommendedArticles(Context context, String loginUid) {
        // Formatting the current time with DEFAULT_PATTERN and parsing it back drops any part of
        // the time the pattern does not show. For example, if the pattern stopped at seconds,
        // 12:00:05.750 would be sent as 12:00:05.000.
        String basictime = DateUtil.formatCurrentTime(DateUtil.DEFAULT_PATTERN);
        // time is the long sent to getRecommend. It comes from the reformatted string, not
        // straight from the clock.
        long time = DateUtil.parseTimeMillis(basictime, DateUtil.DEFAULT_PATTERN);
        // No lastIndex or pageSize is sent, so this load has no paging. Each call asks for the
        // list as of time.
        return ApiClient.getInstance(context)
                .getRecommend(loginUid, time)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // This reply's data is a plain list with no page size, so 0 is
                                // passed. A 0 here means no page size was reported.
                                callback.onArticlesLoaded(response.getData(), 0);
                            } else {
                                callback.onArticlesFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onArticlesFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 加载专辑文章列表
     *
     * @param context  上下文
     * @param lastIndex 上次加载结束位置
     * @param pageSize 每页数量
     * @使用示例
     * <pre>
     * {@code
     * mPresenter.loadAlbumArticles(this, page, pageSize);
     * }
     * </pre>
     */
    public Disposable loadAlbumArticles(Context context, int lastIndex, int pageSize) {
        // Album articles are requested without a loginUid, so the reply does not depend on who is
        // logged in.
        return ApiClient.getInstance(context)
                .getAlbum(lastIndex, pageSize)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            // Album replies are read like the other paged lists, through records
                            // and getPage_size. A caller needs nothing special in onArticlesLoaded
                            // for album pages.
                            if (response.isSuccess()) {
                                callback.onArticlesLoaded(response.getData().getRecords(), response.getData().getPage_size());
                            } else {
                                callback.onArticlesFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onArticlesFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }
}
