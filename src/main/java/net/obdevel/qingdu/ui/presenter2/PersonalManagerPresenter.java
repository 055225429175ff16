package net.obdevel.qingdu.ui.presenter2;

import android.content.Context;

import net.obdevel.qingdu.base.presenter.BasePresenter;
import net.obdevel.qingdu.bean.UserBean;
import net.obdevel.qingdu.net.response.NewInfoResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.net.response.SentenceResponse;
import net.obdevel.qingdu.ui.presenter.LoginPresenter2;
import net.obdevel.qingdu.ui.presenter.PersonalInfoModel;
import net.obdevel.qingdu.ui.presenter.ProfileUpdatePresenter;
import net.obdevel.qingdu.ui.presenter.SentencePresenter;
import net.obdevel.qingdu.ui.presenter.ThirdLoginPresenter;
import net.obdevel.qingdu.ui.viewImpl.PersonalManagerView;

/**
 * Presenter for the account management screen. It combines five helpers and forwards selected
 * results to the view.
 */
public class PersonalManagerPresenter extends BasePresenter<PersonalManagerView> implements SentencePresenter.SentenceView, LoginPresenter2.LoginView2, ThirdLoginPresenter.ThirdLoginView, ProfileUpdatePresenter.ProfileUpdateView, PersonalInfoModel.PersonalInfoView2 {
    private ThirdLoginPresenter thirdLoginModel = new ThirdLoginPresenter(this);
    private ProfileUpdatePresenter modifyInfoModel = new ProfileUpdatePresenter(this);
    private PersonalInfoModel personalModel = new PersonalInfoModel(this);
    private SentencePresenter sentenceModel = new SentencePresenter(this);
    private LoginPresenter2 accountModel = new LoginPresenter2(this);

    public void modifyInfo(Context context, String userId, String nick) {
        addSubscription(modifyInfoModel.modifyInfo(context, userId, nick));
    }

    /**
     * Binding results arrive in onThirdPartySuccess and onThirdPartyFail, which the view sees as
     * bindSuccess and bindFail.
     */
    public void bindThirdAccount(Context context, String id, String reason, String openId, String type, String userId) {
        addSubscription(thirdLoginModel.bindThirdAccount(context, id, reason, openId, type, userId));
    }

    public void unbindThirdAccount(Context context, String id, String reason, String openId, String type, String userId) {
        addSubscription(thirdLoginModel.thirdPartyLogin(context, id, reason, openId, type, userId));
    }

    public void bindPhone(Context context, String phone) {
        addSubscription(thirdLoginModel.bindPhone(context, phone));
    }

    public void logout(Context context) {
        addSubscription(accountModel.logout(context));
    }

    public void refreshLogin(Context context) {
        addSubscription(accountModel.refreshLogin(context));
    }

    public void loadPersonal(Context context, String userId) {
        addSubscription(personalModel.loadPersonal(context, userId));
    }

    public void loadSentence(Context context, String keyword, String userId) {
        addSubscription(sentenceModel.loadSentence(context, keyword, userId));
    }

    @Override
    public void onModifySuccess(String msg) {
        getView().modifySuccess(msg);
    }

    @Override
    public void onModifyFail(String msg) {
        getView().modifyFail(msg);
    }

    /**
     * Every third-party result on this screen is shown as a bind outcome.
     */
    @Override
    public void onThirdPartySuccess(String msg) {
        getView().bindSuccess(msg);
    }

    @Override
    public void onThirdPartyFail(String msg) {
        getView().bindFail(msg);
    }

    @Override
    public void onPersonalInfoSuccess(PersonalResponse personalResponse) {
        getView().success(personalResponse);
    }

    @Override
    public void onPersonalInfoFail(String msg) {
        getView().fail(msg);
    }

    @Override
    public void onSentenceSuccess(SentenceResponse sentenceResponse) {
        getView().getSentenceSuccess(sentenceResponse);
    }

    @Override
    public void onSentenceFail(String msg) {
        getView().getSentenceFail(msg);
    }

    /**
     * Only logout results from accountModel reach the view. Login outcomes below are dropped.
     */
    @Override
    public void onLogoutSuccess(String msg) {
        getView().loginOutSuccess(msg);
    }

    @Override
    public void onLogoutFail(String msg) {
        getView().loginOutFail(msg);
    }

    /**
     * These callbacks have empty bodies, so the user, login and new-info results are never passed
     * to the view.
     */
    @Override
    public void onUserLoaded(UserBean userBean) {

    }

    @Override
    public void onLoginSuccess(String pass) {

    }

    @Override
    public void onLoginFail(String msg) {

    }

    @Override
    public void onNewInfoSuccess(NewInfoResponse newInfoResponse) {

    }

    @Override
    public void onUpdateSuccess(String msg) {

    }

    @Override
    public void onNewInfoFail(String msg) {

    }
}
