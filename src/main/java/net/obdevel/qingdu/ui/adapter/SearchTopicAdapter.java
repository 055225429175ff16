/*
 * Lists topic search results with BasicAdapter, using the item_search_topic_list layout returned
 * by setLayout. getView rebinds the ButterKnife field to the given row and then shows the topic
 * title prefixed with "#". The title is drawn in the normal_hot_topic color, with keyWord matches
 * highlighted in red_hot_topic. The keyword is read at bind time, so it should be set before the
 * list is refreshed.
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
import net.obdevel.qingdu.net.response.TopicResponse;

public class SearchTopicAdapter extends BasicAdapter<TopicResponse> {
    List<TopicResponse> topicBeans;//存放返回搜索话题数据的集合
    private Context mContext;
    /**
     * This is one field shared by all rows, so it refers only to the view of the row bound last.
     */
    @BindView(R.id.item_search_topic_content)
    TextView itemSearchTopicContent;
    private String keyWord;

    public SearchTopicAdapter(Context context, List<TopicResponse> topicBeans) {
        super(context, topicBeans);
        this.topicBeans = topicBeans;
        this.mContext = context;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public void getView(BaseViewHolder holder, int position) {
        // Binding on every call points itemSearchTopicContent at this row's view. It must come
        // before any use of the field.
        ButterKnife.bind(this, holder.itemView);
        String title = topicBeans.get(position).getTitle();//话题
        // The base color is set on every bind, so a reused row never keeps a color from an earlier
        // bind.
        itemSearchTopicContent.setTextColor(mContext.getResources().getColor(R.color.normal_hot_topic));
        // The "#" is added before highlighting, so the keyword is matched against the prefixed
        // title.
        itemSearchTopicContent.setText(TextUtil.highlightMatches(mContext.getResources().getColor(R.color.red_hot_topic),"#" + title, keyWord));
    }

    @Override
    public int setLayout() {
        return R.layout.item_search_topic_list;
    }
}
