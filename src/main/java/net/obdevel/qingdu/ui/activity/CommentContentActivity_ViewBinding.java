/*
 * Connects twenty-five fields of CommentContentActivity to views in its layout. The constructor
 * looks up each id in the source view and casts it to the field's type before assigning it to the
 * activity. Any missing id or mismatched type makes the binding fail at construction. unbind nulls
 * the same twenty-five fields in the same order and then drops the target. Adding or removing a
 * bound field means changing both lists so no view is left referenced after unbinding.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

public class CommentContentActivity_ViewBinding<T extends CommentContentActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value makes any further unbind throw.
   */
  protected T target;

  @UiThread
  public CommentContentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.commentContentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_content_recycler, "field 'commentContentRecycler'", RecyclerView.class);
    target.commentContentToolbar = Utils.findRequiredViewAsType(source, R.id.comment_content_toolbar, "field 'commentContentToolbar'", Toolbar.class);
    // The title TextView comes from comment_content_title_toolbar, not from the
    // comment_content_title id that BlankActivity binds.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.comment_content_title_toolbar, "field 'mTxtTitle'", TextView.class);
    target.loginTop = Utils.findRequiredViewAsType(source, R.id.login_top, "field 'loginTop'", LinearLayout.class);
    target.commentContentPic = Utils.findRequiredViewAsType(source, R.id.comment_content_pic, "field 'commentContentPic'", NiceImageView.class);
    target.commentContentShare = Utils.findRequiredViewAsType(source, R.id.comment_content_share, "field 'commentContentShare'", ImageView.class);
    target.commentContentAuthor = Utils.findRequiredViewAsType(source, R.id.comment_content_author, "field 'commentContentAuthor'", TextView.class);
    target.commentContentTime = Utils.findRequiredViewAsType(source, R.id.comment_content_time, "field 'commentContentTime'", TextView.class);
    // Here comment_content_content is cast to TextView, while BlankActivity casts the same id to
    // WebView. Each layout must provide the type its binding expects.
    target.commentContentContent = Utils.findRequiredViewAsType(source, R.id.comment_content_content, "field 'commentContentContent'", TextView.class);
    target.commentContentImage = Utils.findRequiredViewAsType(source, R.id.comment_content_image, "field 'commentContentImage'", NiceImageView.class);
    target.commentContentCommentNum = Utils.findRequiredViewAsType(source, R.id.comment_content_comment_num, "field 'commentContentCommentNum'", TextView.class);
    target.commentContentCollectionNum = Utils.findRequiredViewAsType(source, R.id.comment_content_collection_num, "field 'commentContentCollectionNum'", TextView.class);
    target.commentContentLikeNum = Utils.findRequiredViewAsType(source, R.id.comment_content_like_num, "field 'commentContentLikeNum'", TextView.class);
    // The field named commentContentScrollView is cast to SmartRefreshLayout, so the layout must
    // use that class for this id.
    target.commentContentScrollView = Utils.findRequiredViewAsType(source, R.id.comment_content_scrollView, "field 'commentContentScrollView'", SmartRefreshLayout.class);
    // This is the only lookup without a cast, so the field holds a plain View. Any view type at
    // this id satisfies it.
    target.commentContentViewBottom = Utils.findRequiredView(source, R.id.comment_content_view_bottom, "field 'commentContentViewBottom'");
    target.commentContentCollection = Utils.findRequiredViewAsType(source, R.id.comment_content_collection, "field 'commentContentCollection'", TextView.class);
    target.commentContentComment = Utils.findRequiredViewAsType(source, R.id.comment_content_comment, "field 'commentContentComment'", TextView.class);
    target.commentContentLike = Utils.findRequiredViewAsType(source, R.id.comment_content_like, "field 'commentContentLike'", TextView.class);
    target.commentContentBottom = Utils.findRequiredViewAsType(source, R.id.comment_content_bottom, "field 'commentContentBottom'", LinearLayout.class);
    target.commentDetailCommentContent = Utils.findRequiredViewAsType(source, R.id.comment_detail_comment_content, "field 'commentDetailCommentContent'", EditText.class);
    target.commentContentSource = Utils.findRequiredViewAsType(source, R.id.comment_content_source, "field 'commentContentSource'", TextView.class);
    target.commentContentStateLayout = Utils.findRequiredViewAsType(source, R.id.comment_content_stateLayout, "field 'commentContentStateLayout'", StateLayout.class);
    // In this layout comment_content_content_stateLayout is a StateLayout. BlankActivity binds the
    // same id as a ViewPager.
    target.commentContentContentStateLayout = Utils.findRequiredViewAsType(source, R.id.comment_content_content_stateLayout, "field 'commentContentContentStateLayout'", StateLayout.class);
    // The refresh header is looked up separately from the SmartRefreshLayout above, so both ids
    // must exist.
    target.materialHeader = Utils.findRequiredViewAsType(source, R.id.comment_content_header, "field 'materialHeader'", MaterialHeader.class);
    target.commentContentMedal = Utils.findRequiredViewAsType(source, R.id.comment_content_medal, "field 'commentContentMedal'", HistoryViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second call after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are cleared in the same order as they were bound. This drops the activity's view
    // references so they can be collected.
    target.commentContentRecycler = null;
    target.commentContentToolbar = null;
    target.mTxtTitle = null;
    target.loginTop = null;
    target.commentContentPic = null;
    target.commentContentShare = null;
    target.commentContentAuthor = null;
    target.commentContentTime = null;
    target.commentContentContent = null;
    target.commentContentImage = null;
    target.commentContentCommentNum = null;
    target.commentContentCollectionNum = null;
    target.commentContentLikeNum = null;
    target.commentContentScrollView = null;
    target.commentContentViewBottom = null;
    target.commentContentCollection = null;
    target.commentContentComment = null;
    target.commentContentLike = null;
    target.commentContentBottom = null;
    target.commentDetailCommentContent = null;
    target.commentContentSource = null;
    target.commentContentStateLayout = null;
    target.commentContentContentStateLayout = null;
    target.materialHeader = null;
    target.commentContentMedal = null;

    // Dropping the target last ensures every field above was cleared first.
    this.target = null;
  }
}
