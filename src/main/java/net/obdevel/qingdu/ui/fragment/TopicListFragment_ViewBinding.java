/*
 * Binds four view fields of a TopicListFragment (list, refresh layout, state layout and header) to
 * views found by id in the source view, and nulls them again in unbind.
 */
package net.obdevel.qingdu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.stateswitch.StateLayout;

public class TopicListFragment_ViewBinding<T extends TopicListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TopicListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is of another class, so a
    // layout without all four ids fails at bind time.
    target.contentListRecycler = Utils.findRequiredViewAsType(source, R.id.content_list_recycler, "field 'contentListRecycler'", RecyclerView.class);
    target.contentListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_list_refreshLayout, "field 'contentListRefreshLayout'", SmartRefreshLayout.class);
    target.articleListStateLayout = Utils.findRequiredViewAsType(source, R.id.article_list_state_layout, "field 'articleListStateLayout'", StateLayout.class);
    target.materialHeader = Utils.findRequiredViewAsType(source, R.id.content_list_header, "field 'materialHeader'", MaterialHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind: the target is set to null at the end of the first, so
    // calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentListRecycler = null;
    target.contentListRefreshLayout = null;
    target.articleListStateLayout = null;
    target.materialHeader = null;

    this.target = null;
  }
}
