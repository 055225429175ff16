/*
 * Fills the three view fields of ChooseCenterDialog from a root view and clears them again on
 * unbind. Each lookup is required: a missing id or a view of another type throws, with the quoted
 * field name in the message. unbind works once, and a second call throws IllegalStateException.
 */
package net.obdevel.qingdu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

public class ChooseCenterDialog_ViewBinding<T extends ChooseCenterDialog> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public ChooseCenterDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.chooseCenterTitle = Utils.findRequiredViewAsType(source, R.id.choose_center_title, "field 'chooseCenterTitle'", TextView.class);
    target.chooseCenterConfirm = Utils.findRequiredViewAsType(source, R.id.choose_center_confirm, "field 'chooseCenterConfirm'", TextView.class);
    target.chooseCenterCancel = Utils.findRequiredViewAsType(source, R.id.choose_center_cancel, "field 'chooseCenterCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.chooseCenterTitle = null;
    target.chooseCenterConfirm = null;
    target.chooseCenterCancel = null;

    // Clearing target marks the binding as spent.
    this.target = null;
  }
}
