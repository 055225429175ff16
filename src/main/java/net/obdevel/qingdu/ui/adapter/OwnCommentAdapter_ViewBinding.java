/*
 * Connects the seven view fields of an OwnCommentAdapter, including the bottom RelativeLayout, to
 * the views under a row's root, and clears them again on unbind. The constructor is marked for the
 * UI thread and stores the target so that unbind can reach it later.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.NiceImageView;

public class OwnCommentAdapter_ViewBinding<T extends OwnCommentAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public OwnCommentAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // Each field is looked up by id and checked against its declared type; a missing or mistyped
    // view fails with an exception naming the quoted field.
    target.itemTopicMyCommentPic = Utils.findRequiredViewAsType(source, R.id.item_topic_my_comment_pic, "field 'itemTopicMyCommentPic'", NiceImageView.class);
    target.itemTopicMyCommentAuthor = Utils.findRequiredViewAsType(source, R.id.item_topic_my_comment_author, "field 'itemTopicMyCommentAuthor'", TextView.class);
    target.itemTopicMyCommentTitle = Utils.findRequiredViewAsType(source, R.id.item_topic_my_comment_title, "field 'itemTopicMyCommentTitle'", TextView.class);
    target.itemTopicMyCommentContent = Utils.findRequiredViewAsType(source, R.id.item_topic_my_comment_content, "field 'itemTopicMyCommentContent'", TextView.class);
    target.itemTopicMyCommentTime = Utils.findRequiredViewAsType(source, R.id.item_topic_my_comment_time, "field 'itemTopicMyCommentTime'", TextView.class);
    target.itemTopicMyCommentLike = Utils.findRequiredViewAsType(source, R.id.item_topic_my_comment_like, "field 'itemTopicMyCommentLike'", TextView.class);
    target.itemTopicMyCommentBottom = Utils.findRequiredViewAsType(source, R.id.item_topic_my_comment_bottom, "field 'itemTopicMyCommentBottom'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this one; once target is nulled, a second call
   * throws IllegalStateException instead of clearing the fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.itemTopicMyCommentPic = null;
    target.itemTopicMyCommentAuthor = null;
    target.itemTopicMyCommentTitle = null;
    target.itemTopicMyCommentContent = null;
    target.itemTopicMyCommentTime = null;
    target.itemTopicMyCommentLike = null;
    target.itemTopicMyCommentBottom = null;

    this.target = null;
  }
}
