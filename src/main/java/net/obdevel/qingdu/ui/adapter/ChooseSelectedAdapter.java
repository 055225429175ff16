/*
 * Lists text labels and colors the selected one differently. getView binds the row's TextView into
 * the adapter field and sets its text from the list. It then picks color_blue_get_code when the
 * row index equals selectedIndex, or normal_hot_topic otherwise, so selectedIndex -1 leaves every
 * row in the normal color.
 */
package net.obdevel.qingdu.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.base.BaseViewHolder;
import net.obdevel.qingdu.base.BasicAdapter;

public class ChooseSelectedAdapter extends BasicAdapter<String> {
    @BindView(R.id.item_selected_choose)
    TextView itemSelectedChoose;
    List<String> topicBeans;
    private Context mContext;
    private int selectedIndex = -1;

    /**
     * Only stores the index. Rows take the new color when they are next bound through getView.
     */
    public void setSelected(int position) {
        selectedIndex=position;

    }

    public ChooseSelectedAdapter(Context context, List<String> datas) {
        super(context, datas);
        topicBeans = datas;
        this.mContext = context;
    }

    @Override
    public int setLayout() {
        return R.layout.item_selected_layout;
    }

    @Override
    public void getView(BaseViewHolder holder, int position) {
        ButterKnife.bind(this, holder.itemView);
        itemSelectedChoose.setText(topicBeans.get(position));
        if (selectedIndex == position) {
            itemSelectedChoose.setTextColor(mContext.getResources().getColor(R.color.color_blue_get_code));
        } else {
            itemSelectedChoose.setTextColor(mContext.getResources().getColor(R.color.normal_hot_topic));

        }

    }


}
