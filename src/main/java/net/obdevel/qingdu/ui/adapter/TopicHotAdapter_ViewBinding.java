/*
 * Connects the adapter's @BindView fields to a row's views and clears them again. The constructor
 * finds each id under the source view and assigns it to the matching field of the target. unbind
 * sets every one of those fields to null, then drops its own reference to the target. The object
 * is meant for one bind followed by one unbind.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;
import net.obdevel.qingdu.view.TextViewFixTouchConsume;

public class TopicHotAdapter_ViewBinding<T extends TopicHotAdapter> implements Unbinder {
  /**
   * This is null after unbind. The null check in unbind relies on that to refuse a second call.
   */
  protected T target;

  @UiThread
  public TopicHotAdapter_ViewBinding(T target, View source) {
    this.target = target;

    target.itemTopicHotPic = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_pic, "field 'itemTopicHotPic'", NiceImageView.class);
    target.itemTopicHotAuthor = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_author, "field 'itemTopicHotAuthor'", TextView.class);
    target.itemTopicHotTime = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_time, "field 'itemTopicHotTime'", TextView.class);
    target.itemTopicHotContent = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_content, "field 'itemTopicHotContent'", TextViewFixTouchConsume.class);
    target.itemTopicHotImage = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_image, "field 'itemTopicHotImage'", NiceImageView.class);
    target.itemTopicHotCollection = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_collection, "field 'itemTopicHotCollection'", TextView.class);
    target.itemTopicHotComment = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_comment, "field 'itemTopicHotComment'", TextView.class);
    target.itemTopicHotLike = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_like, "field 'itemTopicHotLike'", TextView.class);
    target.itemTopicHotBottom = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_bottom, "field 'itemTopicHotBottom'", LinearLayout.class);
    target.shapeMyCollectTopic = Utils.findRequiredViewAsType(source, R.id.shape_my_collect_topic, "field 'shapeMyCollectTopic'", TextView.class);
    target.itemTopicHotMore = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_more, "field 'itemTopicHotMore'", ImageView.class);
    target.itemTopicHotLabel = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_label, "field 'itemTopicHotLabel'", HistoryViewGroup.class);
    target.rootLinear = Utils.findRequiredViewAsType(source, R.id.root_linear, "field 'rootLinear'", LinearLayout.class);
    target.itemTopicHotMedal = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_medal, "field 'itemTopicHotMedal'", HistoryViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemTopicHotPic = null;
    target.itemTopicHotAuthor = null;
    target.itemTopicHotTime = null;
    target.itemTopicHotContent = null;
    target.itemTopicHotImage = null;
    target.itemTopicHotCollection = null;
    target.itemTopicHotComment = null;
    target.itemTopicHotLike = null;
    target.itemTopicHotBottom = null;
    target.shapeMyCollectTopic = null;
    target.itemTopicHotMore = null;
    target.itemTopicHotLabel = null;
    target.rootLinear = null;
    target.itemTopicHotMedal = null;

    // Clearing this reference last marks the binding as spent, so any later unbind throws.
    this.target = null;
  }
}
