/*
 * ButterKnife binding class that fills the edit activity's eight view fields from the inflated
 * layout and later clears them. The constructor looks each view up by id and casts it to the
 * field's type, naming the field in the error if the view is missing or of the wrong type. unbind
 * sets all eight fields back to null and then drops its own reference, so a second call throws
 * instead of clearing twice.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.SignatureView;

public class EditPersonalInfoActivity_ViewBinding<T extends EditPersonalInfoActivity> implements Unbinder {
  /**
   * Becomes null after unbind, which is how unbind detects a repeated call.
   */
  protected T target;

  @UiThread
  public EditPersonalInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain all eight ids or binding fails before
    // onCreate continues.
    target.editPersonalManagerTitle = Utils.findRequiredViewAsType(source, R.id.edit_personal_manager_title, "field 'editPersonalManagerTitle'", TextView.class);
    target.editPersonalManagerToolbar = Utils.findRequiredViewAsType(source, R.id.edit_personal_manager_toolbar, "field 'editPersonalManagerToolbar'", Toolbar.class);
    target.editPersonalManagerNumLeave = Utils.findRequiredViewAsType(source, R.id.edit_personal_manager_num_leave, "field 'editPersonalManagerNumLeave'", TextView.class);
    target.editPersonalManagerContent = Utils.findRequiredViewAsType(source, R.id.edit_personal_manager_content, "field 'editPersonalManagerContent'", EditText.class);
    target.editPersonalManagerFinish = Utils.findRequiredViewAsType(source, R.id.edit_personal_manager_finish, "field 'editPersonalManagerFinish'", TextView.class);
    target.genderRecycle = Utils.findRequiredViewAsType(source, R.id.gender_recycle, "field 'genderRecycle'", RecyclerView.class);
    target.relativeModifyName = Utils.findRequiredViewAsType(source, R.id.relative_modify_name, "field 'relativeModifyName'", RelativeLayout.class);
    target.editPersonalSign = Utils.findRequiredViewAsType(source, R.id.edit_personal_sign, "field 'editPersonalSign'", SignatureView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editPersonalManagerTitle = null;
    target.editPersonalManagerToolbar = null;
    target.editPersonalManagerNumLeave = null;
    target.editPersonalManagerContent = null;
    target.editPersonalManagerFinish = null;
    target.genderRecycle = null;
    target.relativeModifyName = null;
    target.editPersonalSign = null;

    // Clearing the target last lets the null check above reject any later call.
    this.target = null;
  }
}
