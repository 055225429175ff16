/*
 * Connects CommentContentAdapter's nine view fields to the views with matching ids inside a
 * comment row, and clears them again. Each lookup uses findRequiredViewAsType. It throws with the
 * quoted field name when the id is absent or the view is not of the given class, so the row layout
 * must contain all nine with these types. unbind nulls the fields and then drops its target, and
 * calling it a second time throws IllegalStateException.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;
import net.obdevel.qingdu.view.TextViewFixTouchConsume;

public class CommentContentAdapter_ViewBinding<T extends CommentContentAdapter> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  protected T target;

  @UiThread
  public CommentContentAdapter_ViewBinding(T target, View source) {
    this.target = target;

    target.itemCommentContentPic = Utils.findRequiredViewAsType(source, R.id.item_comment_content_pic, "field 'itemCommentContentPic'", NiceImageView.class);
    target.itemCommentContentName = Utils.findRequiredViewAsType(source, R.id.item_comment_content_name, "field 'itemCommentContentName'", TextView.class);
    target.itemCommentContentContent = Utils.findRequiredViewAsType(source, R.id.item_comment_content_content, "field 'itemCommentContentContent'", TextView.class);
    target.itemCommentContentTime = Utils.findRequiredViewAsType(source, R.id.item_comment_content_time, "field 'itemCommentContentTime'", TextView.class);
    target.itemCommentContentComment = Utils.findRequiredViewAsType(source, R.id.item_comment_content_comment, "field 'itemCommentContentComment'", TextView.class);
    target.itemCommentContentLike = Utils.findRequiredViewAsType(source, R.id.item_comment_content_like, "field 'itemCommentContentLike'", TextView.class);
    target.commentContentBottom = Utils.findRequiredViewAsType(source, R.id.comment_content_bottom, "field 'commentContentBottom'", LinearLayout.class);
    // The preview view must be a TextViewFixTouchConsume, the type of the adapter field it fills,
    // so a plain TextView in the layout fails this check.
    target.commentContentContentShow = Utils.findRequiredViewAsType(source, R.id.comment_content_content_show, "field 'commentContentContentShow'", TextViewFixTouchConsume.class);
    target.itemCommentContentMedal = Utils.findRequiredViewAsType(source, R.id.item_comment_content_medal, "field 'itemCommentContentMedal'", HistoryViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemCommentContentPic = null;
    target.itemCommentContentName = null;
    target.itemCommentContentContent = null;
    target.itemCommentContentTime = null;
    target.itemCommentContentComment = null;
    target.itemCommentContentLike = null;
    target.commentContentBottom = null;
    target.commentContentContentShow = null;
    target.itemCommentContentMedal = null;

    this.target = null;
  }
}
