/*
 * Callbacks that deliver a list of CommentMeResponse records, with an int type passed back
 * alongside, or else a failure message.
 */
package net.obdevel.qingdu.ui.viewImpl;

import java.util.List;

import net.obdevel.qingdu.base.mvp.BaseView;
import net.obdevel.qingdu.net.response.CommentMeResponse;

public interface CommentToMeView extends BaseView {
    void getCommentsToMeSuccess(List<CommentMeResponse.RecordsBean> articles, int type);
    void getCommentsToMeFail(String msg);
}
