/*
 * Connects a DiscoverAdapter to one row's views: the cover image, its mask, the title, description
 * and the time text views. The constructor finds each by id in source and stores it in the
 * adapter's field; unbind clears them all and the target.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.obdevel.qingdu.R;

public class DiscoverAdapter_ViewBinding<T extends DiscoverAdapter> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoverAdapter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // source or the view is not the expected class, so the row layout must contain all seven.
    target.itemDiscoverBg = Utils.findRequiredViewAsType(source, R.id.item_discover_bg, "field 'itemDiscoverBg'", ImageView.class);
    target.itemDiscoverMask = Utils.findRequiredViewAsType(source, R.id.item_discover_mask, "field 'itemDiscoverMask'", ImageView.class);
    target.itemDiscoverTimes = Utils.findRequiredViewAsType(source, R.id.item_discover_times, "field 'itemDiscoverTimes'", TextView.class);
    target.itemDiscoverTitle = Utils.findRequiredViewAsType(source, R.id.item_discover_title, "field 'itemDiscoverTitle'", TextView.class);
    target.itemDiscoverContent = Utils.findRequiredViewAsType(source, R.id.item_discover_content, "field 'itemDiscoverContent'", TextView.class);
    target.itemDiscoverTimeMonth = Utils.findRequiredViewAsType(source, R.id.item_discover_time_month, "field 'itemDiscoverTimeMonth'", TextView.class);
    target.itemDiscoverTimeDay = Utils.findRequiredViewAsType(source, R.id.item_discover_time_day, "field 'itemDiscoverTimeDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target has been cleared, a further unbind throws here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemDiscoverBg = null;
    target.itemDiscoverMask = null;
    target.itemDiscoverTimes = null;
    target.itemDiscoverTitle = null;
    target.itemDiscoverContent = null;
    target.itemDiscoverTimeMonth = null;
    target.itemDiscoverTimeDay = null;

    this.target = null;
  }
}
