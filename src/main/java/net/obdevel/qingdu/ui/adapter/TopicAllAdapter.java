/*
 * Fills the cards of the full topic list in the item_topic_all_list layout from a list of
 * TopicResponse. Each getView rebinds the shared ButterKnife fields to that row before setting
 * anything. It then shows the title in titleTypeface, the English title in enTypeface and the
 * description, whose view is hidden when the text is empty. The general cover URI is loaded with
 * Glide, using recommend_bg as placeholder and error image. The fields always point at the last
 * bound row, so they are valid only inside the current getView call.
 */
package net.obdevel.qingdu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.base.BaseViewHolder;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.net.response.TopicResponse;
import net.obdevel.qingdu.view.NiceImageView;

public class TopicAllAdapter extends BasicAdapter<TopicResponse> {
    List<TopicResponse> topicBeans;
    /**
     * TopicAllAdapter_ViewBinding fills these fields with views from the most recently bound row.
     */
    @BindView(R.id.item_topic_title)
    TextView itemTopicTitle;
    @BindView(R.id.item_topic_en_title)
    TextView itemTopicEnTitle;
    @BindView(R.id.item_topic_content)
    TextView itemTopicContent;
    @BindView(R.id.item_topic_bg)
    NiceImageView itemTopicBg;
    @BindView(R.id.item_topic_bg_shape)
    NiceImageView itemTopicBgShape;
    private Context mContext;

    public TopicAllAdapter(Context context, List<TopicResponse> topicBeans) {
        super(context, topicBeans);
        this.topicBeans = topicBeans;
        this.mContext = context;
    }

    @Override
    public void getView(BaseViewHolder holder, int position) {
        // The bind must come before the setters, or they would change the views of whichever row
        // was bound earlier.
        ButterKnife.bind(this, holder.itemView);
        itemTopicTitle.setText(topicBeans.get(position).getTitle());
        // Both typefaces are set on every bind, unlike TopicAdapter, which styles only the English
        // title.
        itemTopicTitle.setTypeface(YQApplication.titleTypeface);
        itemTopicEnTitle.setText(topicBeans.get(position).getTitleEn());
        itemTopicEnTitle.setTypeface(YQApplication.enTypeface);
        // Visibility is set in both branches, because a recycled row keeps whatever visibility it
        // had from its previous topic.
        if (TextUtils.isEmpty(topicBeans.get(position).getDescription())){
            itemTopicContent.setVisibility(View.GONE);
        }else {
            itemTopicContent.setVisibility(View.VISIBLE);
            itemTopicContent.setText(topicBeans.get(position).getDescription());
        }
        // This adapter uses getCoverUri, while TopicAdapter uses the vertical cover.
        String url = topicBeans.get(position).getCoverUri();
        // A null or empty url starts no load; an earlier cover (or its pending load) is cleared
        // from a reused row, leaving the placeholder.
        if (!TextUtils.isEmpty(url)) {
            RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.recommend_bg).error(R.drawable.recommend_bg);
            Glide.with(mContext).load(url).apply(requestOptions).into(itemTopicBg);
        } else {
            Glide.with(mContext).clear(itemTopicBg);
        }
    }

    @Override
    public int setLayout() {
        return R.layout.item_topic_all_list;
    }
}
