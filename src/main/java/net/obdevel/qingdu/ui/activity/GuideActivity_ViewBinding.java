/*
 * ButterKnife binding that fills the guide activity's pager and indicator-row fields by id and
 * clears them on unbind. Both lookups are required and typed, so a missing or mismatched view
 * fails with the field name in the error. A second unbind throws because the target is cleared
 * after the first.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public GuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.guideList = Utils.findRequiredViewAsType(source, R.id.guide_list, "field 'guideList'", ViewPager.class);
    target.guideIndicator = Utils.findRequiredViewAsType(source, R.id.guide_indicator, "field 'guideIndicator'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guideList = null;
    target.guideIndicator = null;

    this.target = null;
  }
}
