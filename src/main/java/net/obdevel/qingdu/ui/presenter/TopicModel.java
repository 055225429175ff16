/*
 * Loads topics in several forms (a hot list, a new list, one topic by id and a paged search) and
 * subscribes or unsubscribes a topic, reporting everything to one TopicCallback. Every method
 * follows the same path: build the API call, apply the shared scheduler transformer, subscribe,
 * and return the Disposable so the caller can cancel it. A reply whose isSuccess is true delivers
 * data or the server message; a false flag and a thrown error both become a string. The subscribe
 * pair post a JSON body with the topic id and echo the caller's list position in every callback.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;

import java.util.List;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.request.GetDataRequest;
import net.obdevel.qingdu.net.response.TopicResponse;

/**
 * 话题 Presenter（热门/新话题）
 *
 * @使用说明:
 * 1. 创建实例并实现 TopicCallback
 * 2. 加载热门话题
 * <pre>
 * mPresenter.loadHotTopics(this);
 * </pre>
 *
 * 3. 加载新话题
 * <pre>
 * mPresenter.loadNewTopics(this);
 * </pre>
 *
 * @注意:
 * - 热门话题和新话题使用相同的回调
 */
public class TopicModel {

    /**
     * Shared by every request of this presenter. It is used without a null check, so it must be
     * non-null before any load starts.
     */
    private TopicCallback callback;

    /**
     * Each request reports through its own success and failure pair, except that hot and new
     * topics share onTopicsLoaded and onLoadFailed.
     */
    public interface TopicCallback {
        void onTopicsLoaded(List<TopicResponse> topics);
        void onLoadFailed(String errMsg);
        void onTopicLoaded(TopicResponse topic);
        void onTopicFailed(String errMsg);
        void onTopicSearchLoaded(List<TopicResponse> data, int responsePageSize);
        void onTopicSearchFailed(String errMsg);
        void onTopicSubscribed(int position, String message);
        void onTopicSubscribeFailed(int position, String errMsg);
        void onTopicUnsubscribed(int position, String message);
        void onTopicUnsubscribeFailed(int position, String errMsg);
    }

    /**
     * The callback is stored as given; passing null compiles but fails on the first result.
     */
    public TopicModel(TopicCallback callback) {
        this.callback = callback;
    }

    /**
     * 加载热门话题
     *
     * @param context  上下文
     */
    public Disposable loadHotTopics(Context context) {
        // topicsHot takes no arguments, and the list in data is passed on without a null or empty
        // check.
        return ApiClient.getInstance(context)
                .topicsHot()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            // A false isSuccess is still a normal emission, not an error, so it
                            // must be handled here rather than in the error consumer.
                            if (response.isSuccess()) {
                                // Hot topics land in the same callback as new topics. A caller
                                // that starts both must track which request is still pending to
                                // know which list this is.
                                callback.onTopicsLoaded(response.getData());
                            } else {
                                // A non-success reply gets its text from resolveStatusMessage;
                                // thrown errors get theirs from toApiError.
                                callback.onLoadFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onLoadFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 加载新话题
     *
     * @param context  上下文
     */
    public Disposable loadNewTopics(Context context) {
        // Identical to loadHotTopics except that it calls topicsConfig; success and failure reach
        // the same two callbacks.
        return ApiClient.getInstance(context)
                .topicsConfig()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            // data goes straight to onTopicsLoaded with no copy or check.
                            if (response.isSuccess()) {
                                callback.onTopicsLoaded(response.getData());
                            } else {
                                callback.onLoadFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onLoadFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 获取话题信息
     *
     * @param context  上下文
     * @param loginUid 登录用户ID
     * @param topicId  话题ID
     */
    public Disposable loadTopic(Context context, String loginUid, String topicId) {
        // loginUid is passed before topicId, matching this method's parameter order.
        return ApiClient.getInstance(context)
                .getTopic(loginUid, topicId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // A lookup hands back a single TopicResponse, not a list, so it has
                                // its own callback pair.
                                callback.onTopicLoaded(response.getData());
                            } else {
                                // Failures use onTopicFailed, kept apart from onLoadFailed, so the
                                // view can tell a failed lookup from a failed list load.
                                callback.onTopicFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onTopicFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 话题搜索
     *
     * @param context  上下文
     * @param keywords 搜索关键词
     * @param loginUid 登录用户ID
     * @param lastIndex 上次加载结束位置
     * @param pageSize 每页数量
     */
    public Disposable searchTopics(Context context, String keywords, String loginUid, int lastIndex, int pageSize) {
        // The API takes loginUid before keywords, the reverse of this method's parameter order.
        // Both are Strings, so swapping them would still compile.
        return ApiClient.getInstance(context)
                .topicList(loginUid, keywords, lastIndex, pageSize)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            // The records come from the data object; a null data object throws
                            // here, and the error consumer then reports it through
                            // onTopicSearchFailed.
                            if (response.isSuccess()) {
                                // The page size passed on is the one the reply reports, not the
                                // pageSize argument.
                                callback.onTopicSearchLoaded(response.getData().getRecords(), response.getData().getPage_size());
                            } else {
                                // Search failures get their own callback, separate from the hot
                                // and new list failures.
                                callback.onTopicSearchFailed(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onTopicSearchFailed(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 关注话题
     *
     * @param context  上下文
     * @param position 操作的列表位置
     * @param topicId  话题ID
     * @使用示例
     * <pre>
     * {@code
     * mPresenter.subscribeTopic(this, position, topicId);
     * }
     * </pre>
     */
    public Disposable subscribeTopic(Context context, int position, String topicId) {
        // The body holds only the topic id. position is never sent; it only comes back in the
        // callback.
        GetDataRequest request = new GetDataRequest();
        // topicId is not checked; a null id is left out of the JSON by Gson, so the body goes out
        // with no id.
        request.setId(topicId);
        // A new Gson with default settings is created on each call.
        String data = new Gson().toJson(request);
        // The content type is UTF-8 JSON, like the other bodies built in these presenters.
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        data);
        // topicSubscribe receives the body only; no user id is sent with it.
        return ApiClient.getInstance(context)
                .topicSubscribe(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // position is returned unchanged so the caller can tell which
                                // item the reply belongs to.
                                callback.onTopicSubscribed(position, response.getMessage());
                            } else {
                                // Unlike the load methods, both failure paths also carry the
                                // position, so a failure can be tied to its row.
                                callback.onTopicSubscribeFailed(position, ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onTopicSubscribeFailed(position, ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * 取消关注话题
     *
     * @param context  上下文
     * @param position 操作的列表位置
     * @param topicId  话题ID
     * @使用示例
     * <pre>
     * {@code
     * mPresenter.unsubscribeTopic(this, position, topicId);
     * }
     * </pre>
     */
    public Disposable unsubscribeTopic(Context context, int position, String topicId) {
        // Same body shape as subscribeTopic. The two calls differ only in endpoint and callback
        // pair.
        GetDataRequest request = new GetDataRequest();
        // As in subscribeTopic, topicId is the only field set and is not checked.
        request.setId(topicId);
        String data = new Gson().toJson(request);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        data);
        // topicUnsubscribe receives the same kind of body as topicSubscribe.
        return ApiClient.getInstance(context)
                .topicUnsubscribe(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // As in subscribeTopic, position is echoed back untouched.
                                callback.onTopicUnsubscribed(position, response.getMessage());
                            } else {
                                // Failures carry the position as well, on their own callback apart
                                // from subscribe failures.
                                callback.onTopicUnsubscribeFailed(position, ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> callback.onTopicUnsubscribeFailed(position, ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

}
