/*
 * Binds SearchActivity's annotated view fields: the constructor finds each one in the source view
 * by id, and unbind sets them all back to null.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.ClearEditText;
import net.obdevel.qingdu.view.HistoryViewGroup;

/**
 * The type parameter lets the same binder fill fields on SearchActivity or any subclass of it.
 */
public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // field name is only used in that failure message.
    target.searchTopicSearch = Utils.findRequiredViewAsType(source, R.id.search_topic_search, "field 'searchTopicSearch'", ClearEditText.class);
    target.searchTopicCancel = Utils.findRequiredViewAsType(source, R.id.search_topic_cancel, "field 'searchTopicCancel'", TextView.class);
    target.actionbarTopic = Utils.findRequiredViewAsType(source, R.id.actionbar_topic, "field 'actionbarTopic'", RelativeLayout.class);
    target.searchTopicRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_topic_recyclerView, "field 'searchTopicRecyclerView'", RecyclerView.class);
    target.insertTopicRecyclerHistory = Utils.findRequiredViewAsType(source, R.id.insert_topic_recycler_history, "field 'insertTopicRecyclerHistory'", TextView.class);
    target.searchTopicHistoryView = Utils.findRequiredViewAsType(source, R.id.search_topic_history_view, "field 'searchTopicHistoryView'", HistoryViewGroup.class);
    target.insertTopicDel = Utils.findRequiredViewAsType(source, R.id.insert_topic_del, "field 'insertTopicDel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once: the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchTopicSearch = null;
    target.searchTopicCancel = null;
    target.actionbarTopic = null;
    target.searchTopicRecyclerView = null;
    target.insertTopicRecyclerHistory = null;
    target.searchTopicHistoryView = null;
    target.insertTopicDel = null;

    // Dropping the target reference also arms the once-only check above.
    this.target = null;
  }
}
