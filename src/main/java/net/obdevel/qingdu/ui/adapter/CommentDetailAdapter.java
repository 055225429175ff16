/*
 * Fills one comment row in a list with the author's avatar, the name in an optional custom colour,
 * medal badges, a like count with a liked or unliked icon, a relative time and the comment text.
 * When the comment answers another user, the text becomes the "回复" label, then a tappable orange "
 * @nickname:" tag, then the content. Taps on the avatar, name, like icon and replier tag go to the
 * ICommentContent set through setCommentContent, along with the row position. With no receiver
 * set, the row is only filled and taps do nothing.
 */
package net.obdevel.qingdu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.util.DateUtil;
import net.obdevel.qingdu.base.BaseViewHolder;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.net.response.CommentResponse;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;
import net.obdevel.qingdu.view.TextViewFixTouchConsume;

public class CommentDetailAdapter extends BasicAdapter<CommentResponse.RecordsBean> {
    /**
     * Holds the list given to the constructor; getView indexes it by position, so position must be
     * below its size.
     */
    List<CommentResponse.RecordsBean> recordsAllBean;

    /**
     * Receiver of row taps; it may stay null, and then getView attaches no click listeners and a
     * tap on the replier tag does nothing.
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
    public void getView(BaseViewHolder holder, final int position) {
        // Must run first: it points the @BindView fields at this row's views, and every field read
        // below depends on that; the fields keep referring to the last row bound.
        ButterKnife.bind(this, holder.itemView);
        RequestOptions mOption = new RequestOptions()
                .error(R.drawable.shape_circle_head)
                .placeholder(R.drawable.shape_circle_head);
        // The circle drawable shows while the avatar loads and also when the load fails.
        Glide.with(mContext).load(this.recordsAllBean.get(position).getAuthor().getAvatar()).apply(mOption).into(commentContentDetailPic);


        // The like icon sits at the left of the like text; both branches set it, so a reused row
        // does not show the previous comment's state.
        if (this.recordsAllBean.get(position).isIsLiking()){
            commentContentDetailLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.discover_detail_like_selected),null,null,null);
        }else{
            commentContentDetailLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.discover_detail_like_normal),null,null,null);
        }
        commentContentDetailAuthor.setText(this.recordsAllBean.get(position).getAuthor().getNickname());
        // The author's colour when a value is present, else the layout's default, so a reused row
        // keeps no earlier colour. Color.parseColor throws IllegalArgumentException on a string it
        // cannot parse.
        if (!TextUtils.isEmpty(this.recordsAllBean.get(position).getAuthor().getNicknameColor())){
            commentContentDetailAuthor.setTextColor(Color.parseColor(this.recordsAllBean.get(position).getAuthor().getNicknameColor()));
        }else{
            commentContentDetailAuthor.setTextColor(mContext.getResources().getColor(R.color.normal_hot_topic));
        }

        CommonUtils.showMedalBadges(mContext,itemCommentDetailMedal,this.recordsAllBean.get(position).getAuthor().getBadges(),13);
        commentContentDetailLike.setText(TextUtil.formatCount(this.recordsAllBean.get(position).getLike(),false));
        commentContentDetailTime.setText(DateUtil.formatRelativeToNow(DateUtil.toDate(this.recordsAllBean.get(position).getCreatedTime())));

        // Without a replier the plain content is shown; with one, three pieces are joined in
        // order: the label, the styled tag, then the content.
        if (this.recordsAllBean.get(position).getReplier() == null){
            commentContentDetailContent.setText(this.recordsAllBean.get(position).getContent());
        }else{
            // Example: a replier named "xy" gives " @xy:", which is 5 characters, so both spans
            // below cover 0 to 5 of the tag and none of the content.
            String replierTag = " @" +this.recordsAllBean.get(position).getReplier().getNickname()+":";
            String strContent = this.recordsAllBean.get(position).getContent();
            SpannableStringBuilder sponny = new SpannableStringBuilder("回复");
            SpannableStringBuilder sponnyContent = new SpannableStringBuilder(strContent);
            SpannableStringBuilder sponnyStr = new SpannableStringBuilder();

            SpannableStringBuilder sponnyReplier = new SpannableStringBuilder(replierTag);

            sponnyReplier.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.author_orange)),0,replierTag.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Tapping the tag reports the row position with 2, where avatar and name taps report
            // 1; the null check is made again at tap time.
            sponnyReplier.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (getCommentContent()!=null){
                        getCommentContent().gotoHome(position,2);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mContext.getResources().getColor(R.color.author_orange));
                    ds.setUnderlineText(false);
                }
            },0,replierTag.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // append carries each builder's spans across, so the tag's colour and click survive in
            // the joined text.
            sponnyStr.append(sponny);
            sponnyStr.append(sponnyReplier);
            sponnyStr.append(sponnyContent);
            commentContentDetailContent.setText(sponnyStr);
            // A TextView only passes taps to a ClickableSpan when it has a link movement method;
            // without this the tag would not respond.
            commentContentDetailContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        }
        // Listeners are attached only when a receiver is already set, so setCommentContent has to
        // be called before rows are bound for these taps to work.
        if (getCommentContent()!=null){
            commentContentDetailPic.setOnClickListener(view -> getCommentContent().gotoHome(position,1));
            commentContentDetailAuthor.setOnClickListener(view -> getCommentContent().gotoHome(position,1));
            // The like tap reports the position and 1 to like; the adapter itself does not change
            // the icon or the count here.
            commentContentDetailLike.setOnClickListener(view -> getCommentContent().like(position,1));
        }
    }


    @Override
    public int setLayout() {
        return R.layout.item_comment_detail_list_layout;
    }


    public CommentDetailAdapter(Context context, List<CommentResponse.RecordsBean> datas) {
        super(context, datas);
        this.recordsAllBean = datas;
        this.mContext = context;
    }

    /**
     * Views of the row being bound, reassigned by ButterKnife.bind on each getView call.
     */
    @BindView(R.id.comment_content_detail_pic)
    NiceImageView commentContentDetailPic;
    @BindView(R.id.comment_content_detail_author)
    TextView commentContentDetailAuthor;
    @BindView(R.id.comment_content_detail_time)
    TextView commentContentDetailTime;
    @BindView(R.id.comment_content_detail_like)
    TextView commentContentDetailLike;
    @BindView(R.id.comment_content_detail_content)
    TextViewFixTouchConsume commentContentDetailContent;

    @BindView(R.id.comment_detail_center)
    LinearLayout commentDetailCenter;
    @BindView(R.id.item_comment_detail_medal)
    HistoryViewGroup itemCommentDetailMedal;


}
