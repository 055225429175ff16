/*
 * Connects the four view fields of CommendToMeFragment to views found by id in the inflated
 * layout, and clears them again. The constructor looks up and casts each id. unbind sets the same
 * fields to null and drops the target, so it can succeed only once.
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

public class CommendToMeFragment_ViewBinding<T extends CommendToMeFragment> implements Unbinder {

    /**
     * Set to null by unbind, and the null check there turns a second unbind into an
     * IllegalStateException.
     */
    protected T target;

    @UiThread
    public CommendToMeFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and
        // the quoted field name goes into the error message.
        target.contentListRecycler = Utils.findRequiredViewAsType(source, R.id.content_list_recycler, "field 'contentListRecycler'", RecyclerView.class);
        target.contentListRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_list_refreshLayout, "field 'contentListRefreshLayout'", SmartRefreshLayout.class);
        target.materialHeader = Utils.findRequiredViewAsType(source, R.id.content_list_header, "field 'materialHeader'", MaterialHeader.class);
        target.articleListStateLayout = Utils.findRequiredViewAsType(source, R.id.article_list_state_layout, "field 'articleListStateLayout'", StateLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentListRecycler = null;
        target.contentListRefreshLayout = null;
        target.materialHeader = null;
        target.articleListStateLayout = null;

        this.target = null;
    }
}
