/*
 * Connects seven fields of BlankActivity to views in its layout. The constructor finds each id in
 * the source view, casts it to the field's type and stores it in the activity. unbind sets the
 * same seven fields to null and drops the target, so a second unbind throws. Any absent id or
 * mismatched view type makes construction fail.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import net.obdevel.qingdu.R;

public class BlankActivity_ViewBinding<T extends BlankActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BlankActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.articleToolbar = Utils.findRequiredViewAsType(source, R.id.article_toolbar, "field 'articleToolbar'", Toolbar.class);
    target.commentContentImage = Utils.findRequiredViewAsType(source, R.id.comment_content_image, "field 'commentContentImage'", ImageView.class);
    target.commentContentTitle = Utils.findRequiredViewAsType(source, R.id.comment_content_title, "field 'commentContentTitle'", TextView.class);
    // In this layout comment_content_content must be a WebView. Other activities bind the same id
    // as a TextView, so its type is set per layout.
    target.commentContentContent = Utils.findRequiredViewAsType(source, R.id.comment_content_content, "field 'commentContentContent'", WebView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.center_appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // The viewPager field takes the view whose id is comment_content_content_stateLayout. That id
    // must therefore be a ViewPager in this layout, whatever its name suggests.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.comment_content_content_stateLayout, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.author_home_tab_layout, "field 'tabLayout'", XTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.articleToolbar = null;
    target.commentContentImage = null;
    target.commentContentTitle = null;
    target.commentContentContent = null;
    target.appBarLayout = null;
    target.viewPager = null;
    target.tabLayout = null;

    // Clearing the target is what makes a repeated unbind throw.
    this.target = null;
  }
}
