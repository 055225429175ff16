/*
 * Fills the fragment's four annotated view fields from its inflated layout and clears them again
 * on unbind. The fragment keeps this Unbinder from ButterKnife.bind and calls unbind in
 * onDestroyView.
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

public class AttentionTopicFragment_ViewBinding<T extends AttentionTopicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AttentionTopicFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // type, and the message names the field.
    target.authorFansRecycler = Utils.findRequiredViewAsType(source, R.id.content_list_recycler, "field 'authorFansRecycler'", RecyclerView.class);
    target.authorFansRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_list_refreshLayout, "field 'authorFansRefreshLayout'", SmartRefreshLayout.class);
    target.materialHeader = Utils.findRequiredViewAsType(source, R.id.content_list_header, "field 'materialHeader'", MaterialHeader.class);
    target.authorFansStateLayout = Utils.findRequiredViewAsType(source, R.id.author_attention_state_layout, "field 'authorFansStateLayout'", StateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.authorFansRecycler = null;
    target.authorFansRefreshLayout = null;
    target.materialHeader = null;
    target.authorFansStateLayout = null;

    this.target = null;
  }
}
