/*
 * Callbacks for a paged list of PersonalResponse users, which comes with its page number. They
 * also carry the per-row subscribe and unsubscribe results, each with the row position and a
 * message.
 */
package net.obdevel.qingdu.ui.viewImpl;

import java.util.List;

import net.obdevel.qingdu.base.mvp.BaseView;
import net.obdevel.qingdu.net.response.PersonalResponse;

public interface FansView extends BaseView {
    void getFansSuccess(List<PersonalResponse> fans , int currentPager);
    void getFansFail(String msg);
    void getSubscribeSuccess(int position , String msg);
    void getSubscribeFail(int position,String msg);
    void getUnSubscribeSuccess(int position,String msg);
    void getUnSubscribeFail(int position,String msg);
}
