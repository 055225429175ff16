/*
 * Layout manager that measures its RecyclerView from the items themselves, so the list can size
 * itself to its content. onMeasure walks every adapter position and calls measureScrapChild for
 * each one. That method takes a view from the recycler, binds it, measures it against the parent
 * spec minus padding, writes the width and height including margins into the shared
 * mMeasuredDimension array, and then recycles the view. A horizontal list sums the widths and
 * takes its height from the first item; a vertical list sums the heights and takes its width from
 * the first item.
 */
package net.obdevel.qingdu.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class MyLinearLayoutManager extends LinearLayoutManager{

    /**
     * Scratch pair of width and height, overwritten by each measureScrapChild call, so onMeasure
     * reads it right after each call.
     */
    private int[] mMeasuredDimension = new int[2];

    public MyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        // With no items the loop is skipped, and the measured size is just the padding unless a
        // spec is EXACTLY.
        for (int i = 0; i < getItemCount(); i++){

            if (getOrientation() == HORIZONTAL){
                //横向 测量第一个View的高度  所有的child宽度
                measureScrapChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        heightSpec,
                        mMeasuredDimension);

                // For example, three items 40px wide with 5px margins on each side add up to 150;
                // left and right padding of 8px then give 166.
                width = width + mMeasuredDimension[0];
                if (i == 0){
                    height = mMeasuredDimension[1];
                }
            }else {
                //竖向 测量第一个view宽度  所有竖向的height

                measureScrapChild(recycler, i,
                        widthSpec,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        mMeasuredDimension);

                height = height + mMeasuredDimension[1];
                if (i == 0){
                    width = mMeasuredDimension[0];
                }
            }

        }
        // Padding is added once for the whole list, on top of the per-item sizes.
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // EXACTLY overrides the summed size (with padding); AT_MOST does not clamp it.
        if (widthMode == View.MeasureSpec.EXACTLY){
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY){
            height = heightSize;
        }

        setMeasuredDimension(width, height);

    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        // The recycler hands back a view for this position, which may be a new one or a reused
        // one.
        View view = recycler.getViewForPosition(position);

        // Binding fills the view with this position's data before it is measured, so
        // content-dependent sizes are measured correctly.
        recycler.bindViewToPosition(view, position);

        if (view != null){
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            // The parent spec, the list's padding and the child's layout params are combined into
            // the child's spec, the same way a ViewGroup does.
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(),
                    p.width);

            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(),
                    p.height);

            view.measure(childWidthSpec, childHeightSpec);

            // 记录包含外边距的宽高
            measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

            // Don't forget to recycle!
            recycler.recycleView(view);
        }

    }
}
