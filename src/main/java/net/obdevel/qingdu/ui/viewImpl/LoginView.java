/*
 * Callbacks for requesting a code, logging in, changing the phone number and logging out.
 * loginSuccess is overloaded: one form takes a message and the other a UserBean.
 */
package net.obdevel.qingdu.ui.viewImpl;

import net.obdevel.qingdu.base.mvp.BaseView;
import net.obdevel.qingdu.bean.UserBean;

public interface LoginView extends BaseView {
    void getCodeSuccess(String msg);
    void getCodeFail(String msg);
    void loginSuccess(String msg);
    void loginSuccess(UserBean userBean);
    void loginFail(String msg);
    void changePhoneSuccess();
    void changePhoneFail(String msg);
    void loginOutSuccess(String msg);
    void loginOutFail(String msg);
}
