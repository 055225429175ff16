/*
 * Loads pages of comment records (CommentMeResponse) with only page and size in the request, and
 * passes the list or an error message to CommentToMeView. CommentMePresenter is built with this
 * presenter as its callback, and its result arrives in onSuccess or onError.
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import java.util.List;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.net.response.CommentMeResponse;
import net.obdevel.qingdu.ui.presenter.CommentMePresenter;
import net.obdevel.qingdu.ui.viewImpl.CommentToMeView;

public class CommentToMePresenter extends BasePresenter<CommentToMeView> implements CommentMePresenter.CommentMeCallback{
    private CommentMePresenter commentToMeModel = new CommentMePresenter(this);

    public void loadCommentsToMe(Context context, int page, int size) {
        addSubscription(commentToMeModel.fetchCommentsToMe(context, page, size));
    }

    /**
     * page comes from the helper and goes to the view unchanged, alongside the records.
     */
    @Override
    public void onSuccess(List<CommentMeResponse.RecordsBean> list, int page) {
        getView().getCommentsToMeSuccess(list,page);
    }

    @Override
    public void onError(String msg) {
        getView().getCommentsToMeFail(msg);
    }


}
