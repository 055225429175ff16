/*
 * Wires InsertTopicActivity's view fields to views in the inflated layout and clears them again.
 * The constructor finds each id in source and casts it to the field's type, naming the field in
 * the error if the view is missing or of the wrong type. unbind nulls the same eight fields and
 * then its own target, so a second call throws IllegalStateException.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.ClearEditText;
import net.obdevel.qingdu.view.HistoryViewGroup;

/**
 * 插入话题
 */
public class InsertTopicActivity_ViewBinding<T extends InsertTopicActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value marks the bindings as already cleared.
     */
    protected T target;

    @UiThread
    public InsertTopicActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails at once instead of leaving a null field that would only break later
        // when the activity uses it.
        target.edtTopicSearch = Utils.findRequiredViewAsType(source, R.id.edt_topic_search, "field 'edtTopicSearch'", ClearEditText.class);
        target.actionbarTopic = Utils.findRequiredViewAsType(source, R.id.actionbar_topic, "field 'actionbarTopic'", LinearLayout.class);
        target.insertTopicRecycler = Utils.findRequiredViewAsType(source, R.id.insert_topic_recycler, "field 'insertTopicRecycler'", RecyclerView.class);
        target.insertTopicToolbar = Utils.findRequiredViewAsType(source, R.id.insert_topic_toolbar, "field 'insertTopicToolbar'", Toolbar.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.insert_topic_toolbar_title, "field 'mTxtTitle'", TextView.class);
        target.insertTopicRecyclerTitles = Utils.findRequiredViewAsType(source, R.id.insert_topic_recycler_titles, "field 'insertTopicRecyclerTitles'", TextView.class);
        target.insertTopicRecyclerSearch = Utils.findRequiredViewAsType(source, R.id.insert_topic_recycler_search, "field 'insertTopicRecyclerSearch'", RecyclerView.class);
        target.hotTopicHistoryView = Utils.findRequiredViewAsType(source, R.id.hot_topic_history_view, "field 'hotTopicHistoryView'", HistoryViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a repeat call is reported instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's hold on the view hierarchy.
        target.edtTopicSearch = null;
        target.actionbarTopic = null;
        target.insertTopicRecycler = null;
        target.insertTopicToolbar = null;
        target.mTxtTitle = null;
        target.insertTopicRecyclerTitles = null;
        target.insertTopicRecyclerSearch = null;
        target.hotTopicHistoryView = null;

        this.target = null;
    }
}
