/*
 * Backs a personal settings screen. It edits a profile field, binds or unbinds a third-party
 * account, logs out, deletes the account, loads personal info and loads a sentence by keyword and
 * user. Five helpers are built with this presenter as their callback target, and each public
 * method passes its arguments to one helper and registers the returned value with addSubscription.
 * The overrides pass profile-update, third-party, personal-info, sentence and logout results to
 * PersonalManagerView. They leave the login and new-info callbacks empty.
 */
package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.bean.UserBean;
import net.obdevel.qingdu.net.response.NewInfoResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.net.response.SentenceResponse;
import net.obdevel.qingdu.ui.presenter.AccountModel;
import net.obdevel.qingdu.ui.presenter.PersonalInfoModel;
import net.obdevel.qingdu.ui.presenter.ProfileUpdatePresenter;
import net.obdevel.qingdu.ui.presenter.SentencePresenter;
import net.obdevel.qingdu.ui.presenter.ThirdLoginPresenter;
import net.obdevel.qingdu.ui.viewImpl.PersonalManagerView;

public class PersonalManagerPresenter extends BasePresenter<PersonalManagerView> implements SentencePresenter.SentenceView, AccountModel.AccountCallback, ThirdLoginPresenter.ThirdLoginView, ProfileUpdatePresenter.ProfileUpdateView, PersonalInfoModel.PersonalInfoCallback {
    private ThirdLoginPresenter thirdLoginModel = new ThirdLoginPresenter(this);
    private ProfileUpdatePresenter modifyInfoModel = new ProfileUpdatePresenter(this);
    private PersonalInfoModel personalModel = new PersonalInfoModel(this);
    private SentencePresenter sentenceModel = new SentencePresenter(this);
    private AccountModel accountModel = new AccountModel(this);

    /**
     * nick goes into updateProfileField's data slot, the same one ModifyInfoPresenter fills with
     * its data argument.
     */
    public void modifyInfo(Context context, String userId, String nick) {
        addSubscription(modifyInfoModel.updateProfileField(context, userId, nick));
    }

    public void bindThirdAccount(Context context, String accessToken, String openid, String name, String avatar, String type) {
        addSubscription(thirdLoginModel.bindThirdParty(context, accessToken, openid, name, avatar, type));
    }

    /**
     * Makes the same unbindThirdParty call as the method below, keyed only by type.
     */
    public void unbindThirdAccount(Context context, String accessToken, String openid, String name, String avatar, String type) {
        addSubscription(thirdLoginModel.unbindThirdParty(context, type));
    }

    public void unbindThirdParty(Context context, String type) {
        addSubscription(thirdLoginModel.unbindThirdParty(context, type));
    }

    public void logout(Context context) {
        addSubscription(accountModel.logout(context));
    }

    public void deleteAccount(Context context) {
        addSubscription(accountModel.deleteAccount(context));
    }

    public void loadPersonal(Context context, String userId) {
        addSubscription(personalModel.loadPersonalInfo(context, userId));
    }

    /**
     * keyword and userId are passed to loadSentence in the same order.
     */
    public void loadSentence(Context context, String keyword, String userId) {
        addSubscription(sentenceModel.loadSentence(context, keyword, userId));
    }

    @Override
    public void onUpdateSuccess(String msg) {
        getView().modifySuccess(msg);
    }

    @Override
    public void onUpdateError(String msg) {
        getView().modifyFail(msg);
    }

    /**
     * Whichever thirdLoginModel request reports through this callback, bind or unbind, the view
     * sees bindSuccess. Failures reach bindFail the same way.
     */
    @Override
    public void onThirdPartySuccess(String msg) {
        getView().bindSuccess(msg);
    }

    @Override
    public void onThirdPartyError(String msg) {
        getView().bindFail(msg);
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
    public void onSentenceLoaded(SentenceResponse sentenceResponse) {
        getView().getSentenceSuccess(sentenceResponse);
    }

    @Override
    public void onSentenceError(String msg) {
        getView().getSentenceFail(msg);
    }

    /**
     * accountModel is used here only for logout and deleteAccount, and logout results are passed
     * on to loginOutSuccess and loginOutFail.
     */
    @Override
    public void onLogoutSuccess(String msg) {
        getView().loginOutSuccess(msg);
    }

    @Override
    public void onLogoutError(String msg) {
        getView().loginOutFail(msg);
    }

    /**
     * Left empty: no method here calls accountModel.login, and any user or login result the model
     * reports is not passed to the view.
     */
    @Override
    public void onUserLoaded(UserBean userBean) {

    }

    @Override
    public void onLoginSuccess(String pass) {

    }

    @Override
    public void onLoginError(String msg) {

    }

    /**
     * Left empty as well: only loadPersonalInfo is requested from personalModel, and any new-info
     * result it reports is dropped.
     */
    @Override
    public void onNewInfoLoaded(NewInfoResponse newInfoResponse) {

    }

    @Override
    public void onNewInfoMessage(String msg) {

    }

    @Override
    public void onNewInfoError(String msg) {

    }
}
