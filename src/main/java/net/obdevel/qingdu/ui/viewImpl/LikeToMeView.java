/*
 * Callbacks that deliver LikeToMeResponse records along with an int type, or else a failure
 * message.
 */
package net.obdevel.qingdu.ui.viewImpl;

import java.util.List;

import net.obdevel.qingdu.base.mvp.BaseView;
import net.obdevel.qingdu.net.response.LikeToMeResponse;

public interface LikeToMeView extends BaseView {
    void getLikeToMeSuccess(List<LikeToMeResponse.RecordsBean> articles, int type);
    void getLikeToMeFail(String msg);
}
