/*
 * Fills one row of comments addressed to the current user with the avatar, the name in an optional
 * custom colour, medal badges, the incoming text, the source text it responds to and a relative
 * time. Rows of type "article" show the text as is and label the source "我的作品：". Every other type
 * puts a coloured "回复我: " before the text and labels the source "我的评论：". Taps on the avatar or
 * name go to the ICommentContent receiver with the row position and 0.
 */
package net.obdevel.qingdu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.util.DateUtil;
import net.obdevel.qingdu.base.BaseViewHolder;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.net.response.CommentMeResponse;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

public class CommentToMeAdapter extends BasicAdapter<CommentMeResponse.RecordsBean> {
    /**
     * The constructor's list; getView reads the entry at position from it.
     */
    List<CommentMeResponse.RecordsBean> topicBeans;

    /**
     * Optional tap receiver; listeners are attached only if it is set before the row is bound.
     */
    private ICommentContent commentContent;

    public ICommentContent getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(ICommentContent commentContent) {
        this.commentContent = commentContent;
    }

    private Context mContext;

    @Override
    public void getView(BaseViewHolder holder, int position) {
        // Binds the @BindView fields to this row first, since every view used below comes from it.
        ButterKnife.bind(this, holder.itemView);
        CommentMeResponse.RecordsBean recordsBean = this.topicBeans.get(position);
        RequestOptions mOptions = new RequestOptions()
                .error(R.drawable.shape_circle_head)
                .placeholder(R.drawable.shape_circle_head);
        Glide.with(mContext).load(recordsBean.getAuthor().getAvatar()).apply(mOptions).into(itemCommentToMePic);
        itemCommentToMeName.setText(recordsBean.getAuthor().getNickname());
        // A null or empty colour string falls back to the layout's colour, so a reused row does
        // not keep another author's colour; a non-empty string that Color.parseColor cannot read
        // throws IllegalArgumentException.
        if (!TextUtils.isEmpty(recordsBean.getAuthor().getNicknameColor())){
            itemCommentToMeName.setTextColor(Color.parseColor(recordsBean.getAuthor().getNicknameColor()));
        }else{
            itemCommentToMeName.setTextColor(mContext.getResources().getColor(R.color.normal_hot_topic));
        }
        YQLog.logError(recordsBean.getAuthor().getBadges().size()+"----------------------------------");
        CommonUtils.showMedalBadges(mContext,itemCommentToMeMedal,recordsBean.getAuthor().getBadges(),14);
        // equals is called on the literal, so a null type takes the else branch instead of
        // throwing.
        if ("article".equals(recordsBean.getType())) {
            itemCommentToMeContent.setText(recordsBean.getToContent());
            itemCommentToMeArticle.setText("我的作品："+recordsBean.getSrcContent());
        } else {
            SpannableStringBuilder sponny = new SpannableStringBuilder();
            SpannableString ss = new SpannableString("回复我: ");
            // The span covers all 5 characters of the prefix and none of the text appended after
            // it.
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.normal_normal_light_color)), 0, "回复我: ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sponny.append(ss);
            sponny.append(recordsBean.getToContent());
            itemCommentToMeContent.setText(sponny);
            itemCommentToMeArticle.setText("我的评论："+recordsBean.getSrcContent());
        }

        if (getCommentContent()!= null){
            // The lambdas read the commentContent field when tapped, not when the row is bound.
            itemCommentToMeName.setOnClickListener(view ->commentContent.gotoHome(position,0));
            itemCommentToMePic.setOnClickListener(view -> commentContent.gotoHome(position,0));
        }

        itemCommentToMeTime.setText(DateUtil.formatRelativeToNow(DateUtil.toDate(recordsBean.getCreatedTime())));

    }

    @Override
    public int setLayout() {
        return R.layout.item_comment_to_me_list_layout;
    }

    /**
     * Row views, pointed at the current row by each ButterKnife.bind call.
     */
    @BindView(R.id.item_comment_to_me_pic)
    NiceImageView itemCommentToMePic;
    @BindView(R.id.item_comment_to_me_name)
    TextView itemCommentToMeName;
    @BindView(R.id.item_comment_to_me_time)
    TextView itemCommentToMeTime;
    @BindView(R.id.item_comment_to_me_content)
    TextView itemCommentToMeContent;
    @BindView(R.id.item_comment_to_me_article)
    TextView itemCommentToMeArticle;
    @BindView(R.id.item_comment_to_me_medal)
    HistoryViewGroup itemCommentToMeMedal;

    public CommentToMeAdapter(Context context, List<CommentMeResponse.RecordsBean> datas) {
        super(context, datas);
        this.topicBeans = datas;
        this.mContext = context;
    }
}
