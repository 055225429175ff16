/*
 * Reuses SpaceItemDecoration for the gaps around each grid item and paints those same gaps in one
 * colour. getItemOffsets delegates unchanged. onDraw asks the same object again for every visible
 * child and fills the gap strips, so the painted areas follow whatever spacing gives.
 */
package net.obdevel.qingdu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps of a grid painted in one colour: horizontalSpace px between columns, verticalSpace px
 * between rows, none at the outer edges.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final SpaceItemDecoration spacing;
    private final Paint paint = new Paint();

    public DividerGridItemDecoration(Context context, int horizontalSpace, int verticalSpace, int color) {
        spacing = new SpaceItemDecoration(horizontalSpace, verticalSpace);
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        spacing.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Rect gaps = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            spacing.getItemOffsets(gaps, child, parent, state);
            // The left and right strips run from the top of the top gap to the child's bottom; the
            // top strip spans from the left gap to the right gap, so corners where gaps meet are
            // filled too.
            c.drawRect(child.getLeft() - gaps.left, child.getTop() - gaps.top, child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop() - gaps.top, child.getRight() + gaps.right, child.getBottom(), paint);
            c.drawRect(child.getLeft() - gaps.left, child.getTop() - gaps.top, child.getRight() + gaps.right, child.getTop(), paint);
        }
    }
}
