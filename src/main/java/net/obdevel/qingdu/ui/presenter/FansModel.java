/*
 * Loads paged lists of a user's fans and of the users they follow, and reports each list with a
 * page size to one FansCallback. Both methods share one shape: call the API with the ids and
 * paging values, apply the scheduler transformer, then split the result into a loaded callback
 * with the records and the server's page_size, or an error callback with a message. Each list has
 * its own error callback, so a failure in one never reaches the other's handler.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.List;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.response.BaseResponse;
import net.obdevel.qingdu.net.response.FansResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;

/**
 * 粉丝相关接口（获取关注/粉丝等）
 */
public class FansModel {

    /**
     * Holds the callback for both lists; it is never replaced after construction.
     */
    private FansCallback view;

    public FansModel(FansCallback view) {
        this.view = view;
    }

    /**
     * Loads one page of a user's fans; loginUid, uid, page and pageSize pass through unchanged.
     */
    public Disposable loadFans(Context context, String loginUid, String uid, int page, int pageSize) {
        // Nothing checks page or pageSize, so zero or negative values reach the API as given.
        return ApiClient.getInstance(context)
                .fans(loginUid, uid, page, pageSize)
                .compose(RxSchedulers.<BaseResponse<FansResponse>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // A null data object throws here. RxJava hands that exception to
                                // the error consumer below, so the view gets onFansError instead
                                // of a crash.
                                List<PersonalResponse> data = response.getData().getRecords();
                                // The page size passed on is the one the server reports, not the
                                // one requested: ask for 20, get page_size 10, and the view
                                // receives 10.
                                view.onFansLoaded(data, response.getData().getPage_size());
                            } else {
                                // A refused reply and a thrown error both end in onFansError as a
                                // String, so the callback alone does not show which kind of
                                // failure happened.
                                view.onFansError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onFansError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * Same flow as loadFans against the following list, sending loginUid and uid as given.
     */
    public Disposable loadFollowing(Context context, String loginUid, String uid, int page, int pageSize) {
        // follow gets the same four arguments, in the same order, as fans in loadFans.
        return ApiClient.getInstance(context)
                .follow(loginUid, uid, page, pageSize)
                .compose(RxSchedulers.<BaseResponse<FansResponse>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // The records list is passed on as returned, with no null or empty
                                // check.
                                List<PersonalResponse> data = response.getData().getRecords();
                                // Again the server's page_size, not the requested pageSize.
                                view.onFollowingLoaded(data, response.getData().getPage_size());
                            } else {
                                // Following errors use their own callback, so a view loading both
                                // lists can tell which request failed.
                                view.onFollowingError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onFollowingError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * The fans and following callbacks are kept apart so one view can run both loads at once.
     */
    public interface FansCallback {
        void onFollowingLoaded(List<PersonalResponse> data, int pageSize);
        void onFollowingError(String msg);
        void onFansLoaded(List<PersonalResponse> data, int pageSize);
        void onFansError(String msg);
    }
}
