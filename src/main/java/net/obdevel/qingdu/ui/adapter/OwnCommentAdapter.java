/*
 * Fills each row of the user's own comments: the reply text, a target line built from the record
 * type, the author's avatar, a relative time and a like count. getView binds the row's views into
 * the adapter's fields before touching them, so those fields point at the row bound last. An
 * ICommentContent set before binding makes the avatar call gotoHome with the row position and 1;
 * the name and title get no click handler.
 */
package net.obdevel.qingdu.ui.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.util.DateUtil;
import net.obdevel.qingdu.base.BaseViewHolder;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.net.response.OwnCommentResponse;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.view.NiceImageView;

public class OwnCommentAdapter extends BasicAdapter<OwnCommentResponse.RecordsBean> {

    List<OwnCommentResponse.RecordsBean> topicBeans;
    @BindView(R.id.item_topic_my_comment_pic)
    NiceImageView itemTopicMyCommentPic;
    @BindView(R.id.item_topic_my_comment_author)
    TextView itemTopicMyCommentAuthor;
    @BindView(R.id.item_topic_my_comment_title)
    TextView itemTopicMyCommentTitle;
    @BindView(R.id.item_topic_my_comment_content)
    TextView itemTopicMyCommentContent;
    @BindView(R.id.item_topic_my_comment_time)
    TextView itemTopicMyCommentTime;
    @BindView(R.id.item_topic_my_comment_like)
    TextView itemTopicMyCommentLike;
    @BindView(R.id.item_topic_my_comment_bottom)
    RelativeLayout itemTopicMyCommentBottom;
    private Context mContext;

    public ICommentContent getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(ICommentContent commentContent) {
        this.commentContent = commentContent;
    }

    private ICommentContent commentContent;

    public OwnCommentAdapter(Context context, List<OwnCommentResponse.RecordsBean> topicBeans) {
        super(context, topicBeans);
        this.topicBeans = topicBeans;
        this.mContext = context;
    }

    @Override
    public void getView(BaseViewHolder holder, final int position) {
        ButterKnife.bind(this, holder.itemView);
        // Every record must carry an author, because its avatar is loaded below for every type,
        // including "album", which does not use the nickname.
        OwnCommentResponse.RecordsBean recordsBean = topicBeans.get(position);
        itemTopicMyCommentContent.setText(recordsBean.getToContent());

        // Writes each record's type with the suffix "----adapter" through YQLog.logError on every
        // bind.
        YQLog.logError(recordsBean.getType()+"----adapter");
        // Known types: "article" sets the author name and the title, "album" sets the title and
        // empties the author name, and "comment" prefixes the author name with "回复". Any other
        // type sets neither view.
        if ("article".equals(recordsBean.getType())) {
            itemTopicMyCommentAuthor.setText(recordsBean.getAuthor().getNickname());
            itemTopicMyCommentTitle.setText("的作品：" + recordsBean.getSrcContent());
        } else if ("album".equals(recordsBean.getType())){
            // Cleared explicitly so a recycled row does not keep a previous record's author name.
            itemTopicMyCommentAuthor.setText("");
            itemTopicMyCommentTitle.setText("回复发现里面的作品：" + recordsBean.getSrcContent());
        } else if ("comment".equals(recordsBean.getType())){
            // With nickname "A" and source "x", a "comment" record reads "回复A" followed by
            // "的评论：x".
            itemTopicMyCommentAuthor.setText("回复" + recordsBean.getAuthor().getNickname());
            itemTopicMyCommentTitle.setText("的评论：" + recordsBean.getSrcContent());
        }

        // The round head shape is shown while loading and kept when the avatar fails to load.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.shape_circle_head)
                .placeholder(R.drawable.shape_circle_head);
        Glide
                .with(mContext)
                .load(recordsBean.getAuthor().getAvatar())
                .apply(requestOptions)
                .into(itemTopicMyCommentPic);

        // Attached only when an ICommentContent was set before this row was bound.
        if (commentContent != null) {
            itemTopicMyCommentPic.setOnClickListener(view -> {
                commentContent.gotoHome(position, 1);
            });
        }

        itemTopicMyCommentTime.setText(DateUtil.formatRelativeToNow(DateUtil.toDate(recordsBean.getCreatedTime())));

        // The like count goes through TextUtil.formatCount with false, where FollowTopicAdapter
        // passes true for its count.
        itemTopicMyCommentLike.setText(TextUtil.formatCount(recordsBean.getLike(),false));
    }

    @Override
    public int setLayout() {
        return R.layout.item_my_comment_layout;
    }

}
