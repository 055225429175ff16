/*
 * Sends like, unlike, collect and uncollect requests for one article and reports each result to
 * the single callback passed in. All four methods build the same one-field JSON body and change
 * only the ApiClient endpoint and the pair of callbacks. Results are delivered on the main thread
 * through RxSchedulers. The position argument is never sent; it only rides through the lambdas
 * back to the callback. Several requests may be in flight at once, and their callbacks arrive in
 * completion order, not call order.
 */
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
 * Each request sends a GetDataRequest whose id is articleId, as a JSON body. Results come back
 * through one callback, tagged with the caller's position so the caller can tell the requests apart.
 */
public class ArticleActionModel {

    /**
     * Held for the model's lifetime and called from every subscription; disposing the returned
     * Disposable is the only way to stop a late callback.
     */
    private ArticleActionCallback callback;

    /**
     * Like and unlike report through onLikeSuccess and onLikeFailure. Collect and uncollect report
     * through onCollectSuccess and onCollectFailure.
     */
    public interface ArticleActionCallback {
        /**
         * position comes back exactly as passed; for example, likeArticle(ctx, 3, id) ends in
         * onLikeSuccess(3, ...) or onLikeFailure(3, ...).
         */
        void onLikeSuccess(int position, String data);

        void onLikeFailure(int position, String msg);

        void onCollectSuccess(int position, String data);

        void onCollectFailure(int position, String msg);
    }

    public ArticleActionModel(ArticleActionCallback callback) {
        this.callback = callback;
    }

    /**
     * The returned value is whatever subscribe returns. The callback fires later, once the request
     * completes.
     */
    public Disposable likeArticle(Context context, int position, String articleId) {
        // A new GetDataRequest per call with only id set, so calls never share a body.
        GetDataRequest params = new GetDataRequest();
        params.setId(articleId);
        String json = new Gson().toJson(params);
        // The body is sent with a JSON content type and UTF-8 charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        return ApiClient.getInstance(context)
                .articleLike(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    // A reply that arrives but is not successful becomes onLikeFailure, with a
                    // message resolved from the response. Thrown errors go through toApiError instead.
                    // Both paths end in the same method, so the caller cannot tell them apart.
                    if (response.isSuccess()) {
                        // The success payload is the response's message string, not a parsed
                        // object.
                        callback.onLikeSuccess(position, response.getMessage());
                    } else {
                        String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                        callback.onLikeFailure(position, errorMessage);
                    }
                }, e -> {
                    // The throwable path also carries the position, so a failed network call can
                    // still be matched to its item.
                    callback.onLikeFailure(position, ErrorHandler.toApiError(context, e).getMessage());
                });
    }

    /**
     * Same request shape and callbacks as likeArticle, sent to the unlike endpoint.
     */
    public Disposable unlikeArticle(Context context, int position, String articleId) {
        // Because like and unlike both end in onLikeSuccess, the caller tells them apart only by
        // what it asked for.
        GetDataRequest params = new GetDataRequest();
        params.setId(articleId);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        return ApiClient.getInstance(context)
                .articleUnlike(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        // The data handed on is again the message string, as in likeArticle.
                        callback.onLikeSuccess(position, response.getMessage());
                    } else {
                        String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                        callback.onLikeFailure(position, errorMessage);
                    }
                }, e -> {
                    callback.onLikeFailure(position, ErrorHandler.toApiError(context, e).getMessage());
                });
    }

    /**
     * Collect and uncollect use the collect callbacks, so a listener that only handles
     * onLikeSuccess never sees their results.
     */
    public Disposable collectArticle(Context context, int position, String articleId) {
        GetDataRequest params = new GetDataRequest();
        params.setId(articleId);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        // Collecting goes to articleSubscribe, and uncollecting goes to articleUnsubscribe.
        return ApiClient.getInstance(context)
                .articleSubscribe(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                            if (response.isSuccess()) {
                                // Result handling matches likeArticle, except that the collect
                                // callbacks are used.
                                callback.onCollectSuccess(position, response.getMessage());
                            } else {
                                String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                                callback.onCollectFailure(position, errorMessage);
                            }
                        },
                        e -> {
                            callback.onCollectFailure(position, ErrorHandler.toApiError(context, e).getMessage());
                        });
    }

    /**
     * Mirror of collectArticle against articleUnsubscribe. Its results use the same collect
     * callbacks, so the caller must know which request it made.
     */
    public Disposable uncollectArticle(Context context, int position, String articleId) {
        GetDataRequest params = new GetDataRequest();
        params.setId(articleId);
        String json = new Gson().toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        return ApiClient.getInstance(context)
                .articleUnsubscribe(body)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                            if (response.isSuccess()) {
                                callback.onCollectSuccess(position, response.getMessage());
                            } else {
                                String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                                callback.onCollectFailure(position, errorMessage);
                            }
                        },
                        e -> {
                            // As in every method here, a thrown error never reaches the caller of
                            // subscribe; it only becomes onCollectFailure.
                            callback.onCollectFailure(position, ErrorHandler.toApiError(context, e).getMessage());
                        });
    }
}
