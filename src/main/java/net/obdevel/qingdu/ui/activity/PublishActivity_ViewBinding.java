/*
 * Wires the views of the publish screen into a PublishActivity instance and later removes that
 * wiring. The constructor looks up each view in the source tree by id, casts it to the type of the
 * matching field on the target and stores it there. Six of those views also get a debouncing click
 * listener that forwards to the target's handlers. Those six are kept in this object's own fields
 * so unbind can detach their listeners. unbind must run at most once, after the constructor, and
 * clears both the target's fields and its own.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.ClearEditText;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  /**
   * Activity whose fields are filled here. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * other View fields below.
   */
  private View viewPublishCancel;

  private View viewPublishPublish;

  private View viewPublishInsertPic;

  private View viewPublishAddLabel;

  private View viewPublishInsertTopic;

  private View viewPublishImgDel;

  @UiThread
  public PublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If the layout has no view with this id, findRequiredView throws an exception naming the
    // field and method in the description string, so every id bound here must exist in the source
    // tree.
    view = Utils.findRequiredView(source, R.id.publish_cancel, "field 'publishCancel' and method 'onViewClick'");
    // castView fails if the found view is not a TextView, so the field type and the view type in
    // the layout must agree.
    target.publishCancel = Utils.castView(view, R.id.publish_cancel, "field 'publishCancel'", TextView.class);
    viewPublishCancel = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so a
    // fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_publish, "field 'publishPublish', method 'onViewClickLogin', and method 'onViewClick'");
    target.publishPublish = Utils.castView(view, R.id.publish_publish, "field 'publishPublish'", TextView.class);
    viewPublishPublish = view;
    // One click runs both handlers, onViewClickLogin first and then onViewClick. The second runs
    // whatever the first does, unless the first throws.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickLogin(v);
        target.onViewClick(v);
      }
    });
    // A view without a click handler is looked up and cast in one step and is not kept in this
    // object.
    target.publishEditContent = Utils.findRequiredViewAsType(source, R.id.publish_edit_content, "field 'publishEditContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.publish_insert_pic, "field 'publishInsertPic' and method 'onViewClick'");
    target.publishInsertPic = Utils.castView(view, R.id.publish_insert_pic, "field 'publishInsertPic'", RelativeLayout.class);
    viewPublishInsertPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_add_label, "field 'publishAddLabel' and method 'onViewClick'");
    target.publishAddLabel = Utils.castView(view, R.id.publish_add_label, "field 'publishAddLabel'", RelativeLayout.class);
    viewPublishAddLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.publish_insert_topic, "field 'publishInsertTopic' and method 'onViewClick'");
    target.publishInsertTopic = Utils.castView(view, R.id.publish_insert_topic, "field 'publishInsertTopic'", RelativeLayout.class);
    viewPublishInsertTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.publishEditPublish = Utils.findRequiredViewAsType(source, R.id.publish_edit_publish, "field 'publishEditPublish'", ClearEditText.class);
    target.publishTopicContent = Utils.findRequiredViewAsType(source, R.id.publish_topic_content, "field 'publishTopicContent'", TextView.class);
    target.publishTxtNumAvailable = Utils.findRequiredViewAsType(source, R.id.publish_txt_num_available, "field 'publishTxtNumAvailable'", TextView.class);
    target.publishActionBar = Utils.findRequiredViewAsType(source, R.id.publish_action_bar, "field 'publishActionBar'", RelativeLayout.class);
    target.publishImgShow = Utils.findRequiredViewAsType(source, R.id.publish_img_show, "field 'publishImgShow'", NiceImageView.class);
    view = Utils.findRequiredView(source, R.id.publish_img_del, "field 'publishImgDel' and method 'onViewClick'");
    target.publishImgDel = Utils.castView(view, R.id.publish_img_del, "field 'publishImgDel'", ImageView.class);
    viewPublishImgDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.publishImgHasChoose = Utils.findRequiredViewAsType(source, R.id.publish_img_has_choose, "field 'publishImgHasChoose'", RelativeLayout.class);
    target.publishEditPublishSource = Utils.findRequiredViewAsType(source, R.id.publish_edit_publish_source, "field 'publishEditPublishSource'", LinearLayout.class);
    target.publishLabel = Utils.findRequiredViewAsType(source, R.id.publish_label, "field 'publishLabel'", HistoryViewGroup.class);
    target.publishBottom = Utils.findRequiredViewAsType(source, R.id.publish_bottom, "field 'publishBottom'", LinearLayout.class);
  }

  /**
   * Drops the references so the activity and its view tree are not held after unbinding. A
   * subclass that overrides this must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than working on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.publishCancel = null;
    target.publishPublish = null;
    target.publishEditContent = null;
    target.publishInsertPic = null;
    target.publishAddLabel = null;
    target.publishInsertTopic = null;
    target.publishEditPublish = null;
    target.publishTopicContent = null;
    target.publishTxtNumAvailable = null;
    target.publishActionBar = null;
    target.publishImgShow = null;
    target.publishImgDel = null;
    target.publishImgHasChoose = null;
    target.publishEditPublishSource = null;
    target.publishLabel = null;
    target.publishBottom = null;

    // Each listener is detached before the view reference is dropped, because the listener holds
    // the target and would keep it reachable from the view.
    viewPublishCancel.setOnClickListener(null);
    viewPublishCancel = null;
    viewPublishPublish.setOnClickListener(null);
    viewPublishPublish = null;
    viewPublishInsertPic.setOnClickListener(null);
    viewPublishInsertPic = null;
    viewPublishAddLabel.setOnClickListener(null);
    viewPublishAddLabel = null;
    viewPublishInsertTopic.setOnClickListener(null);
    viewPublishInsertTopic = null;
    viewPublishImgDel.setOnClickListener(null);
    viewPublishImgDel = null;
    // Cleared last, so if an earlier step throws, target is still set.
    this.target = null;
  }
}
