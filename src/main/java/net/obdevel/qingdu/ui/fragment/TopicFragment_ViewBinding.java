/*
 * Binds nine view fields of a TopicFragment by looking each id up in the source view, and clears
 * them all in unbind. The fields run from the hot-topic list and its refresh and state layouts to
 * the tab layout, the pager and the text views. TopicFragment keeps the Unbinder returned by
 * ButterKnife.bind and calls unbind in onDestroyView. The fields are therefore set only between
 * onCreateView and onDestroyView.
 */
package net.obdevel.qingdu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.stateswitch.StateLayout;

public class TopicFragment_ViewBinding<T extends TopicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TopicFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class, so the layout
    // TopicFragment inflates must contain all nine ids.
    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'topicRecyclerView'", RecyclerView.class);
    target.topicListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.topic_list_refreshLayout, "field 'topicListRefreshLayout'", SmartRefreshLayout.class);
    target.topicStateLayout = Utils.findRequiredViewAsType(source, R.id.topic_state_layout, "field 'topicStateLayout'", StateLayout.class);
    target.materialHeader = Utils.findRequiredViewAsType(source, R.id.topic_list_header, "field 'materialHeader'", MaterialHeader.class);
    target.discoverTabLayout = Utils.findRequiredViewAsType(source, R.id.discover_tab_layout, "field 'discoverTabLayout'", XTabLayout.class);
    target.discoverViewPager = Utils.findRequiredViewAsType(source, R.id.discover_view_pager, "field 'discoverViewPager'", ViewPager.class);
    target.edtTopicSearch = Utils.findRequiredViewAsType(source, R.id.edt_topic_search, "field 'edtTopicSearch'", TextView.class);
    target.txtAllTopic = Utils.findRequiredViewAsType(source, R.id.topic_to_all_topic, "field 'txtAllTopic'", TextView.class);
    target.txtHotTitle = Utils.findRequiredViewAsType(source, R.id.topic_hot_title, "field 'txtHotTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the target reference is dropped at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicRecyclerView = null;
    target.topicListRefreshLayout = null;
    target.topicStateLayout = null;
    target.materialHeader = null;
    target.discoverTabLayout = null;
    target.discoverViewPager = null;
    target.edtTopicSearch = null;
    target.txtAllTopic = null;
    target.txtHotTitle = null;

    this.target = null;
  }
}
