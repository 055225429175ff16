/*
 * Fills the four view fields of a RuleActivity from its layout, checking each view's id and type,
 * and clears them in unbind, which throws on a second call. The WebView is only looked up here;
 * RuleActivity.onCreate sets its settings and URL after binding.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

public class RuleActivity_ViewBinding<T extends RuleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RuleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the source tree or the view
    // has a different type.
    target.ruleToolBar = Utils.findRequiredViewAsType(source, R.id.rule_tool_bar, "field 'ruleToolBar'", Toolbar.class);
    target.chooseRuleTitle = Utils.findRequiredViewAsType(source, R.id.choose_rule_title, "field 'chooseRuleTitle'", TextView.class);
    target.chooseRuleContent = Utils.findRequiredViewAsType(source, R.id.choose_rule_content, "field 'chooseRuleContent'", TextView.class);
    target.chooseRuleContentWebview = Utils.findRequiredViewAsType(source, R.id.choose_rule_content_webview, "field 'chooseRuleContentWebview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so the second call fails here rather than clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ruleToolBar = null;
    target.chooseRuleTitle = null;
    target.chooseRuleContent = null;
    target.chooseRuleContentWebview = null;
    this.target = null;
  }
}
