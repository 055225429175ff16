/*
 * Shows each string of a list as plain text in one TextView per row; unlike InsertTopicAdapter, it
 * adds no "#" prefix, colour or highlighting.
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

public class RecommendHotTopicAdapter extends BasicAdapter<String> {

    List<String> topicBeans;
    private Context mContext;
    @BindView(R.id.item_insert_recommend_topic_content)
    TextView itemInsertTopicContent;

    public RecommendHotTopicAdapter(Context mContext, List<String> topicBeans) {
        super(mContext, topicBeans);
        this.topicBeans = topicBeans;
        this.mContext = mContext;
    }

    @Override
    public void getView(BaseViewHolder holder, final int position) {
        // Binds the row's TextView into the adapter field first; the field then refers to this row
        // until the next bind.
        ButterKnife.bind(this, holder.itemView);
        String topic = topicBeans.get(position);
        itemInsertTopicContent.setText(topic);
    }

    @Override
    public int setLayout() {
        return R.layout.item_insert_recommend_topic_list;
    }
}
