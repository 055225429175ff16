/*
 * Binds four view fields of a SearchResultFragment to views found by id in the source view given
 * to the constructor, and unbind later clears them. The constructor runs once per inflated view.
 * Only one unbind is allowed per binding, because it drops the target reference after nulling the
 * fields.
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

public class SearchResultFragment_ViewBinding<T extends SearchResultFragment> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.authorFansRecycler = Utils.findRequiredViewAsType(source, R.id.content_list_recycler, "field 'authorFansRecycler'", RecyclerView.class);
    target.authorFansRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_list_refreshLayout, "field 'authorFansRefreshLayout'", SmartRefreshLayout.class);
    target.authorFansStateLayout = Utils.findRequiredViewAsType(source, R.id.author_attention_state_layout, "field 'authorFansStateLayout'", StateLayout.class);
    target.materialHeader = Utils.findRequiredViewAsType(source, R.id.content_list_header, "field 'materialHeader'", MaterialHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.authorFansRecycler = null;
    target.authorFansRefreshLayout = null;
    target.authorFansStateLayout = null;
    target.materialHeader = null;

    this.target = null;
  }
}
