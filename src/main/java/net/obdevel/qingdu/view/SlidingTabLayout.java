/*
 * Adds no behaviour to TabLayout and offers only the constructor taking a context and an attribute
 * set, which layout inflation calls.
 */
package net.obdevel.qingdu.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * Tab strip for a ViewPager (BaseActivity.bindSlidingTabPager); the design library's TabLayout
 * does the work.
 */
public class SlidingTabLayout extends TabLayout {

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
