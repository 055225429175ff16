/*
 * Looks up each view of the login screen by resource id inside a source view and stores it in the
 * matching field of a LoginActivity, then clears those fields again on unbind. The constructor
 * does every lookup at once, so it has to run after the layout is inflated. A lookup throws an
 * exception naming the field if the id is missing from source or the view has a different type.
 * unbind may run only once, because a second call finds target already null and throws.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.ClearEditText;

/**
 * The type parameter lets the same lookups serve a LoginActivity subclass; T must expose the
 * package-visible fields assigned below.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.loginActionBar = Utils.findRequiredViewAsType(source, R.id.login_action_bar, "field 'loginActionBar'", Toolbar.class);
    target.loginViewChine = Utils.findRequiredViewAsType(source, R.id.login_view_chine, "field 'loginViewChine'", TextView.class);
    // loginViewDivide is bound as a plain View, so unlike the other fields no type check is
    // applied to it.
    target.loginViewDivide = Utils.findRequiredView(source, R.id.login_view_divide, "field 'loginViewDivide'");
    target.loginViewGetCode = Utils.findRequiredViewAsType(source, R.id.login_view_get_code, "field 'loginViewGetCode'", TextView.class);
    target.loginTop = Utils.findRequiredViewAsType(source, R.id.login_top, "field 'loginTop'", LinearLayout.class);
    target.loginBottom = Utils.findRequiredViewAsType(source, R.id.login_bottom, "field 'loginBottom'", LinearLayout.class);
    target.loginPhone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'loginPhone'", ClearEditText.class);
    target.loginCode = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'loginCode'", ClearEditText.class);
    target.loginLoginGo = Utils.findRequiredViewAsType(source, R.id.login_login_go, "field 'loginLoginGo'", Button.class);
    target.loginTypeQq = Utils.findRequiredViewAsType(source, R.id.login_type_qq, "field 'loginTypeQq'", ImageView.class);
    target.loginTypeWeixin = Utils.findRequiredViewAsType(source, R.id.login_type_weixin, "field 'loginTypeWeixin'", ImageView.class);
    target.loginTypeWeibo = Utils.findRequiredViewAsType(source, R.id.login_type_weibo, "field 'loginTypeWeibo'", ImageView.class);
    target.loginRule = Utils.findRequiredViewAsType(source, R.id.login_rule, "field 'loginRule'", TextView.class);
    target.loginActionBarTitle = Utils.findRequiredViewAsType(source, R.id.login_action_bar_title, "field 'loginActionBarTitle'", TextView.class);
    target.loginTypeQqRelative = Utils.findRequiredViewAsType(source, R.id.login_type_qq_relative, "field 'loginTypeQqRelative'", RelativeLayout.class);
    target.loginTypeWechatRelative = Utils.findRequiredViewAsType(source, R.id.login_type_wechat_relative, "field 'loginTypeWechatRelative'", RelativeLayout.class);
    target.loginTypeOther = Utils.findRequiredViewAsType(source, R.id.login_type_other, "field 'loginTypeOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginActionBar = null;
    target.loginViewChine = null;
    target.loginViewDivide = null;
    target.loginViewGetCode = null;
    target.loginTop = null;
    target.loginBottom = null;
    target.loginPhone = null;
    target.loginCode = null;
    target.loginLoginGo = null;
    target.loginTypeQq = null;
    target.loginTypeWeixin = null;
    target.loginTypeWeibo = null;
    target.loginRule = null;
    target.loginActionBarTitle = null;
    target.loginTypeQqRelative = null;
    target.loginTypeWechatRelative = null;
    target.loginTypeOther = null;

    // Cleared last, after the fields, so the next unbind call hits the check above and throws.
    this.target = null;
  }
}
