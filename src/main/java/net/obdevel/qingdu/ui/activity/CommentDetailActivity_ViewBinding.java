/*
 * Connects fourteen fields of CommentDetailActivity to views in its layout. The constructor finds
 * each id in the source view, casts it to the field's type and assigns it. unbind nulls the same
 * fields and drops the target, so repeating it throws. Several ids are shared with the comment
 * content and content list screens, so this layout must supply those ids with the types cast here.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

public class CommentDetailActivity_ViewBinding<T extends CommentDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CommentDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The title comes from the personal_manager_title id, which this layout must contain as a
    // TextView.
    target.personalManagerTitle = Utils.findRequiredViewAsType(source, R.id.personal_manager_title, "field 'personalManagerTitle'", TextView.class);
    target.commentDetailToolbar = Utils.findRequiredViewAsType(source, R.id.comment_detail_toolbar, "field 'commentDetailToolbar'", Toolbar.class);
    target.commentContentPic = Utils.findRequiredViewAsType(source, R.id.comment_content_pic, "field 'commentContentPic'", NiceImageView.class);
    target.commentContentAuthor = Utils.findRequiredViewAsType(source, R.id.comment_content_author, "field 'commentContentAuthor'", TextView.class);
    target.commentContentTime = Utils.findRequiredViewAsType(source, R.id.comment_content_time, "field 'commentContentTime'", TextView.class);
    target.commentContentLike = Utils.findRequiredViewAsType(source, R.id.comment_content_like, "field 'commentContentLike'", TextView.class);
    target.commentContentContent = Utils.findRequiredViewAsType(source, R.id.comment_content_content, "field 'commentContentContent'", TextView.class);
    // The list is found under comment_content_recycler even though its field is named
    // commentDetailRecyclerView.
    target.commentDetailRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_content_recycler, "field 'commentDetailRecyclerView'", RecyclerView.class);
    target.commentDetailReplyComment = Utils.findRequiredViewAsType(source, R.id.comment_detail_reply_comment, "field 'commentDetailReplyComment'", TextView.class);
    // Two separate StateLayout ids are bound, and each must exist in the layout.
    target.commentDetailStateLayout = Utils.findRequiredViewAsType(source, R.id.comment_detail_state_layout, "field 'commentDetailStateLayout'", StateLayout.class);
    target.commentDetailContentStateLayout = Utils.findRequiredViewAsType(source, R.id.comment_detail_content_state_layout, "field 'commentDetailContentStateLayout'", StateLayout.class);
    // The refresh layout and its header come from the content_list ids, not from comment_detail
    // ones.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_list_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.materialHeader = Utils.findRequiredViewAsType(source, R.id.content_list_list_header, "field 'materialHeader'", MaterialHeader.class);
    target.commentDetailMedal = Utils.findRequiredViewAsType(source, R.id.comment_detail_medal, "field 'commentDetailMedal'", HistoryViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once per binding. The target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.personalManagerTitle = null;
    target.commentDetailToolbar = null;
    target.commentContentPic = null;
    target.commentContentAuthor = null;
    target.commentContentTime = null;
    target.commentContentLike = null;
    target.commentContentContent = null;
    target.commentDetailRecyclerView = null;
    target.commentDetailReplyComment = null;
    target.commentDetailStateLayout = null;
    target.commentDetailContentStateLayout = null;
    target.smartRefreshLayout = null;
    target.materialHeader = null;
    target.commentDetailMedal = null;

    // Dropping the target makes later unbind calls fail.
    this.target = null;
  }
}
