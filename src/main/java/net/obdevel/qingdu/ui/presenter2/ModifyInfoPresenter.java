/*
 * Sends one profile update for a user through ProfileUpdatePresenter.updateProfileField, passing
 * data unchanged, and passes the success or error message to ModifyInfoView. The helper is built
 * with this presenter as its callback, and the request is registered with addSubscription.
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.ui.presenter.ProfileUpdatePresenter;
import net.obdevel.qingdu.ui.viewImpl.ModifyInfoView;

public class ModifyInfoPresenter extends BasePresenter<ModifyInfoView> implements ProfileUpdatePresenter.ProfileUpdateView {
    private ProfileUpdatePresenter modifyInfoModel = new ProfileUpdatePresenter(this);

    public void modifyInfo(Context context, String userId, String data) {
        addSubscription(modifyInfoModel.updateProfileField(context, userId, data));
    }

    @Override
    public void onUpdateSuccess(String msg) {
        getView().modifySuccess(msg);
    }

    @Override
    public void onUpdateError(String msg) {
        getView().modifyFail(msg);
    }
}
