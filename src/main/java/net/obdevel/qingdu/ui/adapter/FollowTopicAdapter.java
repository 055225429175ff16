/*
 * Fills each row of a follow list from a TopicResponse. showType picks one of two avatar views,
 * and the item's subscribe flag sets how the follow button looks. getView first binds the row's
 * views into this adapter's fields, then sets their contents and finally wires the button click.
 * The bound fields are shared by all rows and point at whichever row was bound last, so they are
 * only valid inside getView after the bind. Clicks go out through OperationListener with the row
 * position and showType.
 */
package net.obdevel.qingdu.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.base.BaseViewHolder;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.net.response.TopicResponse;
import net.obdevel.qingdu.view.NiceImageView;

public class FollowTopicAdapter extends BasicAdapter<TopicResponse> {

    List<TopicResponse> topicBeans;
    private Context mContext;
    private OperationListener operationListener;
    @BindView(R.id.item_author_attention)
    TextView itemAuthorAttention;
    @BindView(R.id.item_author_pic)
    ImageView itemAuthorPic;
    @BindView(R.id.item_author_name)
    TextView itemAuthorName;
    @BindView(R.id.item_author_fans_num)
    TextView itemAuthorFansNum;
    @BindView(R.id.item_author_pic_topic)
    NiceImageView itemAuthorPicTopic;
    /**
     * Fixed at construction; it also chooses which image view the cover is loaded into and is
     * passed back on every click.
     */
    private int showType; //0 是用户，其他是话题

    public OperationListener getOperationListener() {
        return operationListener;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public FollowTopicAdapter(Context context, List<TopicResponse> topicBeans, int showType) {
        super(context, topicBeans);
        this.topicBeans = topicBeans;
        this.mContext = context;
        this.showType = showType;
    }

    @Override
    public void getView(BaseViewHolder holder, final int position) {
        // Looks up this holder's views into the fields above and repoints them at this row, which
        // is why every view access below comes after it.
        ButterKnife.bind(this, holder.itemView);
        // Both branches set both views, so a recycled row never shows two images or none.
        if (showType == 0) {
            itemAuthorPicTopic.setVisibility(View.GONE);
            itemAuthorPic.setVisibility(View.VISIBLE);
        } else {
            itemAuthorPic.setVisibility(View.GONE);
            itemAuthorPicTopic.setVisibility(View.VISIBLE);
        }
        // Each property below is set for both follow states, including clearing the left icon with
        // null, so a recycled row does not keep the previous item's look.
        boolean follow = topicBeans.get(position).isIsSubscribing();
        itemAuthorAttention.setBackground(follow ? mContext.getResources().getDrawable(R.drawable.shape_bind_bg) : mContext.getResources().getDrawable(R.drawable.shape_blue_bg));
        itemAuthorAttention.setText(follow ? "已关注" : "关注");
        itemAuthorAttention.setTextColor(follow ? mContext.getResources().getColor(R.color.color_blue_get_code) : mContext.getResources().getColor(R.color.white));
        itemAuthorAttention.setCompoundDrawablesWithIntrinsicBounds(follow ? null : mContext.getResources().getDrawable(R.drawable.publish_topic), null, null, null);
        itemAuthorName.setText("#"+topicBeans.get(position).getTitle());
        itemAuthorFansNum.setText("关注: " + TextUtil.formatCount(topicBeans.get(position).getCollect(),true));
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.recommend_bg);
        // Loads the cover into whichever image view is visible for this showType; the placeholder
        // shows until the image arrives.
        Glide
                .with(mContext)
                .load(topicBeans.get(position).getCoverUri())
                .apply(requestOptions)
                .into(showType == 0 ? itemAuthorPic : itemAuthorPicTopic);

        itemAuthorAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // operationListener is read at click time, not at bind time, so a listener set
                // after binding still gets the call; with none set the click does nothing.
                if (operationListener != null) {
                    operationListener.operation(position, showType);
                }
            }
        });
    }

    @Override
    public int setLayout() {
        return R.layout.item_author_fans_list_layout;
    }

    public interface OperationListener {
        void operation(int position, int showType);
    }
}
