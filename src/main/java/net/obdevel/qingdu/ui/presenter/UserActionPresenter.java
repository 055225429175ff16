package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.request.GetDataRequest;

/**
 * 用户关注/取关 Presenter
 *
 * @使用说明:
 * 1. 创建实例并实现 ActionCallback
 *
 * 2. 关注用户（id 用于标识是哪一行，uid 为目标用户 ID）
 * <pre>
 * mPresenter.follow(context, id, targetUid);
 * </pre>
 *
 * 3. 取消关注（id 用于标识是哪一行）
 * <pre>
 * mPresenter.unfollow(context, id, articleId);
 * </pre>
 *
 * @重要说明:
 * - `id` 参数在回调中原样传回
 */
public class UserActionPresenter {

    /**
     * Called for every follow and unfollow result. It is used without a null check, so it must be
     * set before either request starts.
     */
    private ActionCallback callback;

    public interface ActionCallback {
        void onSubscribeSuccess(int id, String message);
        void onSubscribeFail(int id, String failedMsg);
        void onUnsubscribeSuccess(int id, String message);
        void onUnsubscribeFail(int id, String failedMsg);
    }

    public UserActionPresenter(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * 关注用户
     *
     * @param context 上下文
     * @param id      操作ID，例如列表项的索引
     * @param uid     操作关联的用户ID
     * @使用示例
     * <pre>
     * {@code
     * mPresenter.follow(this, position, uid);
     * }
     * </pre>
     */
    public Disposable follow(Context context, int id, String uid) {
        // Only uid is set. Gson leaves out null fields by default, so the body carries the target
        // user plus any non-null defaults of GetDataRequest.
        GetDataRequest request = new GetDataRequest();
        request.setUid(uid);
        String data = new Gson().toJson(request);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        data);
        // The JSON body goes to userSubscribe; replies pass through RxSchedulers.applySchedulers()
        // before either branch below runs.
        return ApiClient.getInstance(context)
                .userSubscribe(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            // A reply that arrives but reports failure is turned into text by
                            // resolveStatusMessage. Transport or parsing errors take the throwable
                            // branch and use toApiError. Both paths end in onSubscribeFail with the
                            // same id.
                            if (response.isSuccess()) {
                                // id is handed back unchanged so the caller can match the reply to
                                // its row, since replies to several taps can arrive in any order.
                                callback.onSubscribeSuccess(id, response.getMessage());
                            } else {
                                callback.onSubscribeFail(
                                        id,
                                        ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable ->
                                callback.onSubscribeFail(
                                        id,
                                        ErrorHandler.toApiError(context, throwable).getMessage()));
    }

    /**
     * 取消关注用户
     *
     * @param context 上下文
     * @param id      操作ID，例如列表项的索引
     * @param articleId      操作关联的文章ID
     * @使用示例
     * <pre>
     * {@code
     * mPresenter.unfollow(this, position, articleId);
     * }
     * </pre>
     */
    public Disposable unfollow(Context context, int id, String articleId) {
        GetDataRequest request = new GetDataRequest();
        // The value goes into the id field, not uid, so the unfollow body has a different shape
        // from the follow body.
        request.setId(articleId);
        String data = new Gson().toJson(request);
        RequestBody body =
                RequestBody.create(
                        MediaType.parse("application/json; charset=utf-8"),
                        data);
        return ApiClient.getInstance(context)
                .userUnsubscribe(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                callback.onUnsubscribeSuccess(id, response.getMessage());
                            } else {
                                callback.onUnsubscribeFail(
                                        id,
                                        ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable ->
                                callback.onUnsubscribeFail(
                                        id,
                                        ErrorHandler.toApiError(context, throwable).getMessage()));
    }
}
