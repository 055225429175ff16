/*
 * Wires a ShareActivity's view fields to the views of an already inflated hierarchy, then releases
 * them, using the Butter Knife binder pattern. The constructor looks up each field by its resource
 * id under the given root and casts it to the declared widget type. unbind then sets the same
 * fields back to null and drops its own reference to the activity. The two calls must happen in
 * that order, and unbind only once, because the cleared target is how a repeated call is detected.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.VerticalText;

/**
 * The bound type can be ShareActivity or any subclass, because every field written below is
 * reached through the ShareActivity type.
 */
public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  /**
   * Holds the activity from construction until unbind and is null afterwards; unbind uses that
   * null as its already-cleared marker.
   */
  protected T target;

  /**
   * Runs on the UI thread with source as the root to search. Each lookup below throws
   * IllegalStateException if its id is absent under source or the view is not of the named class,
   * and the quoted field text only feeds that error message.
   */
  @UiThread
  public ShareActivity_ViewBinding(T target, View source) {
    // Kept so unbind can clear the fields on this same activity instance.
    this.target = target;

    // Fields are filled one at a time in this order, so if a lookup fails, the fields before it
    // are already set and the ones after it keep their old values.
    target.shareTitle = Utils.findRequiredViewAsType(source, R.id.share_title, "field 'shareTitle'", TextView.class);
    target.shareEditPic = Utils.findRequiredViewAsType(source, R.id.share_edit_pic, "field 'shareEditPic'", TextView.class);
    target.shareToolbar = Utils.findRequiredViewAsType(source, R.id.share_toolbar, "field 'shareToolbar'", Toolbar.class);
    target.shareImg = Utils.findRequiredViewAsType(source, R.id.share_img, "field 'shareImg'", ImageView.class);
    target.shareContent = Utils.findRequiredViewAsType(source, R.id.share_content, "field 'shareContent'", TextView.class);
    target.shareErCode = Utils.findRequiredViewAsType(source, R.id.share_er_code, "field 'shareErCode'", ImageView.class);
    // These five share-to text views, like the label layouts and image views further down, are
    // looked up independently of each other, so their order here has no effect on the result.
    target.shareToQq = Utils.findRequiredViewAsType(source, R.id.share_to_qq, "field 'shareToQq'", TextView.class);
    target.shareToQqSpace = Utils.findRequiredViewAsType(source, R.id.share_to_qq_space, "field 'shareToQqSpace'", TextView.class);
    target.shareToWeixin = Utils.findRequiredViewAsType(source, R.id.share_to_weixin, "field 'shareToWeixin'", TextView.class);
    target.shareToWeixinCircle = Utils.findRequiredViewAsType(source, R.id.share_to_weixin_circle, "field 'shareToWeixinCircle'", TextView.class);
    target.shareToWeibo = Utils.findRequiredViewAsType(source, R.id.share_to_weibo, "field 'shareToWeibo'", TextView.class);
    target.shareCancel = Utils.findRequiredViewAsType(source, R.id.share_cancel, "field 'shareCancel'", TextView.class);
    // Containers are bound by their concrete layout class, so changing a LinearLayout here to
    // another layout type in the XML makes this lookup throw.
    target.shareBottom = Utils.findRequiredViewAsType(source, R.id.share_bottom, "field 'shareBottom'", LinearLayout.class);
    target.shareContentOnly = Utils.findRequiredViewAsType(source, R.id.share_content_only, "field 'shareContentOnly'", TextView.class);
    target.sharePicAndContent = Utils.findRequiredViewAsType(source, R.id.share_pic_and_content, "field 'sharePicAndContent'", LinearLayout.class);
    target.shareBgShow = Utils.findRequiredViewAsType(source, R.id.share_bg_show, "field 'shareBgShow'", ImageView.class);
    target.shareOnlyContent = Utils.findRequiredViewAsType(source, R.id.share_only_content, "field 'shareOnlyContent'", LinearLayout.class);
    target.scrollViewShow = Utils.findRequiredViewAsType(source, R.id.scroll_view_show, "field 'scrollViewShow'", ScrollView.class);
    target.shareSource = Utils.findRequiredViewAsType(source, R.id.share_source, "field 'shareSource'", TextView.class);
    target.shareToLabelOne = Utils.findRequiredViewAsType(source, R.id.share_to_label_one, "field 'shareToLabelOne'", RelativeLayout.class);
    target.shareToLabelTwo = Utils.findRequiredViewAsType(source, R.id.share_to_label_two, "field 'shareToLabelTwo'", RelativeLayout.class);
    target.shareToLabelThree = Utils.findRequiredViewAsType(source, R.id.share_to_label_three, "field 'shareToLabelThree'", RelativeLayout.class);
    target.shareToLabelFour = Utils.findRequiredViewAsType(source, R.id.share_to_label_four, "field 'shareToLabelFour'", RelativeLayout.class);
    target.labelToLinear = Utils.findRequiredViewAsType(source, R.id.label_to_linear, "field 'labelToLinear'", LinearLayout.class);
    target.shareToLinear = Utils.findRequiredViewAsType(source, R.id.share_to_linear, "field 'shareToLinear'", LinearLayout.class);
    // This id must resolve to the app's own VerticalText view, while the similarly named
    // share_only_content_vertical just below must be a LinearLayout.
    target.shareContentVertical = Utils.findRequiredViewAsType(source, R.id.share_content_vertical, "field 'shareContentVertical'", VerticalText.class);
    target.shareOnlyContentVertical = Utils.findRequiredViewAsType(source, R.id.share_only_content_vertical, "field 'shareOnlyContentVertical'", LinearLayout.class);
    target.shareContentVerticalSource = Utils.findRequiredViewAsType(source, R.id.share_content_vertical_source, "field 'shareContentVerticalSource'", TextView.class);
    target.shareEditShare = Utils.findRequiredViewAsType(source, R.id.share_edit_share, "field 'shareEditShare'", ImageView.class);
    target.shareContentVerticalLeft = Utils.findRequiredViewAsType(source, R.id.share_content_vertical_left, "field 'shareContentVerticalLeft'", LinearLayout.class);
    // These two background ids are bound as TextViews, unlike share_pic_and_content_background
    // below, which must be a RelativeLayout.
    target.shareContentOnlyBackground = Utils.findRequiredViewAsType(source, R.id.share_content_only_background, "field 'shareContentOnlyBackground'", TextView.class);
    target.shareSourceBackground = Utils.findRequiredViewAsType(source, R.id.share_source_background, "field 'shareSourceBackground'", TextView.class);
    target.sharePicAndContentBackground = Utils.findRequiredViewAsType(source, R.id.share_pic_and_content_background, "field 'sharePicAndContentBackground'", RelativeLayout.class);
    target.shareSourceRelative = Utils.findRequiredViewAsType(source, R.id.share_source_relative, "field 'shareSourceRelative'", RelativeLayout.class);
    target.shareLabel = Utils.findRequiredViewAsType(source, R.id.share_label, "field 'shareLabel'", LinearLayout.class);
    target.shareContentVerticalRelative = Utils.findRequiredViewAsType(source, R.id.share_content_vertical_relative, "field 'shareContentVerticalRelative'", RelativeLayout.class);
    // The background and its mask are separate ImageViews with separate ids; nothing in this
    // binder ties one to the other.
    target.shareBackground = Utils.findRequiredViewAsType(source, R.id.share_background, "field 'shareBackground'", ImageView.class);
    target.shareBackgroundMask = Utils.findRequiredViewAsType(source, R.id.share_background_mask, "field 'shareBackgroundMask'", ImageView.class);
    target.shareContentOnlyBottom = Utils.findRequiredViewAsType(source, R.id.share_content_only_bottom, "field 'shareContentOnlyBottom'", RelativeLayout.class);
    // The image views are bound in the order three, four, one, two; since each call is
    // independent, only the pairing of id and field matters, not the sequence.
    target.shareToImgThree = Utils.findRequiredViewAsType(source, R.id.share_to_img_three, "field 'shareToImgThree'", ImageView.class);
    target.shareToImgFour = Utils.findRequiredViewAsType(source, R.id.share_to_img_four, "field 'shareToImgFour'", ImageView.class);
    target.shareToImgOne = Utils.findRequiredViewAsType(source, R.id.share_to_img_one, "field 'shareToImgOne'", ImageView.class);
    target.shareToImgTwo = Utils.findRequiredViewAsType(source, R.id.share_to_img_two, "field 'shareToImgTwo'", ImageView.class);
  }

  /**
   * Subclasses that override this must call super, as the CallSuper annotation requires, or the
   * fields below stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and all the clears below act on one snapshot of the
    // field.
    T target = this.target;
    // A second unbind, after the first one has nulled the field at its end, fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set by the constructor is reset to null, so the activity no longer holds the
    // released layout's views; a binding added above needs a matching clear here.
    target.shareTitle = null;
    target.shareEditPic = null;
    target.shareToolbar = null;
    target.shareImg = null;
    target.shareContent = null;
    target.shareErCode = null;
    target.shareToQq = null;
    target.shareToQqSpace = null;
    target.shareToWeixin = null;
    target.shareToWeixinCircle = null;
    target.shareToWeibo = null;
    target.shareCancel = null;
    target.shareBottom = null;
    target.shareContentOnly = null;
    target.sharePicAndContent = null;
    target.shareBgShow = null;
    target.shareOnlyContent = null;
    target.scrollViewShow = null;
    target.shareSource = null;
    target.shareToLabelOne = null;
    target.shareToLabelTwo = null;
    target.shareToLabelThree = null;
    target.shareToLabelFour = null;
    target.labelToLinear = null;
    target.shareToLinear = null;
    target.shareContentVertical = null;
    target.shareOnlyContentVertical = null;
    target.shareContentVerticalSource = null;
    target.shareEditShare = null;
    target.shareContentVerticalLeft = null;
    target.shareContentOnlyBackground = null;
    target.shareSourceBackground = null;
    target.sharePicAndContentBackground = null;
    target.shareSourceRelative = null;
    target.shareLabel = null;
    target.shareContentVerticalRelative = null;
    target.shareBackground = null;
    target.shareBackgroundMask = null;
    target.shareContentOnlyBottom = null;
    target.shareToImgThree = null;
    target.shareToImgFour = null;
    target.shareToImgOne = null;
    target.shareToImgTwo = null;

    // Cleared last, so the binder drops the activity and any later unbind call reaches the throw
    // above.
    this.target = null;
  }
}
