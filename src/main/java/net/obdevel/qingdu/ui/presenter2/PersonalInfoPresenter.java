/*
 * Loads a user's personal info and a new-info list, and sends a remark or profile data, all
 * through one PersonalInfoModel built with this presenter as its callback target. Each public
 * method registers the helper's return value with addSubscription. Results reach PersonalInfoView
 * through overloaded success methods taking a PersonalResponse, a String or a NewInfoResponse.
 * Personal and new-info errors share fail.
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.net.response.NewInfoResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.ui.presenter.PersonalInfoModel;
import net.obdevel.qingdu.ui.viewImpl.PersonalInfoView;

public class PersonalInfoPresenter extends BasePresenter<PersonalInfoView> implements PersonalInfoModel.PersonalInfoCallback {
    private PersonalInfoModel personalModel = new PersonalInfoModel(this);

    public void loadPersonal(Context context, String userId) {
        addSubscription(personalModel.loadPersonalInfo(context, userId));
    }

    public void loadNewInfo(Context context) {
        addSubscription(personalModel.loadNewInfoList(context));
    }

    /**
     * The remark goes to fetchNewInfo, and updateProfile uses loadPersonalPage with data as its
     * third argument.
     */
    public void updateRemark(Context context, String remark) {
        addSubscription(personalModel.fetchNewInfo(context, remark));
    }

    public void updateProfile(Context context, String userId, String data) {
        addSubscription(personalModel.loadPersonalPage(context, userId, data));
    }

    @Override
    public void onPersonalLoaded(PersonalResponse personalResponse) {
        getView().success(personalResponse);
    }

    @Override
    public void onPersonalError(String msg) {
        getView().fail(msg);
    }

    @Override
    public void onNewInfoMessage(String msg) {
        getView().success(msg);
    }

    @Override
    public void onNewInfoLoaded(NewInfoResponse newInfoResponse) {
        getView().success(newInfoResponse);
    }

    @Override
    public void onNewInfoError(String msg) {
        getView().fail(msg);
    }
}
