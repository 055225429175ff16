/*
 * Relays topic requests from a view to two models and sends their answers back to the view. Each
 * request method starts one model call and passes the returned subscription to addSubscription, so
 * the base presenter holds it. Answers arrive later through the callback interfaces this class
 * implements. Each callback forwards its arguments unchanged to exactly one TopicListView method.
 * Besides the two models no state is kept, and list answers from either model end in the same two
 * view methods.
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import java.util.List;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.net.response.TopicResponse;
import net.obdevel.qingdu.ui.presenter.TopicListModel;
import net.obdevel.qingdu.ui.presenter.TopicModel;
import net.obdevel.qingdu.ui.viewImpl.TopicListView;

/**
 * Presenter for one topic, the paged topic lists and following or unfollowing a topic.
 */
public class TopicListPresenter extends BasePresenter<TopicListView> implements TopicListModel.TopicCallback, TopicModel.TopicCallback {

    /**
     * topicModel handles single-topic lookup and follow and unfollow. topicListModel handles paged
     * list fetches.
     */
    private TopicModel topicModel = new TopicModel(this);
    private TopicListModel topicListModel = new TopicListModel(this);

    /**
     * Only the subscription is registered here; the topic itself comes back later through a
     * callback, not as a return value.
     */
    public void requestTopic(Context context, String loginUid, String topicId) {
        addSubscription(topicModel.loadTopic(context, loginUid, topicId));
    }

    /**
     * page and size go to fetchTopics as given, with no range check here; page 2 with size 20 is
     * forwarded as exactly that.
     */
    public void requestTopicList(Context context, String loginUid, String uid, int page, int size) {
        addSubscription(topicListModel.fetchTopics(context, loginUid, uid, page, size));
    }

    /**
     * position is passed through unchanged and comes back in the status callbacks, so the view can
     * update that row.
     */
    public void attentionTopic(Context context, int position, String topicId) {
        addSubscription(topicModel.subscribeTopic(context, position, topicId));
    }

    /**
     * Works like attentionTopic, with the same position value handed through for the unsubscribe
     * status callbacks.
     */
    public void unsubscribeTopic(Context context, int position, String topicId) {
        addSubscription(topicModel.unsubscribeTopic(context, position, topicId));
    }

    /**
     * None of the callbacks below checks or maps anything; each passes its arguments straight to
     * one view method.
     */
    @Override
    public void onTopicLoaded(TopicResponse topicResponse) {
        getView().getTopicSuccess(topicResponse);
    }

    @Override
    public void onTopicFailed(String message) {
        getView().getTopicFail(message);
    }

    @Override
    public void onTopicSearchLoaded(List<TopicResponse> topics, int total) {
        getView().getTopicListSuccess(topics, total);
    }

    @Override
    public void onTopicSearchFailed(String message) {
        getView().getTopicListFail(message);
    }

    @Override
    public void onTopicSubscribed(int position, String msg) {
        getView().attentionTopicSuccess(position, msg);
    }

    @Override
    public void onTopicSubscribeFailed(int position, String msg) {
        getView().attentionTopicFail(position, msg);
    }

    @Override
    public void onTopicUnsubscribed(int position, String msg) {
        getView().unsubscribeTopicSuccess(position, msg);
    }

    @Override
    public void onTopicUnsubscribeFailed(int position, String msg) {
        getView().unsubscribeTopicFail(position, msg);
    }

    /**
     * topicListModel's onSuccess and onError feed the same view methods as onTopicSearchLoaded
     * and onTopicSearchFailed. The view cannot tell which model answered.
     */
    @Override
    public void onSuccess(List<TopicResponse> topics, int totalCount) {
        getView().getTopicListSuccess(topics, totalCount);
    }

    @Override
    public void onError(String message) {
        getView().getTopicListFail(message);
    }

    /**
     * Left empty, so nothing from these two callbacks reaches the view.
     */
    @Override
    public void onTopicsLoaded(List<TopicResponse> topics) {

    }

    @Override
    public void onLoadFailed(String message) {

    }

}
