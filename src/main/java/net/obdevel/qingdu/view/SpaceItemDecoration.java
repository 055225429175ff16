/*
 * Computes each item's offsets from its adapter position and the grid's span count. Every column
 * gives up the same total width, horizontalSpace*(spanCount-1)/spanCount, so columns stay equal,
 * and every row except the first gets a top gap.
 */
package net.obdevel.qingdu.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing in a grid: horizontalSpace px between columns, verticalSpace px between rows, none
 * at the outer edges.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets zero offsets, so a position of -1 is never placed
        // in a column.
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Any layout manager other than GridLayoutManager counts as one column, which makes left
        // and right 0, so only the top gaps apply.
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int column = position % spanCount;
        // For example, with horizontalSpace 30 and 3 columns: column 0 gets left 0 and right 20,
        // column 1 gets 10 and 10, and column 2 gets 20 and 0, so each gap between neighbours is
        // 30.
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        // Positions below spanCount make up the first row, which gets no top gap.
        outRect.top = position >= spanCount ? verticalSpace : 0;
    }
}
