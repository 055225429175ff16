/*
 * Flows children into wrapped rows, measuring and placing them by the same rule in two passes.
 * onMeasure walks the visible children and starts a new row when the next one would cross the
 * available width. It reports the widest row and the total height. onLayout repeats the walk with
 * padding offsets and places each child. Both passes must keep the same wrap rule, or the placed
 * children will not match the measured size.
 */
package net.obdevel.qingdu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (tags, search history, labels, medals) left to right and starts a new row
 * when the next one does not fit the width. Children keep the size their layout params give.
 */
public class HistoryViewGroup extends ViewGroup {

    /** Gap between chips and between rows. */
    private final int space;

    public HistoryViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp plus 0.5 and truncated; at density 3 the gap is 18 px.
        space = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An unspecified width sets no limit, so all children then stay on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild takes this view's padding off the specs and applies each child's own
            // layout params.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // x > 0 lets a child wider than maxWidth sit alone on a row instead of wrapping before
            // it. With maxWidth 300, space 18 and children 120 and 150, the second starts at 138
            // and ends at 288, so it fits. A third child of 50 would start at 306, so it wraps.
            if (x > 0 && x + w > maxWidth) {
                y += rowHeight + space;
                x = 0;
                rowHeight = 0;
            }
            // x + w leaves out the trailing space, so the width ends at the last chip's right
            // edge.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // EXACTLY keeps the given size; otherwise the widest row plus padding is used, which
        // resolveSize caps under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            // Same wrap rule as onMeasure, shifted by the left padding; maxRight is the inner
            // right edge.
            if (x > getPaddingLeft() && x + w > maxRight) {
                y += rowHeight + space;
                x = getPaddingLeft();
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + space;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
