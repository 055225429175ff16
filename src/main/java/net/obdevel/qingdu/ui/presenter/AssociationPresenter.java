/*
 * Runs keyword searches for articles, topics and users, plus a combined suggestion list, and
 * passes each result to one AssociationView. The three paged loaders forward loginUid, keywords,
 * page and pageSize unchanged and report the records together with the page_size value from the
 * reply. loadAssociations takes no paging and returns articles and users in one callback. Every
 * loader sends unsuccessful replies through resolveStatusMessage, and thrown errors through
 * toApiError, into onAssociationError. Requests are independent of each other, and each returns
 * its own Disposable.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.List;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.AssociationResponse;
import net.obdevel.qingdu.net.response.BaseResponse;
import net.obdevel.qingdu.net.response.FansResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.net.response.TopicListResponse;
import net.obdevel.qingdu.net.response.TopicResponse;

/**
 * 获取联想搜索数据
 */
public class AssociationPresenter {

    /**
     * Shared by all four loaders; the constructor is the only place it is set.
     */
    private AssociationView view;

    public AssociationPresenter(AssociationView view) {
        this.view = view;
    }

    /**
     * Loads a page of articles for keywords; loginUid, page and pageSize pass through as given. All
     * four loaders share onAssociationError, so a view running several at once cannot tell which
     * one failed.
     */
    public Disposable loadArticles(Context context, String loginUid, String keywords, int page, int pageSize) {
        return ApiClient.getInstance(context)
                .searchArticles(loginUid, keywords, page, pageSize)
                .compose(RxSchedulers.<BaseResponse<ArticleResponse>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // The page size handed to the view comes from the server reply,
                                // not from the pageSize argument; for example, a request for 20
                                // that the server answers with page_size 10 reports 10. If
                                // getData() were null, the exception thrown here would be routed
                                // by RxJava to the error lambda and would surface as
                                // onAssociationError.
                                view.onArticlesLoaded(response.getData().getRecords(), response.getData().getPage_size());
                            } else {
                                view.onAssociationError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onAssociationError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * Same flow as loadArticles but against topicList, delivering TopicResponse records and the
     * reply's page_size.
     */
    public Disposable loadTopics(Context context, String loginUid, String keywords, int page, int pageSize) {
        return ApiClient.getInstance(context)
                .topicList(loginUid, keywords, page, pageSize)
                .compose(RxSchedulers.<BaseResponse<TopicListResponse>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                view.onTopicsLoaded(response.getData().getRecords(), response.getData().getPage_size());
                            } else {
                                view.onAssociationError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onAssociationError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * Searches users; their records arrive as PersonalResponse items through onFansPageLoaded,
     * with the same paging arguments passed through unchanged.
     */
    public Disposable loadFansPage(Context context, String loginUid, String keywords, int page, int pageSize) {
        return ApiClient.getInstance(context)
                .searchUsers(loginUid, keywords, page, pageSize)
                .compose(RxSchedulers.<BaseResponse<FansResponse>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                view.onFansPageLoaded(response.getData().getRecords(), response.getData().getPage_size());
                            } else {
                                view.onAssociationError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onAssociationError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * One unpaged request whose reply carries both articles and users, delivered together in a
     * single callback rather than in two.
     */
    public Disposable loadAssociations(Context context, String loginUid, String keywords) {
        return ApiClient.getInstance(context)
                .searchAssociation(loginUid, keywords)
                .compose(RxSchedulers.<BaseResponse<AssociationResponse>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // Both lists go to the view as the reply's getters return them,
                                // with no copying or empty-list substitution here.
                                view.onAssociationsLoaded(response.getData().getArticles(), response.getData().getUsers());
                            } else {
                                view.onAssociationError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onAssociationError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    public interface AssociationView {
        /**
         * fans holds the user results from loadAssociations, typed as PersonalResponse like the
         * data in onFansPageLoaded.
         */
        void onAssociationsLoaded(List<ArticleResponse.RecordsBean> articles, List<PersonalResponse> fans);
        void onFansPageLoaded(List<PersonalResponse> data, int pageSize);
        void onTopicsLoaded(List<TopicResponse> data, int pageSize);
        void onArticlesLoaded(List<ArticleResponse.RecordsBean> data, int pageSize);
        void onAssociationError(String msg);
    }
}
