/*
 * Success and failure callbacks for a modify request, each with a message.
 */
package net.obdevel.qingdu.ui.viewImpl;

import net.obdevel.qingdu.base.mvp.BaseView;

public interface ModifyInfoView extends BaseView {
    void modifySuccess(String msg);
    void modifyFail(String msg);
}
