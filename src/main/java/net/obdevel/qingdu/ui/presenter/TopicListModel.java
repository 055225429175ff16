/*
 * Loads a page of topics for a user and reports the records, with a count taken from the reply, to
 * a TopicCallback. One method builds the call, applies the scheduler transformer and subscribes.
 * Refused replies and thrown errors both reach onError as a message.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.List;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.response.TopicResponse;
import net.obdevel.qingdu.net.rx.RxSchedulers;

/**
 * 话题列表数据请求
 */
public class TopicListModel {

    /**
     * Set in the constructor and used unchecked by the result handlers.
     */
    private TopicCallback callback;

    public interface TopicCallback {
        void onSuccess(List<TopicResponse> topicList,int total);

        void onError(String error);
    }

    public TopicListModel(TopicCallback callback) {
        this.callback = callback;
    }

    /**
     * A paged topic query. loginUid, uid, pageNum and pageSize are passed to the API unchecked.
     */
    public Disposable fetchTopics(Context context, String loginUid,String uid,int pageNum,int pageSize) {
        // topicsFollow takes loginUid, uid, pageNum and pageSize in the same order as this
        // method's parameters.
        return ApiClient.getInstance(context)
                .topicsFollow(loginUid,uid,pageNum,pageSize)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // The int passed as total is taken from the response's page_size.
                        callback.onSuccess(response.getData().getRecords(),response.getData().getPage_size());
                    } else {
                        // The message for a refused reply is built from the context and the full
                        // response.
                        String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                        callback.onError(errorMessage);
                    }
                }, e -> {
                    // Thrown errors are reduced to a message and use the same onError as server
                    // refusals.
                    callback.onError(ErrorHandler.toApiError(context, e).getMessage());
                });
    }
}
