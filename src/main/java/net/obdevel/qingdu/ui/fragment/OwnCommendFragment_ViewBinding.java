/*
 * Connects the fragment's four @BindView fields to views in the inflated layout, then clears them
 * again. The constructor looks each view up by id with ButterKnife's required-view lookup, which
 * fails when the view is missing or of another type, using the quoted field name in that error.
 * unbind sets the fields and target to null.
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

public class OwnCommendFragment_ViewBinding<T extends OwnCommendFragment> implements Unbinder {
    /**
     * Null once unbind has run, which marks the binding as released.
     */
    protected T target;

    @UiThread
    public OwnCommendFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.contentListRecycler = Utils.findRequiredViewAsType(source, R.id.content_list_recycler, "field 'contentListRecycler'", RecyclerView.class);
        target.contentListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_list_refreshLayout, "field 'contentListRefreshLayout'", SmartRefreshLayout.class);
        target.articleListStateLayout = Utils.findRequiredViewAsType(source, R.id.article_list_state_layout, "field 'articleListStateLayout'", StateLayout.class);
        target.materialHeader = Utils.findRequiredViewAsType(source, R.id.content_list_header, "field 'materialHeader'", MaterialHeader.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here rather than nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentListRecycler = null;
        target.contentListRefreshLayout = null;
        target.articleListStateLayout = null;
        target.materialHeader = null;

        this.target = null;
    }
}
