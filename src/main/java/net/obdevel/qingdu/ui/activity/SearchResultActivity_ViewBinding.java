/*
 * Binds the four annotated views of SearchResultActivity by id when constructed and sets those
 * fields back to null in unbind.
 */
package net.obdevel.qingdu.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import net.obdevel.qingdu.R;

/**
 * Generic over the activity type, so subclasses of SearchResultActivity can reuse this binder.
 */
public class SearchResultActivity_ViewBinding<T extends SearchResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the expected type. The quoted text
    // only names the field in that error.
    target.searchResultSearch = Utils.findRequiredViewAsType(source, R.id.search_result_search, "field 'searchResultSearch'", TextView.class);
    target.searchResultCancel = Utils.findRequiredViewAsType(source, R.id.search_result_cancel, "field 'searchResultCancel'", TextView.class);
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.search_result_tab_layout, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.search_result_view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchResultSearch = null;
    target.searchResultCancel = null;
    target.xTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
