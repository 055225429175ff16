/*
 * Wires three views from an inflated layout into an OwnCommentActivity's fields and later clears
 * them. The constructor looks each view up by id under source and assigns it to the target. unbind
 * nulls the same fields and drops the target, so a second unbind throws.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import net.obdevel.qingdu.R;

public class OwnCommentActivity_ViewBinding<T extends OwnCommentActivity> implements Unbinder {
    protected T target;

    @UiThread
    public OwnCommentActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ownTabLayout = Utils.findRequiredViewAsType(source, R.id.own_tab_layout, "field 'ownTabLayout'", XTabLayout.class);
        target.ownViewPager = Utils.findRequiredViewAsType(source, R.id.own_view_pager, "field 'ownViewPager'", ViewPager.class);
        target.ownActionBar = Utils.findRequiredViewAsType(source, R.id.own_action_bar, "field 'ownActionBar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, and failing loudly exposes a double unbind
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ownTabLayout = null;
        target.ownViewPager = null;
        target.ownActionBar = null;

        this.target = null;
    }
}
