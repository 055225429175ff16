/*
 * Binds MainActivity's tab buttons, radio group, divider and content frame from a source view by
 * resource id, and clears them on unbind. Each lookup throws, naming the field, when the id is
 * missing or the view has another type. MainActivity.initDefaultFragment reads mainBtnRecommend,
 * so this binding must finish before it runs. unbind works once; a second call finds target null
 * and throws.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mainBtnRecommend = Utils.findRequiredViewAsType(source, R.id.main_btn_recommend, "field 'mainBtnRecommend'", RadioButton.class);
    target.mainBtnTopic = Utils.findRequiredViewAsType(source, R.id.main_btn_topic, "field 'mainBtnTopic'", RadioButton.class);
    target.mainBtnPublish = Utils.findRequiredViewAsType(source, R.id.main_btn_publish, "field 'mainBtnPublish'", TextView.class);
    target.mainBtnDiscover = Utils.findRequiredViewAsType(source, R.id.main_btn_discover, "field 'mainBtnDiscover'", RadioButton.class);
    target.mainBtnPersonal = Utils.findRequiredViewAsType(source, R.id.main_btn_personal, "field 'mainBtnPersonal'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    // mainDivide is bound as a plain View, with no type check.
    target.mainDivide = Utils.findRequiredView(source, R.id.main_divide, "field 'mainDivide'");
    target.frameLayoutContent = Utils.findRequiredViewAsType(source, R.id.frame_layout_content, "field 'frameLayoutContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mainBtnRecommend = null;
    target.mainBtnTopic = null;
    target.mainBtnPublish = null;
    target.mainBtnDiscover = null;
    target.mainBtnPersonal = null;
    target.radioGroup = null;
    target.mainDivide = null;
    target.frameLayoutContent = null;

    // Clearing target marks this binding as spent, so a repeated unbind throws instead of running
    // again.
    this.target = null;
  }
}
