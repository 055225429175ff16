/*
 * Shows a list of topic strings. The first row is drawn in the hot colour with a "#" prefix. The
 * other rows use the normal colour, and keyWord is highlighted in the hot colour through
 * TextUtil.highlightMatches.
 */
package net.obdevel.qingdu.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.base.BaseViewHolder;
import net.obdevel.qingdu.base.BasicAdapter;

public class InsertTopicAdapter extends BasicAdapter<String> {

    List<String> topicBeans;
    private Context mContext;
    @BindView(R.id.item_insert_topic_content)
    TextView itemInsertTopicContent;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Read on every bind, so a new value shows only in rows bound after setKeyWord.
     */
    private String keyWord;

    public InsertTopicAdapter(Context context, List<String> topicBeans) {
        super(context, topicBeans);
        this.topicBeans = topicBeans;
        this.mContext = context;
    }

    @Override
    public void getView(BaseViewHolder holder, final int position) {
        ButterKnife.bind(this, holder.itemView);
        String topic = topicBeans.get(position);
        // Position, not content, selects the style: only index 0 gets the "#" prefix, and it gets
        // no highlighting.
        if (position == 0) {
            itemInsertTopicContent.setTextColor(mContext.getResources().getColor(R.color.red_hot_topic));
            itemInsertTopicContent.setText("#" + topic);
        } else {
            itemInsertTopicContent.setTextColor(mContext.getResources().getColor(R.color.normal_hot_topic));
            itemInsertTopicContent.setText(TextUtil.highlightMatches(mContext.getResources().getColor(R.color.red_hot_topic), topic, keyWord));
        }
    }

    @Override
    public int setLayout() {
        return R.layout.item_insert_topic_list;
    }

}
