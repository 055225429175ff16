/*
 * Looks up the title and toolbar by id when constructed, throwing if either is missing or of
 * another class. unbind nulls both fields and then the stored target.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

/**
 * Binds the title and toolbar of AttentionTopicActivity.
 */
public class AttentionTopicActivity_ViewBinding<T extends AttentionTopicActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AttentionTopicActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.attentionTopicTitle = Utils.findRequiredViewAsType(source, R.id.attention_topic_title, "field 'attentionTopicTitle'", TextView.class);
    target.attentionTopicToolbar = Utils.findRequiredViewAsType(source, R.id.attention_topic_toolbar, "field 'attentionTopicToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after unbind, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.attentionTopicTitle = null;
    target.attentionTopicToolbar = null;

    this.target = null;
  }
}
