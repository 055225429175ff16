/*
 * Binds TopicActivity's six view fields to views found by id under the given root, and clears them
 * again in unbind. A lookup throws if its id is missing or the view has a different type. unbind
 * may run only once, because it nulls its target and a second call throws.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.stateswitch.StateLayout;

public class TopicActivity_ViewBinding<T extends TopicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.edtTopicSearch = Utils.findRequiredViewAsType(source, R.id.edt_topic_search, "field 'edtTopicSearch'", TextView.class);
    target.searchTopicCancel = Utils.findRequiredViewAsType(source, R.id.search_topic_cancel, "field 'searchTopicCancel'", TextView.class);
    // The field name differs from its id here (content_list_recycler).
    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_list_recycler, "field 'topicRecyclerView'", RecyclerView.class);
    target.topicListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_list_refreshLayout, "field 'topicListRefreshLayout'", SmartRefreshLayout.class);
    target.topicStateLayout = Utils.findRequiredViewAsType(source, R.id.topic_state_layout, "field 'topicStateLayout'", StateLayout.class);
    // The header id is bound as MaterialHeader, so the layout must use that class for this id.
    target.materialHeader = Utils.findRequiredViewAsType(source, R.id.content_list_header, "field 'materialHeader'", MaterialHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtTopicSearch = null;
    target.searchTopicCancel = null;
    target.topicRecyclerView = null;
    target.topicListRefreshLayout = null;
    target.topicStateLayout = null;
    target.materialHeader = null;

    // Cleared last, so a repeated unbind reaches the throw above.
    this.target = null;
  }
}
