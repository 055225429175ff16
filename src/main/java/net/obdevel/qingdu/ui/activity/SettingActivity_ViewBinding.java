/*
 * ButterKnife binding for SettingActivity. The constructor assigns the nine annotated view fields
 * from the given root view, looking each one up by id and checking its type. unbind sets the same
 * nine fields to null. chooseDialog and presenter are plain fields of the activity and are not
 * touched by this binding.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  /**
   * Marked for the UI thread because it reads and assigns views.
   */
  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has a different type.
    target.settingActionBar = Utils.findRequiredViewAsType(source, R.id.setting_action_bar, "field 'settingActionBar'", Toolbar.class);
    target.settingClearCache = Utils.findRequiredViewAsType(source, R.id.setting_clear_cache, "field 'settingClearCache'", TextView.class);
    target.settingAboutUs = Utils.findRequiredViewAsType(source, R.id.setting_about_us, "field 'settingAboutUs'", TextView.class);
    target.settingLoginOut = Utils.findRequiredViewAsType(source, R.id.setting_login_out, "field 'settingLoginOut'", TextView.class);
    target.settingServiceProtocol = Utils.findRequiredViewAsType(source, R.id.setting_service_protocol, "field 'settingServiceProtocol'", TextView.class);
    target.settingPrivateProtocol = Utils.findRequiredViewAsType(source, R.id.setting_private_protocol, "field 'settingPrivateProtocol'", TextView.class);
    target.settingLogOff = Utils.findRequiredViewAsType(source, R.id.setting_log_off, "field 'settingLogOff'", TextView.class);
    target.settingActionBarTitle = Utils.findRequiredViewAsType(source, R.id.setting_action_bar_title, "field 'settingActionBarTitle'", TextView.class);
    target.settingBottom = Utils.findRequiredViewAsType(source, R.id.setting_bottom, "field 'settingBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingActionBar = null;
    target.settingClearCache = null;
    target.settingAboutUs = null;
    target.settingLoginOut = null;
    target.settingServiceProtocol = null;
    target.settingPrivateProtocol = null;
    target.settingLogOff = null;
    target.settingActionBarTitle = null;
    target.settingBottom = null;

    // Dropping the target marks the binding as released.
    this.target = null;
  }
}
