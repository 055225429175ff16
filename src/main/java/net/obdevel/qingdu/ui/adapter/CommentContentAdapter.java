/*
 * Fills each row of a comment list from a CommentResponse.RecordsBean: avatar, name, badges, text,
 * like icon and count, relative time, and a reply preview. Taps go to an ICommentContent listener
 * by row position. Avatar and name call gotoHome(position, 1), and a reply author's name calls
 * gotoHome(position, 2). The like button calls like, the comment button calls comment, and the
 * preview line or reply count calls commentAll. Span taps read the listener when tapped, but row
 * click handlers are attached only if it was non-null at bind time, so setCommentContent must come
 * before rows are bound.
 */
package net.obdevel.qingdu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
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

public class CommentContentAdapter extends BasicAdapter<CommentResponse.RecordsBean> {
    /**
     * Like every bound field here, this refers to the row currently being filled, because
     * ButterKnife.bind at the start of getView rebinds all of them.
     */
    @BindView(R.id.item_comment_content_pic)
    NiceImageView itemCommentContentPic;
    @BindView(R.id.item_comment_content_name)
    TextView itemCommentContentName;
    @BindView(R.id.item_comment_content_content)
    TextView itemCommentContentContent;
    @BindView(R.id.item_comment_content_time)
    TextView itemCommentContentTime;
    @BindView(R.id.item_comment_content_comment)
    TextView itemCommentContentComment;
    @BindView(R.id.item_comment_content_like)
    TextView itemCommentContentLike;
    @BindView(R.id.comment_content_bottom)
    LinearLayout commentContentBottom;
    @BindView(R.id.comment_content_content_show)
    TextViewFixTouchConsume commentContentContentShow;
    @BindView(R.id.item_comment_content_medal)
    HistoryViewGroup itemCommentContentMedal;
    /**
     * The same list object given to the base class, read here by position for each row.
     */
    List<CommentResponse.RecordsBean> recordsAllBean;
    private Context mContext;

    public ICommentContent getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(ICommentContent commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * Receives row taps. If it is null, span taps do nothing and no row click handlers are
     * attached.
     */
    private ICommentContent commentContent;

    public CommentContentAdapter(Context context, List<CommentResponse.RecordsBean> datas) {
        super(context, datas);
        recordsAllBean = datas;
        this.mContext = context;
    }

    @Override
    public int setLayout() {
        return R.layout.item_comment_list_layout;
    }

    @Override
    public void getView(BaseViewHolder holder, int position) {
        ButterKnife.bind(this, holder.itemView);
        // The circular head shape shows while the avatar loads and when loading fails, so the
        // row's previous image is replaced in both cases.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.shape_circle_head)
                .placeholder(R.drawable.shape_circle_head);
        Glide.with(mContext)
                .load(recordsAllBean.get(position).getAuthor().getAvatar())
                .apply(options)
                .into(itemCommentContentPic);
        // Both branches set the icon on every bind, so a reused row does not keep an earlier
        // item's like state.
        if (recordsAllBean.get(position).isIsLiking()) {
            itemCommentContentLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.discover_detail_like_selected), null, null, null);
        } else {
            itemCommentContentLike.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.discover_detail_like_normal), null, null, null);
        }
        itemCommentContentContent.setText(recordsAllBean.get(position).getContent());
        itemCommentContentName.setText(recordsAllBean.get(position).getAuthor().getNickname());
        // The name is colored only when a color string is present, and that string must parse or
        // Color.parseColor throws. Without one, the name gets the layout's default color.
        if (!TextUtils.isEmpty(recordsAllBean.get(position).getAuthor().getNicknameColor())) {
            itemCommentContentName.setTextColor(Color.parseColor(recordsAllBean.get(position).getAuthor().getNicknameColor()));
        } else {
            itemCommentContentName.setTextColor(mContext.getResources().getColor(R.color.normal_hot_topic));
        }
        CommonUtils.showMedalBadges(mContext, itemCommentContentMedal, recordsAllBean.get(position).getAuthor().getBadges(), 13);
        itemCommentContentLike.setText(TextUtil.formatCount(recordsAllBean.get(position).getLike(), false));
        // The stored creation time string is parsed to a Date first, then shown relative to now.
        itemCommentContentTime.setText(DateUtil.formatRelativeToNow(DateUtil.toDate(recordsAllBean.get(position).getCreatedTime())));
        // Three cases for the preview. A count of 0 hides it, and more than 1 shows the first
        // reply's author plus the total. Exactly 1, or any negative count, falls to the last
        // branch and shows that reply's author and text.
        int count = recordsAllBean.get(position).getTotalReplies();
        if (count == 0) {
            commentContentContentShow.setVisibility(View.GONE);
        } else if (count > 1) {
            commentContentContentShow.setVisibility(View.VISIBLE);
            // Unlike the single-reply branch, nothing here catches an exception, so whenever the
            // total exceeds one, getReplies() must hold at least one reply with an author.
            String name = recordsAllBean.get(position).getReplies().get(0).getAuthor().getNickname();
            String allComment = "共" + count + "条回复";
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            SpannableStringBuilder nameBuilder = new SpannableStringBuilder(name);
            SpannableStringBuilder countBuilder = new SpannableStringBuilder(allComment);
            // Each part gets its own colour span (one span object can hold only one range in the
            // combined text), and append copies each part's spans into it. For example, with
            // count 5 and name "A" the result is "A 等人 共5条回复". Tapping "A" calls
            // gotoHome(position, 2), and tapping the count part calls commentAll(position).
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_blue_get_code));
            nameBuilder.setSpan(foregroundColorSpan, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_blue_get_code)), 0, allComment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // SPAN_EXCLUSIVE_EXCLUSIVE stops both spans from growing over text added at their
            // edges, so the appended " 等人 " stays uncolored and does not respond to taps.
            nameBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (commentContent != null) {
                        commentContent.gotoHome(position, 2);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // super applies the default link styling, and turning the underline off
                    // afterwards leaves the name without one.
                    ds.setUnderlineText(false);
                }
            }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            countBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (commentContent != null) {
                        commentContent.commentAll(position);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, 0, allComment.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableStringBuilder.append(nameBuilder);
            spannableStringBuilder.append(" 等人 ");
            spannableStringBuilder.append(countBuilder);
            commentContentContentShow.setText(spannableStringBuilder);
            // ClickableSpan.onClick only fires when the TextView has a link-handling movement
            // method. The one used here is TextViewFixTouchConsume's LocalLinkMovementMethod.
            commentContentContentShow.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
        } else {
            // Any exception while building the single-reply line (no reply or no reply author) is
            // caught, and the preview is hidden rather than keep a reused row's text.
            try {

                commentContentContentShow.setVisibility(View.VISIBLE);
                // ": " is added before the span is set, so the color and tap range cover the
                // separator too. For example, author "B" and reply "hi" give "B: hi" with "B: "
                // blue and tappable.
                String name = recordsAllBean.get(position).getReplies().get(0).getAuthor().getNickname() + ": ";
                String contentShow = recordsAllBean.get(position).getReplies().get(0).getContent();
                SpannableStringBuilder sStringBuilder = new SpannableStringBuilder();
                SpannableStringBuilder nameBuilder = new SpannableStringBuilder(name);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_blue_get_code));
                nameBuilder.setSpan(foregroundColorSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (commentContent != null) {
                            commentContent.gotoHome(position, 2);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                sStringBuilder.append(nameBuilder);
                // The reply text is appended without spans, so it keeps the view's own color and a
                // tap on it does not reach gotoHome.
                sStringBuilder.append(contentShow);
                commentContentContentShow.setText(sStringBuilder);
                commentContentContentShow.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());
            }catch (Exception e){
                commentContentContentShow.setVisibility(View.GONE);
            }

        }
        // With no listener, this bind sets no handlers, and any set by an earlier bind of the same
        // row view stay in place.
        if(commentContent!=null){
            // A tap on the preview line calls commentAll for this row, the same action as the
            // reply-count span.
            commentContentContentShow.setOnClickListener(v -> commentContent.commentAll(position));
            itemCommentContentPic.setOnClickListener(v -> commentContent.gotoHome(position, 1));
            itemCommentContentName.setOnClickListener(v -> commentContent.gotoHome(position, 1));
            itemCommentContentLike.setOnClickListener(v -> commentContent.like(position, 1));
            itemCommentContentComment.setOnClickListener(v -> commentContent.comment(position));
        }

    }


}
