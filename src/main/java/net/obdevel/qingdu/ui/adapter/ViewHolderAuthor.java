/*
 * Holds the views with ids item_search_pic, item_search_name and item_search_fans_num, found once
 * in the constructor. If an id is missing, findViewById leaves that field null.
 */
package net.obdevel.qingdu.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.view.NiceImageView;

public class ViewHolderAuthor extends RecyclerView.ViewHolder {
    NiceImageView imageView;
    TextView author;
    TextView fans;

    public ViewHolderAuthor(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.item_search_pic);
        author = itemView.findViewById(R.id.item_search_name);
        fans = itemView.findViewById(R.id.item_search_fans_num);
    }
}
