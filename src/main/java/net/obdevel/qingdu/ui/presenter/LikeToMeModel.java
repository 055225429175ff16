/*
 * Loads pages of likes received and passes each page's records and reported page size to a
 * LikeToMeCallback. The request sends only paging values and no user id. A refused reply and a
 * thrown error both become a message for onLikesError.
 */
package net.obdevel.qingdu.ui.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import java.util.List;

import net.obdevel.qingdu.base.http.ApiClient;
import net.obdevel.qingdu.net.error.ErrorHandler;
import net.obdevel.qingdu.net.rx.RxSchedulers;
import net.obdevel.qingdu.net.response.BaseResponse;
import net.obdevel.qingdu.net.response.LikeToMeResponse;

/**
 * 获取收到的赞的Presenter
 */
public class LikeToMeModel {

    /**
     * Set in the constructor and never null-checked before use.
     */
    private LikeToMeCallback view;

    public LikeToMeModel(LikeToMeCallback view) {
        this.view = view;
    }

    /**
     * Loads one page of likes received; only page and pageSize are sent.
     */
    public Disposable loadLikesToMe(Context context, int page, int pageSize) {
        // page and pageSize go to getLikeMe unchecked.
        return ApiClient.getInstance(context)
                .getLikeMe(page, pageSize)
                .compose(RxSchedulers.<BaseResponse<LikeToMeResponse>>applySchedulers())
                .subscribe(
                        response -> {
                            if (response.isSuccess()) {
                                // The view gets the records plus the server's page_size, which can
                                // differ from the requested pageSize. A null data object throws
                                // here and ends in onLikesError.
                                view.onLikesLoaded(response.getData().getRecords(), response.getData().getPage_size());
                            } else {
                                // resolveStatusMessage is given the whole response and the context
                                // to build the text for a refused reply.
                                view.onLikesError(ErrorHandler.resolveStatusMessage(context, response));
                            }
                        },
                        throwable -> view.onLikesError(ErrorHandler.toApiError(context, throwable).getMessage())
                );
    }

    /**
     * One callback for a loaded page and one for any failure, whatever its source.
     */
    public interface LikeToMeCallback {
        void onLikesLoaded(List<LikeToMeResponse.RecordsBean> list, int pageSize);
        void onLikesError(String msg);
    }
}
