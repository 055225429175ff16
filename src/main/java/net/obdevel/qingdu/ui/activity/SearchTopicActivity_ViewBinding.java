/*
 * ButterKnife binding for SearchTopicActivity. The constructor finds each bound view by id in the
 * given root and assigns it to the activity field. unbind nulls those six fields and drops the
 * target.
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
import net.obdevel.qingdu.view.ClearEditText;

public class SearchTopicActivity_ViewBinding<T extends SearchTopicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchTopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change breaks binding at once.
    target.searchTopicSearch = Utils.findRequiredViewAsType(source, R.id.search_topic_search, "field 'searchTopicSearch'", ClearEditText.class);
    target.contentListHeader = Utils.findRequiredViewAsType(source, R.id.content_list_header, "field 'contentListHeader'", MaterialHeader.class);
    target.contentListRecycler = Utils.findRequiredViewAsType(source, R.id.content_list_recycler, "field 'contentListRecycler'", RecyclerView.class);
    target.contentListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_list_refreshLayout, "field 'contentListRefreshLayout'", SmartRefreshLayout.class);
    target.searchTopicState = Utils.findRequiredViewAsType(source, R.id.search_topic_state, "field 'searchTopicState'", StateLayout.class);
    target.searchTopicCancel = Utils.findRequiredViewAsType(source, R.id.search_topic_cancel, "field 'searchTopicCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A binding can be released only once; a second unbind throws because target was cleared
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchTopicSearch = null;
    target.contentListHeader = null;
    target.contentListRecycler = null;
    target.contentListRefreshLayout = null;
    target.searchTopicState = null;
    target.searchTopicCancel = null;

    // Clearing target marks this binding as released.
    this.target = null;
  }
}
