// Stand-in for XTabLayout (not served by any registry): the design library's TabLayout does the tabs; this adds the dividers between them.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tabs for a ViewPager. MODE_FIXED, setTabMode, setupWithViewPager, getSelectedTabPosition and
 * getTabAt (whose XTabLayout.Tab is TabLayout.Tab, with select, getText and getCustomView) are
 * TabLayout's own.
 */
public class XTabLayout extends TabLayout {

    private final DividerDrawable divider = new DividerDrawable();

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws a divider of width x height px, centred vertically, between tabs; a zero size hides it. */
    public void setDividerSize(int width, int height) {
        View strip = getChildCount() > 0 ? getChildAt(0) : null;
        if (!(strip instanceof LinearLayout)) {
            return;
        }
        LinearLayout tabs = (LinearLayout) strip;
        divider.width = Math.max(width, 0);
        divider.height = Math.max(height, 0);
        if (divider.width == 0 || divider.height == 0) {
            tabs.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        } else {
            tabs.setDividerDrawable(null);
            tabs.setDividerDrawable(divider);
            tabs.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }
        tabs.requestLayout();
        tabs.invalidate();
    }

    private static final class DividerDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int width;
        int height;

        DividerDrawable() {
            paint.setColor(Color.BLACK);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            int top = b.centerY() - height / 2;
            canvas.drawRect(b.left, Math.max(top, b.top), b.right, Math.min(top + height, b.bottom), paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return width;
        }

        @Override
        public int getIntrinsicHeight() {
            return height;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
