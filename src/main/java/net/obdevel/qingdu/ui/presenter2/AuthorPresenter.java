/*
 * Backs an author profile screen. It loads a user's info or profile page and follows or unfollows
 * that user. PersonalInfoModel and UserActionPresenter are each built with this presenter as their
 * callback target. The public methods register each helper's return value with addSubscription,
 * and the overrides pass results to AuthorView. Profile results go to success or fail, and follow
 * results go to the attention and unsubscribe methods.
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.net.response.NewInfoResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.ui.presenter.PersonalInfoModel;
import net.obdevel.qingdu.ui.presenter.UserActionPresenter;
import net.obdevel.qingdu.ui.viewImpl.AuthorView;

public class AuthorPresenter extends BasePresenter<AuthorView> implements PersonalInfoModel.PersonalInfoCallback, UserActionPresenter.ActionCallback {
    private PersonalInfoModel personalModel = new PersonalInfoModel(this);
    private UserActionPresenter followModel = new UserActionPresenter(this);

    public void loadPersonal(Context context, String userId) {
        addSubscription(personalModel.loadPersonalInfo(context, userId));
    }

    /**
     * userId and requestUserId go to loadPersonalPage in the same order. Its result comes back
     * through the same callbacks as loadPersonal.
     */
    public void loadPersonalDetail(Context context, String userId, String requestUserId) {
        addSubscription(personalModel.loadPersonalPage(context, userId, requestUserId));
    }

    /**
     * 0 is passed as the numeric argument to both follow and unfollow, so the caller supplies no
     * value for it.
     */
    public void followAuthor(Context context, String userId) {
        addSubscription(followModel.follow(context, 0, userId));
    }

    public void unfollowAuthor(Context context, String userId) {
        addSubscription(followModel.unfollow(context, 0, userId));
    }

    @Override
    public void onPersonalLoaded(PersonalResponse personalResponse) {
        getView().success(personalResponse);
    }

    /**
     * These required overrides pass nothing on. Any new-info result or message the helper reports
     * is dropped, not shown on AuthorView.
     */
    @Override
    public void onNewInfoLoaded(NewInfoResponse newInfoResponse) {

    }

    @Override
    public void onPersonalError(String msg) {
        getView().fail(msg);
    }

    @Override
    public void onNewInfoMessage(String msg) {

    }

    @Override
    public void onNewInfoError(String msg) {

    }

    @Override
    public void onSubscribeSuccess(int id, String msg) {
        getView().attentionSuccess(id, msg);
    }

    @Override
    public void onSubscribeFail(int id, String msg) {
        getView().attentionFail(id, msg);
    }

    @Override
    public void onUnsubscribeSuccess(int id, String msg) {
        getView().getUnSubscribeSuccess(id, msg);
    }

    @Override
    public void onUnsubscribeFail(int id, String msg) {
        getView().getUnSubscribeFail(id, msg);
    }
}
