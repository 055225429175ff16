package net.obdevel.qingdu.ui.viewImpl;

import java.util.List;

import net.obdevel.qingdu.base.mvp.BaseView;
import net.obdevel.qingdu.net.response.TopicResponse;

/**
 * Callbacks for a paged TopicResponse list with its page number, and for a separate topic config
 * list that has no page.
 */
public interface TopicView extends BaseView {
    void getTopicListSuccess(List<TopicResponse> topics , int curPager);
    void getTopicListFail(String msg);
    void getTopicConfigSuccess(List<TopicResponse> topics);
    void getTopicConfigFail(String msg);

}
