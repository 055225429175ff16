package net.obdevel.qingdu.ui.viewImpl;

import java.util.List;

import net.obdevel.qingdu.base.mvp.BaseView;
import net.obdevel.qingdu.net.response.TopicResponse;

/**
 * Callbacks for loading a single topic and a paged topic list. Attention and unsubscribe results
 * are keyed by an int topic id, not by a list position, together with a message.
 */
public interface TopicListView extends BaseView {
    void getTopicSuccess(TopicResponse topic);
    void getTopicFail(String msg);
    void getTopicListSuccess(List<TopicResponse> topics , int curPager);
    void getTopicListFail(String msg);
    void attentionTopicSuccess(int topId, String msg);
    void attentionTopicFail(int topId,String msg);
    void unsubscribeTopicSuccess(int topId, String msg);
    void unsubscribeTopicFail(int topId,String msg);
}
