/*
 * Callbacks for loading a SentenceResponse and for the outcome of publishing. Publishing reports
 * only a message in both cases.
 */
package net.obdevel.qingdu.ui.viewImpl;

import net.obdevel.qingdu.base.mvp.BaseView;
import net.obdevel.qingdu.net.response.SentenceResponse;

public interface PublishView extends BaseView {
    void getSentenceSuccess(SentenceResponse sentence);
    void getSentenceFail(String msg);
    void publishSuccess(String msg);
    void publishFail(String msg);
}
