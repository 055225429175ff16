package net.obdevel.qingdu.ui.viewImpl;

import net.obdevel.qingdu.base.mvp.BaseView;
import net.obdevel.qingdu.net.response.NewInfoResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;

/**
 * Result callbacks with success overloaded three ways. The compiler picks the overload from the
 * argument's static type: PersonalResponse, NewInfoResponse or a String message.
 */
public interface PersonalInfoView extends BaseView {
    void success(PersonalResponse personal);
    void success(NewInfoResponse info);
    void success(String msg);
    void fail(String msg);
}
