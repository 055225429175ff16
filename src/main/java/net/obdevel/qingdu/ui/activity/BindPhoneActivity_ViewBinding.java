/*
 * Fills each BindPhoneActivity view field from the source hierarchy and clears them again in
 * unbind; ButterKnife.bind(this) in the activity relies on this class. Every lookup is required,
 * so a layout lacking one of these ids fails at bind time. unbind may run only once.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.ClearEditText;

public class BindPhoneActivity_ViewBinding<T extends BindPhoneActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BindPhoneActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The string argument only labels the field in the error raised when the id is missing or
        // has another type.
        target.personalManagerTitle = Utils.findRequiredViewAsType(source, R.id.personal_manager_title, "field 'personalManagerTitle'", TextView.class);
        target.bindPhoneToolbar = Utils.findRequiredViewAsType(source, R.id.bind_phone_toolbar, "field 'bindPhoneToolbar'", Toolbar.class);
        target.bindPhoneShow = Utils.findRequiredViewAsType(source, R.id.bind_phone_show, "field 'bindPhoneShow'", TextView.class);
        target.bindPhoneNumChange = Utils.findRequiredViewAsType(source, R.id.bind_phone_num_change, "field 'bindPhoneNumChange'", Button.class);
        target.bindPhoneHasBind = Utils.findRequiredViewAsType(source, R.id.bind_phone_has_bind, "field 'bindPhoneHasBind'", LinearLayout.class);
        target.changeBindPhoneViewChine = Utils.findRequiredViewAsType(source, R.id.change_bind_phone_view_chine, "field 'changeBindPhoneViewChine'", TextView.class);
        // findRequiredView is used without a cast because the field is a plain View, so any widget
        // under this id is accepted.
        target.changeBindPhoneViewDivide = Utils.findRequiredView(source, R.id.change_bind_phone_view_divide, "field 'changeBindPhoneViewDivide'");
        target.changeBindPhonePhoneEdit = Utils.findRequiredViewAsType(source, R.id.change_bind_phone_phone_edit, "field 'changeBindPhonePhoneEdit'", ClearEditText.class);
        target.changeBindPhoneNumNext = Utils.findRequiredViewAsType(source, R.id.change_bind_phone_num_next, "field 'changeBindPhoneNumNext'", Button.class);
        target.bindPhoneChangeBind = Utils.findRequiredViewAsType(source, R.id.bind_phone_change_bind, "field 'bindPhoneChangeBind'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Thrown on a second unbind, because this.target is cleared at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this, any access to these activity fields yields null, so code running after
        // teardown must not use them.
        target.personalManagerTitle = null;
        target.bindPhoneToolbar = null;
        target.bindPhoneShow = null;
        target.bindPhoneNumChange = null;
        target.bindPhoneHasBind = null;
        target.changeBindPhoneViewChine = null;
        target.changeBindPhoneViewDivide = null;
        target.changeBindPhonePhoneEdit = null;
        target.changeBindPhoneNumNext = null;
        target.bindPhoneChangeBind = null;

        // Cleared last so the guard above catches any repeated call.
        this.target = null;
    }
}
