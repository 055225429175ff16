/*
 * ButterKnife binding for LabelDialog. The constructor looks up each of the four views by id in
 * the source view, casts it to the field's type and stores it on the target;
 * findRequiredViewAsType throws when a view is missing. unbind sets those fields back to null and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package net.obdevel.qingdu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

public class LabelDialog_ViewBinding<T extends LabelDialog> implements Unbinder {
  protected T target;

  @UiThread
  public LabelDialog_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name appears only in the error message if the id is not found or has the
    // wrong type.
    target.commentDetailCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_detail_comment_content, "field 'commentDetailCommentContent'", EditText.class);
    target.commentDetailLeave = Utils.findRequiredViewAsType(source, R.id.comment_detail_leave, "field 'commentDetailLeave'", TextView.class);
    target.commentDetailSend = Utils.findRequiredViewAsType(source, R.id.comment_detail_send, "field 'commentDetailSend'", TextView.class);
    target.colorList = Utils.findRequiredViewAsType(source, R.id.color_list, "field 'colorList'", RecyclerView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commentDetailCommentContent = null;
    target.commentDetailLeave = null;
    target.commentDetailSend = null;
    target.colorList = null;

    this.target = null;
  }
}
