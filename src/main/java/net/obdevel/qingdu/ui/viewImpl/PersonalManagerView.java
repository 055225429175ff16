package net.obdevel.qingdu.ui.viewImpl;

import net.obdevel.qingdu.net.response.SentenceResponse;

/**
 * Extends the PersonalInfoView callbacks with results for logging out, modifying, binding and
 * loading a SentenceResponse. Each of these has a success and a fail form.
 */
public interface PersonalManagerView extends PersonalInfoView{
    void loginOutSuccess(String msg);
    void loginOutFail(String msg);
    void modifySuccess(String msg);
    void modifyFail(String msg);
    void bindSuccess(String msg);
    void bindFail(String msg);
    void getSentenceSuccess(SentenceResponse sentence);
    void getSentenceFail(String msg);
}
