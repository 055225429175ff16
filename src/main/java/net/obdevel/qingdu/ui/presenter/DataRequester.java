package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.google.gson.Gson;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.request.GetDataRequest;
import net.obdevel.qingdu.net.rx.RxSchedulers;

/**
 * Each request sends a GetDataRequest whose id is channel, as a JSON body. Results come back
 * through one callback, tagged with the caller's action so the caller can tell the requests apart.
 */
public class DataRequester {

    private DataCallback callback;

    /**
     * News and news detail report through onSuccess2 and onFailure. Comments and replies report
     * through onReplySuccess and onReplyFailure.
     */
    public interface DataCallback {
        void onSuccess2(int action, String data);

        void onFailure(int action, String msg);

        void onReplySuccess(int action, String data);

        void onReplyFailure(int action, String msg);
    }

    public DataRequester(DataCallback callback) {
        this.callback = callback;
    }

    /**
     * The returned value is whatever subscribe returns. The callback fires later, once the request
     * completes.
     */
    public Disposable fetchNews(Context context, int action,String channel) {
        GetDataRequest params = new GetDataRequest();
        params.setId(channel);
        String json = new Gson().toJson(params);
        // The body is sent with a JSON content type and UTF-8 charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        return ApiClient.getApi(context)
                .articleLike(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    // A reply that arrives but is not successful becomes onFailure, with a message
                    // resolved from the response. Thrown errors go through toApiError instead.
                    // Both paths end in the same method, so the caller cannot tell them apart.
                    if (response.isSuccess()) {
                        // The success payload is the response's message string, not a parsed
                        // object.
                        callback.onSuccess2(action, response.getMessage());
                    } else {
                        String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                        callback.onFailure(action, errorMessage);
                    }
                }, e -> {
                    callback.onFailure(action, ErrorHandler.toApiError(context, e).getMessage());
                });
    }

    /**
     * Same request shape and callbacks as fetchNews, sent to the detail endpoint.
     */
    public Disposable fetchNewsDetail(Context context, int action,String channel) {
        GetDataRequest params = new GetDataRequest();
        params.setId(channel);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        return ApiClient.getApi(context)
                .articleUnlike(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callback.onSuccess2(action, response.getMessage());
                    } else {
                        String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                        callback.onFailure(action, errorMessage);
                    }
                }, e -> {
                    callback.onFailure(action, ErrorHandler.toApiError(context, e).getMessage());
                });
    }

    /**
     * Comments and replies use the reply callbacks, so a listener that only handles onSuccess2
     * never sees their results.
     */
    public Disposable fetchComments(Context context, int action,String channel) {
        GetDataRequest params = new GetDataRequest();
        params.setId(channel);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        return ApiClient.getApi(context)
                .articleSubscribe(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                            if (response.isSuccess()) {
                                callback.onReplySuccess(action, response.getMessage());
                            } else {
                                String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                                callback.onReplyFailure(action, errorMessage);
                            }
                        },
                        e -> {
                            callback.onReplyFailure(action, ErrorHandler.toApiError(context, e).getMessage());
                        });
    }

    public Disposable fetchReplies(Context context, int action,String channel) {
        GetDataRequest params = new GetDataRequest();
        params.setId(channel);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        return ApiClient.getApi(context)
                .articleUnsubscribe(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                            if (response.isSuccess()) {
                                callback.onReplySuccess(action, response.getMessage());
                            } else {
                                String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                                callback.onReplyFailure(action, errorMessage);
                            }
                        },
                        e -> {
                            callback.onReplyFailure(action, ErrorHandler.toApiError(context, e).getMessage());
                        });
    }
}
