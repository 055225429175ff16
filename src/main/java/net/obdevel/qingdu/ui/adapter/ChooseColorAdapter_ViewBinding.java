/*
 * Fills ChooseColorAdapter's two swatch fields from a row view and clears them on unbind. Both use
 * findRequiredView, which checks only that the id exists, because the fields are plain Views.
 * Unbinding twice throws IllegalStateException.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

public class ChooseColorAdapter_ViewBinding<T extends ChooseColorAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public ChooseColorAdapter_ViewBinding(T target, View source) {
    this.target = target;

    target.colorChoose = Utils.findRequiredView(source, R.id.color_choose, "field 'colorChoose'");
    target.colorChooseSelected = Utils.findRequiredView(source, R.id.color_choose_selected, "field 'colorChooseSelected'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.colorChoose = null;
    target.colorChooseSelected = null;

    this.target = null;
  }
}
