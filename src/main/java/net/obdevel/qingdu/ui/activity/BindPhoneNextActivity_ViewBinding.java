/*
 * Connects BindPhoneNextActivity's six @BindView fields to views in its layout. The constructor
 * looks up each id in the source view, casts it to the field's type and assigns it to the
 * activity. unbind clears every one of those fields and the stored target. A required id that is
 * missing or of another type makes construction fail.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.ClearEditText;

public class BindPhoneNextActivity_ViewBinding<T extends BindPhoneNextActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public BindPhoneNextActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the lookup fails.
        target.bindPhoneNextTitle = Utils.findRequiredViewAsType(source, R.id.bind_phone_next_title, "field 'bindPhoneNextTitle'", TextView.class);
        target.bindPhoneNextToolbar = Utils.findRequiredViewAsType(source, R.id.bind_phone_next_toolbar, "field 'bindPhoneNextToolbar'", Toolbar.class);
        target.bindPhoneGetCode = Utils.findRequiredViewAsType(source, R.id.bind_phone_get_code, "field 'bindPhoneGetCode'", TextView.class);
        target.bindPhoneNextCode = Utils.findRequiredViewAsType(source, R.id.bind_phone_next_code, "field 'bindPhoneNextCode'", ClearEditText.class);
        target.bindPhoneNextBtn = Utils.findRequiredViewAsType(source, R.id.bind_phone_next_btn, "field 'bindPhoneNextBtn'", Button.class);
        target.bindPhoneNextPhoneNum = Utils.findRequiredViewAsType(source, R.id.bind_phone_next_phone_num, "field 'bindPhoneNextPhoneNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call lands here and throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.bindPhoneNextTitle = null;
        target.bindPhoneNextToolbar = null;
        target.bindPhoneGetCode = null;
        target.bindPhoneNextCode = null;
        target.bindPhoneNextBtn = null;
        target.bindPhoneNextPhoneNum = null;

        this.target = null;
    }
}
