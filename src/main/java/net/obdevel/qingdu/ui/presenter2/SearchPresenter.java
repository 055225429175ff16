/*
 * Runs four kinds of search (associations, articles, topics and users) through one
 * AssociationPresenter that reports back to this presenter. Each result is passed on to the
 * matching SearchView method. Every search's subscription goes to addSubscription, and the topic
 * search also keeps its own handle so that a newer search can cancel it.
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import java.util.List;

import io.reactivex.disposables.Disposable;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.net.response.TopicResponse;
import net.obdevel.qingdu.ui.presenter.AssociationPresenter;
import net.obdevel.qingdu.ui.viewImpl.SearchView;

public class SearchPresenter extends BasePresenter<SearchView> implements AssociationPresenter.AssociationView {

    private AssociationPresenter searchModel = new AssociationPresenter(this);

    public void searchAssociation(Context context, String loginUid, String keyword) {
        addSubscription(searchModel.loadAssociations(context, loginUid, keyword));
    }

    public void searchArticle(Context context, String loginUid, String keyword, int page, int size) {
        addSubscription(searchModel.loadArticles(context, loginUid, keyword, page, size));
    }

    /** The topic search in flight: a new search cancels it, so an older keyword's reply never lands. */
    private Disposable topicSearch;

    public void searchTopic(Context context, String loginUid, String keyword, int page, int size) {
        // On the first topic search the handle is still null, so there is nothing to cancel.
        if (topicSearch != null) topicSearch.dispose();
        addSubscription(topicSearch = searchModel.loadTopics(context, loginUid, keyword, page, size));
    }

    public void searchUser(Context context, String loginUid, String keyword, int page, int size) {
        // User search goes through loadFansPage and returns through onFansPageLoaded.
        addSubscription(searchModel.loadFansPage(context, loginUid, keyword, page, size));
    }

    @Override
    public void onArticlesLoaded(List<ArticleResponse.RecordsBean> records, int total) {
        getView().searchArticleSuccess(records, total);
    }

    @Override
    public void onTopicsLoaded(List<TopicResponse> records, int total) {
        getView().searchATopicSuccess(records, total);
    }

    @Override
    public void onFansPageLoaded(List<PersonalResponse> records, int total) {
        getView().searchUserSuccess(records, total);
    }

    @Override
    public void onAssociationsLoaded(List<ArticleResponse.RecordsBean> articles, List<PersonalResponse> authors) {
        getView().searchAssociationSuccess(articles, authors);
    }

    /**
     * Every error reported through this callback reaches the view as getFail, whichever search
     * caused it.
     */
    @Override
    public void onAssociationError(String message) {
        getView().getFail(message);
    }

}
