/*
 * Shows a list of color strings as swatches and marks one of them as selected. Each row binds
 * colorChoose and colorChooseSelected to its views, then shows and fills only one of them. The
 * selected swatch is used when the row index equals selectedIndex, and the plain swatch otherwise.
 * Every string must be accepted by Color.parseColor, which throws on anything it cannot parse.
 */
package net.obdevel.qingdu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.base.BaseViewHolder;
import net.obdevel.qingdu.base.BasicAdapter;

public class ChooseColorAdapter extends BasicAdapter<String> {
    @BindView(R.id.color_choose)
    View colorChoose;
    @BindView(R.id.color_choose_selected)
    View colorChooseSelected;
    List<String> colorBeans;
    private Context mContext;
    /**
     * -1 matches no row index, so at first every row shows the plain swatch.
     */
    private int selectedIndex = -1;
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public ChooseColorAdapter(Context context, List<String> datas) {
        super(context, datas);
        colorBeans = datas;
        this.mContext=context;
    }

    @Override
    public int setLayout() {
        return R.layout.item_color_layout;
    }

    @Override
    public void getView(BaseViewHolder holder, int position) {
        // Binding into adapter fields makes them point at the views of the row being filled now,
        // so they are only meaningful within this call.
        ButterKnife.bind(this, holder.itemView);
        if (selectedIndex == position) {
            colorChooseSelected.setVisibility(View.VISIBLE);
            colorChoose.setVisibility(View.GONE);
            colorChooseSelected.setBackgroundColor(Color.parseColor(colorBeans.get(position)));
        } else {
            colorChooseSelected.setVisibility(View.GONE);
            colorChoose.setVisibility(View.VISIBLE);
            colorChoose.setBackgroundColor(Color.parseColor(colorBeans.get(position)));
        }
    }
}
