/*
 * Holds the item_search_content text view, looked up once when the holder is created so each later
 * bind can reuse it.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.obdevel.qingdu.R;

public class ViewHolderArticle extends RecyclerView.ViewHolder {

    TextView content;

    public ViewHolderArticle(View itemView) {
        super(itemView);
        content = itemView.findViewById(R.id.item_search_content);
    }
}
