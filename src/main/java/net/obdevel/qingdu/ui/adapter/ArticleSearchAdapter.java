/*
 * Fills one row of an article search result list from the ArticleResponse.RecordsBean at the given
 * position. Each getView first binds the adapter's view fields to that row's views. It then sets
 * the author's name and avatar, a relative creation time, an optional article image and medal
 * badges. Last, it passes the content with keyWords through TextUtil.highlightMatches. The view
 * fields are shared by every row and point at whichever row was bound last, so they hold this
 * row's views only during that call. Taps on the avatar or name go to the ICommentContent set
 * through setCommentContent, if one is set.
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
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.DateUtil;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.base.BaseViewHolder;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

/**
 * 文章搜索列表
 */
public class ArticleSearchAdapter extends BasicAdapter<ArticleResponse.RecordsBean> {

    /**
     * The same list object given to the superclass constructor; getView reads each row from it by
     * position.
     */
    List<ArticleResponse.RecordsBean> topicBeans;
    private Context mContext;
    /**
     * Set only in the constructor, and every row's content is highlighted against it.
     */
    private String keyWords;
    private ICommentContent commentContent;

    public ICommentContent getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(ICommentContent commentContent) {
        this.commentContent = commentContent;
    }

    public ArticleSearchAdapter(Context context, List<ArticleResponse.RecordsBean> topicBeans, String keyWords) {
        super(context, topicBeans);
        this.topicBeans = topicBeans;
        this.mContext = context;
        this.keyWords = keyWords;
    }

    @BindView(R.id.item_topic_search_pic)
    NiceImageView itemTopicSearchPic;
    @BindView(R.id.item_topic_search_author)
    TextView itemTopicSearchAuthor;
    @BindView(R.id.item_topic_search_time)
    TextView itemTopicSearchTime;
    @BindView(R.id.item_topic_search_content)
    TextView itemTopicSearchContent;
    @BindView(R.id.item_topic_search_image)
    NiceImageView itemTopicSearchImage;
    @BindView(R.id.tem_author_medal)
    HistoryViewGroup temAuthorMedal;


    @Override
    public void getView(BaseViewHolder baseViewHolder, int position) {
        // Constructs ArticleSearchAdapter_ViewBinding, which points the @BindView fields at this
        // row's views, so it has to run before any of those fields is used.
        ButterKnife.bind(this, baseViewHolder.itemView);
        ArticleResponse.RecordsBean recordsBean = topicBeans.get(position);
        itemTopicSearchAuthor.setText(topicBeans.get(position).getAuthor().getNickname());
        RequestOptions glideRequestOptions = new RequestOptions()
                .error(R.drawable.shape_circle_head)
                .placeholder(R.drawable.shape_circle_head);
        Glide.with(mContext)
                .load(topicBeans.get(position).getAuthor().getAvatar())
                .apply(glideRequestOptions)
                .into(itemTopicSearchPic);
        itemTopicSearchTime.setText(DateUtil.formatRelativeToNow(DateUtil.toDate(recordsBean.getCreatedTime())));
        // commentContent is checked when the row is bound, so a listener set later reaches only
        // rows bound after that; both views report the row position with the fixed type 1.
        if(commentContent!=null){
            itemTopicSearchPic.setOnClickListener(v -> commentContent.gotoHome(position,1));
            itemTopicSearchAuthor.setOnClickListener(v -> commentContent.gotoHome(position,1));
        }
        // TextUtils.isEmpty treats null and "" alike, and each branch sets visibility explicitly,
        // so the image view's state never depends on what it showed in an earlier bind.
        if (TextUtils.isEmpty(topicBeans.get(position).getImageUri())) {
            itemTopicSearchImage.setVisibility(View.GONE);
        } else {
            itemTopicSearchImage.setVisibility(View.VISIBLE);
            RequestOptions imageOptions = new RequestOptions()
                    .error(R.drawable.shape_pic_bg)
                    .placeholder(R.drawable.shape_pic_bg);
            Glide.with(mContext)
                    .load(topicBeans.get(position).getImageUri())
                    .apply(imageOptions)
                    .into(itemTopicSearchImage);
        }
        CommonUtils.showMedalBadges(mContext,temAuthorMedal,topicBeans.get(position).getAuthor().getBadges(),13);
        String content=topicBeans.get(position).getContent();
        // The highlight color is read from resources on every bind and passed with the raw content
        // and the adapter's keyWords.
        itemTopicSearchContent.setText(TextUtil.highlightMatches(mContext.getResources().getColor(R.color.red_hot_topic), content, keyWords));
    }

    @Override
    public int setLayout() {
        return R.layout.item_topic_search_layout;
    }
}
