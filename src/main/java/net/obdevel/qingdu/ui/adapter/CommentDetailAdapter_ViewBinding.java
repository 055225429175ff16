/*
 * Connects a CommentDetailAdapter to the views of one row. The constructor finds each view by id
 * inside the given source view and stores it in the matching adapter field. unbind sets those
 * fields and the held target back to null. ButterKnife.bind in the adapter's getView creates one
 * of these on every call.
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

public class CommentDetailAdapter_ViewBinding<T extends CommentDetailAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public CommentDetailAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field when the id is absent from
    // source or the view is not of the given class, so the row layout must hold all seven views.
    target.commentContentDetailPic = Utils.findRequiredViewAsType(source, R.id.comment_content_detail_pic, "field 'commentContentDetailPic'", NiceImageView.class);
    target.commentContentDetailAuthor = Utils.findRequiredViewAsType(source, R.id.comment_content_detail_author, "field 'commentContentDetailAuthor'", TextView.class);
    target.commentContentDetailTime = Utils.findRequiredViewAsType(source, R.id.comment_content_detail_time, "field 'commentContentDetailTime'", TextView.class);
    target.commentContentDetailLike = Utils.findRequiredViewAsType(source, R.id.comment_content_detail_like, "field 'commentContentDetailLike'", TextView.class);
    target.commentContentDetailContent = Utils.findRequiredViewAsType(source, R.id.comment_content_detail_content, "field 'commentContentDetailContent'", TextViewFixTouchConsume.class);
    target.commentDetailCenter = Utils.findRequiredViewAsType(source, R.id.comment_detail_center, "field 'commentDetailCenter'", LinearLayout.class);
    target.itemCommentDetailMedal = Utils.findRequiredViewAsType(source, R.id.item_comment_detail_medal, "field 'itemCommentDetailMedal'", HistoryViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentContentDetailPic = null;
    target.commentContentDetailAuthor = null;
    target.commentContentDetailTime = null;
    target.commentContentDetailLike = null;
    target.commentContentDetailContent = null;
    target.commentDetailCenter = null;
    target.itemCommentDetailMedal = null;

    this.target = null;
  }
}
