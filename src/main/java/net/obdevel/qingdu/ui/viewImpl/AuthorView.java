/*
 * Callbacks for loading a PersonalResponse profile and for attention and unsubscribe actions. The
 * action results carry the position they apply to along with a message.
 */
package net.obdevel.qingdu.ui.viewImpl;

import net.obdevel.qingdu.base.mvp.BaseView;
import net.obdevel.qingdu.net.response.PersonalResponse;

public interface AuthorView extends BaseView {
    void success(PersonalResponse personal);
    void fail(String msg);
    void attentionSuccess(int position , String msg);
    void attentionFail(int position,String msg);
    void getUnSubscribeSuccess(int position,String msg);
    void getUnSubscribeFail(int position,String msg);
}
