/*
 * A subclass gives a layout id and fills each row in getView. The adapter inflates that layout
 * once per holder, calls getView on every bind, and then attaches fresh click and long-click
 * listeners that report the bound position. The row count follows the caller's list directly, so a
 * caller changes the list first and then calls insertData or deleteAllData to redraw.
 */
package net.obdevel.qingdu.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView adapter base: inflates setLayout() for each row, lets the subclass fill it in
 * getView and reports taps and long presses on a row with its position.
 */
public abstract class BasicAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** The caller's own list, kept by reference: callers change it and notify. */
    private final List<T> datas;
    /**
     * Null until setOnItemClick is called; the check happens at tap time, so a listener set after
     * rows are bound still works.
     */
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * The context is not kept; inflation uses the parent's context.
     */
    public BasicAdapter(Context context, List<T> datas) {
        this.datas = datas;
    }

    public abstract int setLayout();

    public abstract void getView(BaseViewHolder holder, int position);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only to get the layout params right.
        View view = LayoutInflater.from(parent.getContext()).inflate(setLayout(), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        getView(holder, position);
        // The position is the one captured at this bind; insertData and deleteAllData rebind every
        // row through notifyDataSetChanged, so it stays current after them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClickListener(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed when nobody listens.
                if (onItemLongClickListener == null) {
                    return false;
                }
                onItemLongClickListener.onLongClickListener(v, position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    /** The caller has added rows to its list: show them. */
    public void insertData() {
        notifyDataSetChanged();
    }

    /** Empties the list (the caller's own) and the rows. */
    public void deleteAllData() {
        if (datas != null) {
            datas.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public interface OnItemClickListener {
        void onClickListener(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onLongClickListener(View view, int position);
    }
}
