/*
 * Fills DiscoverFragment's three view fields by looking up their ids in the inflated view, and
 * clears them again on unbind. The target is kept between the two calls; a second unbind finds it
 * null and throws.
 */
package net.obdevel.qingdu.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import net.obdevel.qingdu.R;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
    protected T target;

    @UiThread
    public DiscoverFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of another type throws at once, with the field name in the
        // message.
        target.discoverTabLayout = Utils.findRequiredViewAsType(source, R.id.discover_tab_layout, "field 'discoverTabLayout'", XTabLayout.class);
        target.discoverSearchImg = Utils.findRequiredViewAsType(source, R.id.discover_search_img, "field 'discoverSearchImg'", ImageView.class);
        target.discoverViewPager = Utils.findRequiredViewAsType(source, R.id.discover_view_pager, "field 'discoverViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The null target is the marker that unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the fragment from holding views after its view is destroyed.
        target.discoverTabLayout = null;
        target.discoverSearchImg = null;
        target.discoverViewPager = null;

        this.target = null;
    }
}
