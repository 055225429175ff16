/*
 * Connects a CommentToMeAdapter to one row's views. The constructor looks up six views by id in
 * source, casts each to its declared type and stores it in the adapter's field. unbind nulls them
 * and drops the target, so it can only succeed once.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

public class CommentToMeAdapter_ViewBinding<T extends CommentToMeAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public CommentToMeAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id, or a view of the wrong class, makes the lookup throw IllegalStateException
    // carrying the quoted field name.
    target.itemCommentToMePic = Utils.findRequiredViewAsType(source, R.id.item_comment_to_me_pic, "field 'itemCommentToMePic'", NiceImageView.class);
    target.itemCommentToMeName = Utils.findRequiredViewAsType(source, R.id.item_comment_to_me_name, "field 'itemCommentToMeName'", TextView.class);
    target.itemCommentToMeTime = Utils.findRequiredViewAsType(source, R.id.item_comment_to_me_time, "field 'itemCommentToMeTime'", TextView.class);
    target.itemCommentToMeContent = Utils.findRequiredViewAsType(source, R.id.item_comment_to_me_content, "field 'itemCommentToMeContent'", TextView.class);
    target.itemCommentToMeArticle = Utils.findRequiredViewAsType(source, R.id.item_comment_to_me_article, "field 'itemCommentToMeArticle'", TextView.class);
    target.itemCommentToMeMedal = Utils.findRequiredViewAsType(source, R.id.item_comment_to_me_medal, "field 'itemCommentToMeMedal'", HistoryViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after it has cleared target throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemCommentToMePic = null;
    target.itemCommentToMeName = null;
    target.itemCommentToMeTime = null;
    target.itemCommentToMeContent = null;
    target.itemCommentToMeArticle = null;
    target.itemCommentToMeMedal = null;

    this.target = null;
  }
}
