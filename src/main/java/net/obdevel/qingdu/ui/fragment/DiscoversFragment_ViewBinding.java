/*
 * Looks up the recycler, refresh layout, header and state layout of DiscoversFragment by id and
 * stores them in its fields. unbind later sets those fields and the stored target to null. A
 * second unbind finds the target null and throws IllegalStateException.
 */
package net.obdevel.qingdu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.stateswitch.StateLayout;

public class DiscoversFragment_ViewBinding<T extends DiscoversFragment> implements Unbinder {
    protected T target;

    @UiThread
    public DiscoversFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws at once, naming the field, if the id is missing from the layout or
        // the view has another type.
        target.contentListRecycler = Utils.findRequiredViewAsType(source, R.id.content_list_recycler, "field 'contentListRecycler'", RecyclerView.class);
        target.contentListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_list_refreshLayout, "field 'contentListRefreshLayout'", SmartRefreshLayout.class);
        target.materialHeader = Utils.findRequiredViewAsType(source, R.id.content_list_header, "field 'materialHeader'", MaterialHeader.class);
        target.articleListStateLayout = Utils.findRequiredViewAsType(source, R.id.discover_state_layout, "field 'articleListStateLayout'", StateLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, DiscoversFragment code that touches these views, such as refresh, must not
        // run until the view is created again.
        target.contentListRecycler = null;
        target.contentListRefreshLayout = null;
        target.materialHeader = null;
        target.articleListStateLayout = null;

        this.target = null;
    }
}
