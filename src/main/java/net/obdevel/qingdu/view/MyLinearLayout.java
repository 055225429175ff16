/*
 * RelativeLayout that applies the system window insets with the top inset forced to 0. The left,
 * right and bottom insets still reach the parent handling.
 */
package net.obdevel.qingdu.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyLinearLayout extends RelativeLayout {
    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Writes into the Rect the caller passed in, before RelativeLayout applies it as padding.
        insets.top = 0;
        return super.fitSystemWindows(insets);
    }
}
