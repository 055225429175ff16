/*
 * Binds seven views of the recommend layout to a RecommendFragment: the indicator row, the pager,
 * the state layout, the refresh layout and its header, the action bar and the title. No click
 * handling is set up. The constructor fills the fields in one pass, and unbind nulls them once and
 * throws if called again.
 */
package net.obdevel.qingdu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.stateswitch.StateLayout;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", LinearLayout.class);
    // Some field names differ from their ids, for example mViewPager comes from
    // vp_show_industry_list and textView from recommend_title, so a rename must change both the
    // layout and this line.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_show_industry_list, "field 'mViewPager'", ViewPager.class);
    target.recommendState = Utils.findRequiredViewAsType(source, R.id.recommend_state, "field 'recommendState'", StateLayout.class);
    target.contentRecommendRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_recommend_refreshLayout, "field 'contentRecommendRefreshLayout'", SmartRefreshLayout.class);
    target.recommendActionBar = Utils.findRequiredViewAsType(source, R.id.recommend_action_bar, "field 'recommendActionBar'", LinearLayout.class);
    target.contentRecommendHeader = Utils.findRequiredViewAsType(source, R.id.content_recommend_header, "field 'contentRecommendHeader'", MaterialHeader.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.recommend_title, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The last line of unbind sets target to null, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.indicator = null;
    target.mViewPager = null;
    target.recommendState = null;
    target.contentRecommendRefreshLayout = null;
    target.recommendActionBar = null;
    target.contentRecommendHeader = null;
    target.textView = null;

    this.target = null;
  }
}
