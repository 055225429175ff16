/*
 * Loads pages of like records (LikeToMeResponse) through LikeToMeModel, with only page and size in
 * the request, and passes the records and page, or an error message, to LikeToMeView. The model is
 * built with this presenter as its callback, and the request is registered with addSubscription.
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import java.util.List;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.net.response.LikeToMeResponse;
import net.obdevel.qingdu.ui.presenter.LikeToMeModel;
import net.obdevel.qingdu.ui.viewImpl.LikeToMeView;

public class LikeToMePresenter extends BasePresenter<LikeToMeView> implements LikeToMeModel.LikeToMeCallback {
    private LikeToMeModel likeToMeModel = new LikeToMeModel(this);
    public void loadLikeToMe(Context context, int page, int size) {
        addSubscription(likeToMeModel.loadLikesToMe(context, page, size));
    }

    @Override
    public void onLikesLoaded(List<LikeToMeResponse.RecordsBean> records, int page) {
        getView().getLikeToMeSuccess(records,page);
    }

    @Override
    public void onLikesError(String msg) {
        getView().getLikeToMeFail(msg);
    }

}
