package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import java.util.List;

import io.reactivex.disposables.Disposable;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.net.response.TopicResponse;
import net.obdevel.qingdu.ui.presenter.TopicModel;
import net.obdevel.qingdu.ui.viewImpl.TopicView;

/**
 * Presenter for the hot and new topic lists and the topic search.
 */
public class TopicPresenter extends BasePresenter<TopicView> implements TopicModel.TopicCallback {

    private TopicModel topicModel = new TopicModel(this);

    public void requestTopicConfig(Context context) {
        addSubscription(topicModel.loadHotTopics(context));
    }

    public void requestTopicConfigList(Context context) {
        addSubscription(topicModel.loadNewTopics(context));
    }

    /** The topic search in flight: a new search cancels it, so an older keyword's reply never lands. */
    private Disposable topicSearch;

    public void searchTopicList(Context context, String keywords, String loginUid, int page, int size) {
        if (topicSearch != null) topicSearch.dispose();
        addSubscription(topicSearch = topicModel.searchTopics(context, keywords, loginUid, page, size));
    }

    /**
     * This is the only topic-list callback forwarded to getTopicConfigSuccess here.
     */
    @Override
    public void onTopicsLoaded(List<TopicResponse> topics) {
        getView().getTopicConfigSuccess(topics);
    }

    @Override
    public void onTopicLoaded(TopicResponse topicResponse) {
    }

    @Override
    public void onLoadFailed(String message) {
        getView().getTopicConfigFail(message);
    }

    @Override
    public void onTopicSearchLoaded(List<TopicResponse> topics, int total) {
        getView().getTopicListSuccess(topics, total);
    }

    @Override
    public void onTopicSearchFailed(String message) {
        getView().getTopicListFail(message);
    }

    /**
     * These callbacks are left empty, so topic load failures and follow or unfollow results are
     * dropped here.
     */
    @Override
    public void onTopicFailed(String message) {
    }

    @Override
    public void onTopicSubscribed(int position, String msg) {
    }

    @Override
    public void onTopicSubscribeFailed(int position, String msg) {
    }

    @Override
    public void onTopicUnsubscribed(int position, String msg) {
    }

    @Override
    public void onTopicUnsubscribeFailed(int position, String msg) {
    }

}
