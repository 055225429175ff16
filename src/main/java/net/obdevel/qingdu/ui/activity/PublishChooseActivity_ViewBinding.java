/*
 * Fills the seven view fields of a PublishChooseActivity from its layout by id and type, and
 * clears them again in unbind. No click listeners are attached here, so unbind has nothing else to
 * detach. unbind must run once after the constructor and throws if called again.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

public class PublishChooseActivity_ViewBinding<T extends PublishChooseActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PublishChooseActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source tree or the view is not of the
    // field's declared type, and the message names the field.
    target.goToOneLabel = Utils.findRequiredViewAsType(source, R.id.go_to_one_label, "field 'goToOneLabel'", RelativeLayout.class);
    target.goToTwoLabel = Utils.findRequiredViewAsType(source, R.id.go_to_two_label, "field 'goToTwoLabel'", RelativeLayout.class);
    target.choosePublishClear = Utils.findRequiredViewAsType(source, R.id.choose_publish_clear, "field 'choosePublishClear'", ImageView.class);
    target.chooseOneTitle = Utils.findRequiredViewAsType(source, R.id.choose_one_title, "field 'chooseOneTitle'", TextView.class);
    target.chooseTwoTitle = Utils.findRequiredViewAsType(source, R.id.choose_two_title, "field 'chooseTwoTitle'", TextView.class);
    target.chooseOneContent = Utils.findRequiredViewAsType(source, R.id.choose_one_content, "field 'chooseOneContent'", TextView.class);
    target.chooseTwoContent = Utils.findRequiredViewAsType(source, R.id.choose_two_content, "field 'chooseTwoContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goToOneLabel = null;
    target.goToTwoLabel = null;
    target.choosePublishClear = null;
    target.chooseOneTitle = null;
    target.chooseTwoTitle = null;
    target.chooseOneContent = null;
    target.chooseTwoContent = null;
    // Nulling target marks the binding as cleared, which the check at the top of unbind relies on.
    this.target = null;
  }
}
