/*
 * Callbacks that deliver the OwnCommentResponse records with an int type, or a failure message.
 * They also report deleting one of those records by position.
 */
package net.obdevel.qingdu.ui.viewImpl;

import java.util.List;

import net.obdevel.qingdu.base.mvp.BaseView;
import net.obdevel.qingdu.net.response.OwnCommentResponse;

public interface OwnCommentView extends BaseView {
    void getOwnCommentsSuccess(List<OwnCommentResponse.RecordsBean> comments, int type);
    void getOwnCommentsFail(String msg);
    void delSuccess(int pos,String msg);
    void delFail(String msg);
}
