/*
 * Fills the view fields of a HistoryActivity from a root view and clears them again on unbind. The
 * constructor looks up each view by its id and assigns it to the matching field. unbind nulls the
 * same fields and the stored target, so a second unbind throws.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.stateswitch.StateLayout;

public class HistoryActivity_ViewBinding<T extends HistoryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HistoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing or the view has another type, so the layout and the field types must match.
        target.authorFansTitle = Utils.findRequiredViewAsType(source, R.id.author_fans_title, "field 'authorFansTitle'", TextView.class);
        target.authorFansToolbar = Utils.findRequiredViewAsType(source, R.id.author_fans_toolbar, "field 'authorFansToolbar'", Toolbar.class);
        target.authorFansRecycler = Utils.findRequiredViewAsType(source, R.id.content_list_recycler, "field 'authorFansRecycler'", RecyclerView.class);
        target.authorFansRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_list_refreshLayout, "field 'authorFansRefreshLayout'", SmartRefreshLayout.class);
        target.materialHeader = Utils.findRequiredViewAsType(source, R.id.content_list_header, "field 'materialHeader'", MaterialHeader.class);
        target.authorFansClear = Utils.findRequiredViewAsType(source, R.id.author_fans_clear, "field 'authorFansClear'", TextView.class);
        target.authorFansStateLayout = Utils.findRequiredViewAsType(source, R.id.author_fans_state_layout, "field 'authorFansStateLayout'", StateLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled, so the activity keeps no view references
        // after unbind.
        target.authorFansTitle = null;
        target.authorFansToolbar = null;
        target.authorFansRecycler = null;
        target.authorFansRefreshLayout = null;
        target.materialHeader = null;
        target.authorFansClear = null;
        target.authorFansStateLayout = null;

        this.target = null;
    }
}
