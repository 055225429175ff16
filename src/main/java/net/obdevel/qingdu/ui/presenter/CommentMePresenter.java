/*
 * Loads one page of comments addressed to the user through ApiClient and reports through a
 * CommentMeCallback, on the threads set by RxSchedulers.applySchedulers. On a successful response,
 * onSuccess gets the page's records and the response's page_size value. A failed response or a
 * thrown error becomes an ErrorHandler message passed to onError. The caller should dispose the
 * returned Disposable to stop callbacks after the screen closes.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.List;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.response.CommentMeResponse;
import net.obdevel.qingdu.net.rx.RxSchedulers;

/**
 * 评论我
 */
public class CommentMePresenter {

    private CommentMeCallback callback;

    public interface CommentMeCallback {
        void onSuccess(List<CommentMeResponse.RecordsBean> recordsBeanList,int total);

        void onError(String error);
    }

    public CommentMePresenter(CommentMeCallback callback) {
        this.callback = callback;
    }

    public Disposable fetchCommentsToMe(Context context, int pageIndex,int pageSize) {
        // pageIndex and pageSize are forwarded unchanged, with no range check here.
        return ApiClient.getInstance(context)
                .getCommentMe(pageIndex,pageSize)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    if (response.isSuccess()) {
                        callback.onSuccess(response.getData().getRecords(),response.getData().getPage_size());
                    } else {
                        // 自定义错误处理
                        String errorMessage = ErrorHandler.resolveStatusMessage(context, response);
                        callback.onError(errorMessage);
                    }
                }, e -> {
                    callback.onError(ErrorHandler.toApiError(context, e).getMessage());
                });
    }
}
