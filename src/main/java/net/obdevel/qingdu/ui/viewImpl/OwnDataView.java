/*
 * Callbacks for three PersonalResponse lists: attention, fans and attention topics. Unlike
 * FansView, these lists carry no page number, and each failure has its own message callback.
 */
package net.obdevel.qingdu.ui.viewImpl;

import java.util.List;

import net.obdevel.qingdu.base.mvp.BaseView;
import net.obdevel.qingdu.net.response.PersonalResponse;

public interface OwnDataView extends BaseView{
    void getAttentionSuccess(List<PersonalResponse> fans);
    void getAttentionFail(String msg);
    void getFansSuccess(List<PersonalResponse> fans);
    void getFansFail(String msg);
    void getAttentionTopicSuccess(List<PersonalResponse> topics);
    void getAttentionTopicFail(String msg);
}
