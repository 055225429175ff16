/*
 * Connects TopicAdapter's five view fields to the views with matching ids inside a row, and clears
 * them again. The constructor looks up each view with findRequiredViewAsType, which throws when an
 * id is absent or has another view type; the quoted field name goes into that error. unbind nulls
 * every field and then the target, so a second call throws IllegalStateException.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.NiceImageView;

public class TopicAdapter_ViewBinding<T extends TopicAdapter> implements Unbinder {
  /**
   * This is null once unbind has run, and unbind uses that null to reject a repeated call.
   */
  protected T target;

  @UiThread
  public TopicAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches only within source, so these views belong to the row passed in.
    target.itemTopicTitle = Utils.findRequiredViewAsType(source, R.id.item_topic_title, "field 'itemTopicTitle'", TextView.class);
    target.itemTopicEnTitle = Utils.findRequiredViewAsType(source, R.id.item_topic_en_title, "field 'itemTopicEnTitle'", TextView.class);
    target.itemTopicContent = Utils.findRequiredViewAsType(source, R.id.item_topic_content, "field 'itemTopicContent'", TextView.class);
    target.itemTopicBg = Utils.findRequiredViewAsType(source, R.id.item_topic_bg, "field 'itemTopicBg'", NiceImageView.class);
    target.itemTopicBgShape = Utils.findRequiredViewAsType(source, R.id.item_topic_bg_shape, "field 'itemTopicBgShape'", NiceImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // This guard stops a repeated unbind, which would otherwise dereference the target that was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTopicTitle = null;
    target.itemTopicEnTitle = null;
    target.itemTopicContent = null;
    target.itemTopicBg = null;
    target.itemTopicBgShape = null;

    // Clearing the target last drops the reference to the adapter and sets up the guard for a
    // later call.
    this.target = null;
  }
}
