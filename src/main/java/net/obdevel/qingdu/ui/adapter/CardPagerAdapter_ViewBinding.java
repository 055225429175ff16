/*
 * Binds each view field of a CardPagerAdapter to a view inside a given source view, and later
 * clears those fields again. The constructor looks up every id under source through
 * Utils.findRequiredViewAsType. That call fails with the quoted field description in its message
 * if an id is missing or the view has another type, so each id and class must stay in step with
 * the layout. unbind nulls the same fields and then its own target reference. A second unbind call
 * throws IllegalStateException, so callers must unbind once per binding.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

public class CardPagerAdapter_ViewBinding<T extends CardPagerAdapter> implements Unbinder {
  /**
   * The adapter being filled. unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Runs on the UI thread. Lookups happen one after another, so if one throws, the fields assigned
   * before it keep their views and the binding is never returned.
   */
  @UiThread
  public CardPagerAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup names the class the view must have: the view under page_recommend_share must be
    // an ImageView or a subclass of one.
    target.pageRecommendShare = Utils.findRequiredViewAsType(source, R.id.page_recommend_share, "field 'pageRecommendShare'", ImageView.class);
    target.pageCommendTop = Utils.findRequiredViewAsType(source, R.id.page_commend_top, "field 'pageCommendTop'", RelativeLayout.class);
    target.shapeRecommendContent = Utils.findRequiredViewAsType(source, R.id.shape_recommend_content, "field 'shapeRecommendContent'", TextView.class);
    target.shapeRecommendTopic = Utils.findRequiredViewAsType(source, R.id.shape_recommend_topic, "field 'shapeRecommendTopic'", TextView.class);
    target.shapeRecommendSource = Utils.findRequiredViewAsType(source, R.id.shape_recommend_source, "field 'shapeRecommendSource'", TextView.class);
    target.shapeRecommendCollection = Utils.findRequiredViewAsType(source, R.id.shape_recommend_collection, "field 'shapeRecommendCollection'", TextView.class);
    target.shapeRecommendComment = Utils.findRequiredViewAsType(source, R.id.shape_recommend_comment, "field 'shapeRecommendComment'", TextView.class);
    target.shapeRecommendLike = Utils.findRequiredViewAsType(source, R.id.shape_recommend_like, "field 'shapeRecommendLike'", TextView.class);
    target.pageCommendBottom = Utils.findRequiredViewAsType(source, R.id.page_commend_bottom, "field 'pageCommendBottom'", LinearLayout.class);
    // cardView is typed as the support-library CardView, so the layout must use that class for
    // card_view.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.pageRecommendAttention = Utils.findRequiredViewAsType(source, R.id.page_recommend_attention, "field 'pageRecommendAttention'", TextView.class);
    target.pageRecommendHead = Utils.findRequiredViewAsType(source, R.id.page_recommend_head, "field 'pageRecommendHead'", NiceImageView.class);
    target.pageRecommendLinear = Utils.findRequiredViewAsType(source, R.id.page_recommend_linear, "field 'pageRecommendLinear'", LinearLayout.class);
    target.shapeRecommendContentLinear = Utils.findRequiredViewAsType(source, R.id.shape_recommend_content_linear, "field 'shapeRecommendContentLinear'", LinearLayout.class);
    target.shapeRecommendCenter = Utils.findRequiredViewAsType(source, R.id.shape_recommend_center, "field 'shapeRecommendCenter'", LinearLayout.class);
    target.pageRecommendBg = Utils.findRequiredViewAsType(source, R.id.page_recommend_bg, "field 'pageRecommendBg'", ImageView.class);
    target.pageRecommendShapeBg = Utils.findRequiredViewAsType(source, R.id.page_recommend_shape_bg, "field 'pageRecommendShapeBg'", ImageView.class);
    target.pageRecommendMedal = Utils.findRequiredViewAsType(source, R.id.page_recommend_medal, "field 'pageRecommendMedal'", HistoryViewGroup.class);
    // The field name does not follow the id here: linearTopic is read from
    // shape_recommend_topic_linear.
    target.linearTopic = Utils.findRequiredViewAsType(source, R.id.shape_recommend_topic_linear, "field 'linearTopic'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each line here matches one assignment in the constructor, so a new bound field needs a line
    // in both places.
    target.pageRecommendShare = null;
    target.pageCommendTop = null;
    target.shapeRecommendContent = null;
    target.shapeRecommendTopic = null;
    target.shapeRecommendSource = null;
    target.shapeRecommendCollection = null;
    target.shapeRecommendComment = null;
    target.shapeRecommendLike = null;
    target.pageCommendBottom = null;
    target.cardView = null;
    target.pageRecommendAttention = null;
    target.pageRecommendHead = null;
    target.pageRecommendLinear = null;
    target.shapeRecommendContentLinear = null;
    target.shapeRecommendCenter = null;
    target.pageRecommendBg = null;
    target.pageRecommendShapeBg = null;
    target.pageRecommendMedal = null;
    target.linearTopic = null;

    // Cleared last, so any later unbind hits the IllegalStateException above.
    this.target = null;
  }
}
