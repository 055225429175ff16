/*
 * Keeps only the inflated row view and looks up no child views itself.
 */
package net.obdevel.qingdu.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of every BasicAdapter; the adapters bind their fields to itemView themselves.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
