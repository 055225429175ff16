/*
 * Lists own comment records page by page and deletes a comment or a reply by id. OwnCommentModel
 * is built with this presenter as its callback target. Each public method registers the helper's
 * return value with addSubscription, and the overrides pass results to OwnCommentView.
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import java.util.List;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.net.response.OwnCommentResponse;
import net.obdevel.qingdu.ui.presenter.OwnCommentModel;
import net.obdevel.qingdu.ui.viewImpl.OwnCommentView;

public class OwnCommentPresenter extends BasePresenter<OwnCommentView> implements OwnCommentModel.OwnCommentCallback{
    private OwnCommentModel ownCommentModel = new OwnCommentModel(this);

    public void loadOwnComments(Context context, int page, int size) {
        addSubscription(ownCommentModel.loadOwnComments(context, page, size));
    }

    /**
     * position is handed to the helper with commentId, and onCommentActionSuccess passes a
     * position on to delSuccess.
     */
    public void deleteComment(Context context, int position, String commentId) {
        addSubscription(ownCommentModel.deleteOwnComment(context, position, commentId));
    }

    /**
     * Comment and reply deletion share onCommentActionSuccess and onCommentActionError, so
     * the view gets the same callback for both.
     */
    public void deleteCommentReply(Context context, int position, String replyId) {
        addSubscription(ownCommentModel.deleteOwnReply(context, position, replyId));
    }

    /**
     * type comes from the helper and goes to the view unchanged, alongside the records.
     */
    @Override
    public void onOwnCommentsLoaded(List<OwnCommentResponse.RecordsBean> records, int type) {
        getView().getOwnCommentsSuccess(records, type);
    }

    @Override
    public void onOwnCommentsError(String msg) {
        getView().getOwnCommentsFail(msg);
    }

    @Override
    public void onCommentActionSuccess(int position, String msg) {
        getView().delSuccess(position, msg);
    }

    /**
     * A failure carries only a message and no position, so the view cannot tell which row's delete
     * failed.
     */
    @Override
    public void onCommentActionError(String msg) {
        getView().delFail(msg);
    }
}
