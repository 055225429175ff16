/*
 * Callbacks that deliver a loaded ConfigResponse on success, or a message string on failure.
 */
package net.obdevel.qingdu.ui.viewImpl;

import net.obdevel.qingdu.base.mvp.BaseView;
import net.obdevel.qingdu.net.response.ConfigResponse;

public interface ConfigView extends BaseView {
    void getConfigSuccess(ConfigResponse config);
    void getConfigFail(String msg);
}
