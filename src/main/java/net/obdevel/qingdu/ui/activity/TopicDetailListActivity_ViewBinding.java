/*
 * Connects the activity's view fields to the inflated layout and later disconnects them. The
 * constructor looks up each view under source by resource id, casts it to the field's type and
 * stores it in the target activity. unbind sets the same twenty fields to null and then clears
 * target. Construction must come before any use of those fields, and unbind may run only once: a
 * second call throws because target is already null.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.NiceImageView;

/**
 * T lets a subclass of the activity be bound through the same fields.
 */
public class TopicDetailListActivity_ViewBinding<T extends TopicDetailListActivity> implements Unbinder {
    /**
     * The activity whose fields are set; it becomes null once unbind has run, and unbind checks
     * for that state.
     */
    protected T target;

    @UiThread
    public TopicDetailListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each id matches the BindView annotation on the activity field of the same name;
        // topic_detail_add_new feeds textViewAdd, so renaming a field or an id means changing both
        // places.
        target.topicDetailTabLayout = Utils.findRequiredViewAsType(source, R.id.topic_detail_tab_layout, "field 'topicDetailTabLayout'", XTabLayout.class);
        target.topDetailListViewPager = Utils.findRequiredViewAsType(source, R.id.top_detail_list_view_pager, "field 'topDetailListViewPager'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.topic_detail_toolbar, "field 'toolbar'", Toolbar.class);
        target.topicDetailListCollection = Utils.findRequiredViewAsType(source, R.id.topic_detail_list_collection, "field 'topicDetailListCollection'", TextView.class);
        target.topicDetailListComment = Utils.findRequiredViewAsType(source, R.id.topic_detail_list_comment, "field 'topicDetailListComment'", TextView.class);
        target.topicDetailListLike = Utils.findRequiredViewAsType(source, R.id.topic_detail_list_like, "field 'topicDetailListLike'", TextView.class);
        target.itemTopicHotBottom = Utils.findRequiredViewAsType(source, R.id.item_topic_hot_bottom, "field 'itemTopicHotBottom'", LinearLayout.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        target.centerAppbarLayout = Utils.findRequiredViewAsType(source, R.id.center_appbar_layout, "field 'centerAppbarLayout'", AppBarLayout.class);
        target.topicDetailTabBack = Utils.findRequiredViewAsType(source, R.id.topic_detail_tab_back, "field 'topicDetailTabBack'", ImageView.class);
        target.topicDetailTitle = Utils.findRequiredViewAsType(source, R.id.topic_detail_title, "field 'topicDetailTitle'", TextView.class);
        target.topicDetailNg = Utils.findRequiredViewAsType(source, R.id.topic_detail_ng, "field 'topicDetailNg'", NiceImageView.class);
        target.topicDetailAttention = Utils.findRequiredViewAsType(source, R.id.topic_detail_attention, "field 'topicDetailAttention'", TextView.class);
        target.topicDetailTitle1 = Utils.findRequiredViewAsType(source, R.id.topic_detail_title1, "field 'topicDetailTitle1'", TextView.class);
        target.topicDetailEnTitle = Utils.findRequiredViewAsType(source, R.id.topic_detail_en_title, "field 'topicDetailEnTitle'", TextView.class);
        target.topicDetailShapeNg = Utils.findRequiredViewAsType(source, R.id.topic_detail_shape_ng, "field 'topicDetailShapeNg'", NiceImageView.class);
        target.topicDetailListTitle = Utils.findRequiredViewAsType(source, R.id.topic_detail_list_title, "field 'topicDetailListTitle'", TextView.class);
        target.topicDetailListCommentTitle = Utils.findRequiredViewAsType(source, R.id.topic_detail_list_comment_title, "field 'topicDetailListCommentTitle'", TextView.class);
        target.topicDetailListLikeTitle = Utils.findRequiredViewAsType(source, R.id.topic_detail_list_like_title, "field 'topicDetailListLikeTitle'", TextView.class);
        target.textViewAdd = Utils.findRequiredViewAsType(source, R.id.topic_detail_add_new, "field 'textViewAdd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads target into a local first so the null check and the clearing below use one value.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clears every field the constructor set, in the same order, so the activity keeps no view
        // references after unbind.
        target.topicDetailTabLayout = null;
        target.topDetailListViewPager = null;
        target.toolbar = null;
        target.topicDetailListCollection = null;
        target.topicDetailListComment = null;
        target.topicDetailListLike = null;
        target.itemTopicHotBottom = null;
        target.collapsingToolbar = null;
        target.centerAppbarLayout = null;
        target.topicDetailTabBack = null;
        target.topicDetailTitle = null;
        target.topicDetailNg = null;
        target.topicDetailAttention = null;
        target.topicDetailTitle1 = null;
        target.topicDetailEnTitle = null;
        target.topicDetailShapeNg = null;
        target.topicDetailListTitle = null;
        target.topicDetailListCommentTitle = null;
        target.topicDetailListLikeTitle = null;
        target.textViewAdd = null;

        // Nulling target last marks the binding as cleared, so a repeated unbind throws instead of
        // clearing again.
        this.target = null;
    }
}
