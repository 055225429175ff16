package net.obdevel.qingdu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

/**
 * Binds the recycler view of a TopicListFragment (the content list); unbind() later clears the
 * field so the fragment holds no view after its view is destroyed.
 */
public class ContentListFragment_ViewBinding<T extends TopicListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ContentListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.contentListRecycler = Utils.findRequiredViewAsType(source, R.id.content_list_recycler, "field 'contentListRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A binding can be cleared only once; a second unbind() throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentListRecycler = null;

        this.target = null;
    }
}
