/*
 * Loads a user's fan and following lists page by page, and follows or unfollows listed users.
 * FansModel and UserActionPresenter are built with this presenter as their callback target. The
 * public methods register each request's return value with addSubscription, and the overrides pass
 * results to FansView.
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import java.util.List;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.ui.presenter.FansModel;
import net.obdevel.qingdu.ui.presenter.UserActionPresenter;
import net.obdevel.qingdu.ui.viewImpl.FansView;

public class FansPresenter extends BasePresenter<FansView> implements FansModel.FansCallback, UserActionPresenter.ActionCallback {
    private FansModel fansModel = new FansModel(this);
    private UserActionPresenter followModel = new UserActionPresenter(this);

    public void loadFans(Context context, String loginUid, String uid, int page, int size) {
        addSubscription(fansModel.loadFans(context, loginUid, uid, page, size));
    }

    public void loadFollowing(Context context, String loginUid, String uid, int page, int size) {
        addSubscription(fansModel.loadFollowing(context, loginUid, uid, page, size));
    }

    /**
     * authorId is an int given by the caller, passed in the numeric slot where ArticlesPresenter
     * and AuthorPresenter pass a fixed 0.
     */
    public void subscribeFan(Context context, int authorId, String userId) {
        addSubscription(followModel.follow(context, authorId, userId));
    }

    public void unsubscribeFan(Context context, int authorId, String userId) {
        addSubscription(followModel.unfollow(context, authorId, userId));
    }

    @Override
    public void onFansLoaded(List<PersonalResponse> list, int page) {
        getView().getFansSuccess(list, page);
    }

    @Override
    public void onFansError(String msg) {
        getView().getFansFail(msg);
    }

    /**
     * Following lists reuse getFansSuccess and getFansFail, so the view receives both list kinds
     * through one pair and must know which one it requested.
     */
    @Override
    public void onFollowingLoaded(List<PersonalResponse> list, int page) {
        getView().getFansSuccess(list, page);

    }

    @Override
    public void onFollowingError(String msg) {
        getView().getFansFail(msg);
    }

    /**
     * Subscribe results go to getSubscribeSuccess and getSubscribeFail here, while
     * ArticlesPresenter and AuthorPresenter map the same callback to attentionSuccess and
     * attentionFail.
     */
    @Override
    public void onSubscribeSuccess(int id, String msg) {
        getView().getSubscribeSuccess(id, msg);
    }

    @Override
    public void onSubscribeFail(int id, String msg) {
        getView().getSubscribeFail(id, msg);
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
