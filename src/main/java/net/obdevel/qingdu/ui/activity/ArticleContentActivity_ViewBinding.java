/*
 * Wires the view fields of an ArticleContentActivity, or a subclass through T, to views found by
 * resource id under a source view, and later clears them again. The constructor runs one lookup
 * per field in a fixed order. Each lookup throws if the id is absent, and the typed ones also
 * throw if the view is of another class, so a layout change that drops or retypes any of these ids
 * fails here at bind time. unbind nulls the same sixteen fields and then the stored target, which
 * is what lets a second unbind be detected.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.stateswitch.StateLayout;

public class ArticleContentActivity_ViewBinding<T extends ArticleContentActivity> implements Unbinder {
    /**
     * Set by the constructor and reset to null by unbind; null is the only marker that the
     * bindings have been cleared.
     */
    protected T target;

    /**
     * Must run on the UI thread. A lookup that throws leaves the fields assigned before it already
     * set on the target. The quoted string is only the field label used in the error message.
     */
    @UiThread
    public ArticleContentActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.commentContentStateLayout = Utils.findRequiredViewAsType(source, R.id.comment_content_stateLayout, "field 'commentContentStateLayout'", StateLayout.class);
        // Bound as a plain View, so no type check is made for this id.
        target.commentContentViewBottom = Utils.findRequiredView(source, R.id.comment_content_view_bottom, "field 'commentContentViewBottom'");
        target.commentContentComment = Utils.findRequiredViewAsType(source, R.id.comment_content_comment, "field 'commentContentComment'", TextView.class);
        target.commentContentBottom = Utils.findRequiredViewAsType(source, R.id.comment_content_bottom, "field 'commentContentBottom'", RelativeLayout.class);
        target.commentContentRoot = Utils.findRequiredViewAsType(source, R.id.comment_content_root, "field 'commentContentRoot'", RelativeLayout.class);
        target.commentContentHeader = Utils.findRequiredViewAsType(source, R.id.comment_content_header, "field 'commentContentHeader'", MaterialHeader.class);
        target.articleToolbar = Utils.findRequiredViewAsType(source, R.id.article_toolbar, "field 'articleToolbar'", Toolbar.class);
        target.commentContentImage = Utils.findRequiredViewAsType(source, R.id.comment_content_image, "field 'commentContentImage'", ImageView.class);
        target.commentContentTitle = Utils.findRequiredViewAsType(source, R.id.comment_content_title, "field 'commentContentTitle'", TextView.class);
        target.commentContentContent = Utils.findRequiredViewAsType(source, R.id.comment_content_content, "field 'commentContentContent'", WebView.class);
        target.commentContentContentStateLayout = Utils.findRequiredViewAsType(source, R.id.comment_content_content_stateLayout, "field 'commentContentContentStateLayout'", StateLayout.class);
        // The class argument, not the field name, fixes the type: this field receives the
        // SmartRefreshLayout with this id.
        target.commentContentScrollView = Utils.findRequiredViewAsType(source, R.id.comment_content_scrollView, "field 'commentContentScrollView'", SmartRefreshLayout.class);
        // Several fields are bound to ids whose names differ from the field: center_appbar_layout
        // here, and nest_scroll_view and article_comment_num below. Renaming one of these ids in
        // the layout means editing the matching line here.
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.center_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestedScrollView'", NestedScrollView.class);
        target.commentContentRecycler = Utils.findRequiredViewAsType(source, R.id.comment_content_recycler, "field 'commentContentRecycler'", RecyclerView.class);
        target.textNum = Utils.findRequiredViewAsType(source, R.id.article_comment_num, "field 'textNum'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails fast here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.commentContentStateLayout = null;
        target.commentContentViewBottom = null;
        target.commentContentComment = null;
        target.commentContentBottom = null;
        target.commentContentRoot = null;
        target.commentContentHeader = null;
        target.articleToolbar = null;
        target.commentContentImage = null;
        target.commentContentTitle = null;
        target.commentContentContent = null;
        target.commentContentContentStateLayout = null;
        target.commentContentScrollView = null;
        target.appBarLayout = null;
        target.nestedScrollView = null;
        target.commentContentRecycler = null;
        target.textNum = null;

        // Cleared last so the guard above trips on any later call.
        this.target = null;
    }
}
