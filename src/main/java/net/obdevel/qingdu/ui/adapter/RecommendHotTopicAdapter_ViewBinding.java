/*
 * Butter Knife binding for RecommendHotTopicAdapter. The constructor stores one TextView in the
 * target's field, and unbind clears the field and then the target.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

public class RecommendHotTopicAdapter_ViewBinding<T extends RecommendHotTopicAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendHotTopicAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // The view id is item_insert_recommend_topic_content, while the field name is the same as
    // InsertTopicAdapter's.
    target.itemInsertTopicContent = Utils.findRequiredViewAsType(source, R.id.item_insert_recommend_topic_content, "field 'itemInsertTopicContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemInsertTopicContent = null;

    this.target = null;
  }
}
