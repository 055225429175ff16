/*
 * Connects a FollowTopicAdapter's five view fields to the views found under a row's root view, and
 * clears them again on unbind. The constructor looks each one up by id and expected type. unbind
 * nulls every field and then drops the target, so a second unbind throws IllegalStateException.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.NiceImageView;

public class FollowTopicAdapter_ViewBinding<T extends FollowTopicAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public FollowTopicAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is missing under
    // source or the view has another type.
    target.itemAuthorAttention = Utils.findRequiredViewAsType(source, R.id.item_author_attention, "field 'itemAuthorAttention'", TextView.class);
    target.itemAuthorPic = Utils.findRequiredViewAsType(source, R.id.item_author_pic, "field 'itemAuthorPic'", ImageView.class);
    target.itemAuthorName = Utils.findRequiredViewAsType(source, R.id.item_author_name, "field 'itemAuthorName'", TextView.class);
    target.itemAuthorFansNum = Utils.findRequiredViewAsType(source, R.id.item_author_fans_num, "field 'itemAuthorFansNum'", TextView.class);
    target.itemAuthorPicTopic = Utils.findRequiredViewAsType(source, R.id.item_author_pic_topic, "field 'itemAuthorPicTopic'", NiceImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.itemAuthorAttention = null;
    target.itemAuthorPic = null;
    target.itemAuthorName = null;
    target.itemAuthorFansNum = null;
    target.itemAuthorPicTopic = null;

    this.target = null;
  }
}
