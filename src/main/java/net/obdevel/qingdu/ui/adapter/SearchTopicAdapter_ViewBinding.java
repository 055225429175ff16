/*
 * Butter Knife binding for SearchTopicAdapter. The constructor stores one TextView in the target,
 * and unbind clears it.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

public class SearchTopicAdapter_ViewBinding<T extends SearchTopicAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public SearchTopicAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // Fails when the view is missing or is not a TextView; the quoted string names the field in
    // that error.
    target.itemSearchTopicContent = Utils.findRequiredViewAsType(source, R.id.item_search_topic_content, "field 'itemSearchTopicContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSearchTopicContent = null;

    this.target = null;
  }
}
