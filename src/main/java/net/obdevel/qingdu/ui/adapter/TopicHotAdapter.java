/*
 * Binds one post record to each row of a list. Every getView call first points the adapter's
 * shared view fields at that row's views, then fills the topic chip, counts, image, author, time,
 * text and tags from the record at that position. Taps are sent to the optional ICommentContent
 * callback with the row position, and listeners are only attached if the callback is set when the
 * row binds. isTopic hides the topic chip in every row, and isOwn is passed to the more callback
 * unchanged. Collapsed records that have an image show at most 100 characters of text, followed by
 * a "全文" link that expands the text in place.
 */
package net.obdevel.qingdu.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.util.DateUtil;
import net.obdevel.qingdu.base.BaseViewHolder;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.net.request.ArticleRequest;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;
import net.obdevel.qingdu.view.TextViewFixTouchConsume;

public class TopicHotAdapter extends BasicAdapter<ArticleResponse.RecordsBean> {
    /**
     * These fields hold the views of whichever row was bound most recently, because getView
     * rebinds them to the current item view on every call.
     */
    @BindView(R.id.item_topic_hot_pic)
    NiceImageView itemTopicHotPic;
    @BindView(R.id.item_topic_hot_author)
    TextView itemTopicHotAuthor;
    @BindView(R.id.item_topic_hot_time)
    TextView itemTopicHotTime;
    @BindView(R.id.item_topic_hot_content)
    TextViewFixTouchConsume itemTopicHotContent;
    @BindView(R.id.item_topic_hot_image)
    NiceImageView itemTopicHotImage;
    @BindView(R.id.item_topic_hot_collection)
    TextView itemTopicHotCollection;
    @BindView(R.id.item_topic_hot_comment)
    TextView itemTopicHotComment;
    @BindView(R.id.item_topic_hot_like)
    TextView itemTopicHotLike;
    @BindView(R.id.item_topic_hot_bottom)
    LinearLayout itemTopicHotBottom;
    @BindView(R.id.item_topic_hot_more)
    ImageView itemTopicHotMore;
    @BindView(R.id.shape_my_collect_topic)
    TextView shapeMyCollectTopic;
    @BindView(R.id.item_topic_hot_label)
    HistoryViewGroup itemTopicHotLabel;
    @BindView(R.id.root_linear)
    LinearLayout rootLinear;
    @BindView(R.id.item_topic_hot_medal)
    HistoryViewGroup itemTopicHotMedal;
    private Context mContext;
    private ICommentContent commentContent;

    /**
     * This is the same list object the caller passed in. getView reads every record from it by
     * position at bind time.
     */
    List<ArticleResponse.RecordsBean> topicBeans;
    private int screen_width;
    private boolean isOwn;
    private boolean isTopic;
    private List<ArticleRequest.TagsBean> historyList;
    private List<PersonalResponse.BadgesBean> historyMedalList;


    public ICommentContent getCommentContent() {
        return commentContent;
    }

    /**
     * Set this before rows bind. getView checks for null during each bind and attaches no tap
     * listeners while it is unset.
     */
    public void setCommentContent(ICommentContent commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * isOwn only travels to the more callback. isTopic hides the topic chip for every row of this
     * adapter.
     */
    public TopicHotAdapter(Context context, List<ArticleResponse.RecordsBean> topicBeans, int screen_width, boolean isOwn, boolean isTopic) {
        super(context, topicBeans);
        this.topicBeans = topicBeans;
        this.mContext = context;
        this.screen_width = screen_width;
        this.isOwn = isOwn;
        this.isTopic = isTopic;
        historyList = new ArrayList<>();
        historyMedalList = new ArrayList<>();
    }

    @Override
    public int setLayout() {
        return R.layout.item_topic_hot_layout;
    }


    /**
     * The listeners capture position and bean as they are at this bind. Callbacks therefore report
     * the index the row had when it was bound.
     */
    @Override
    public void getView(BaseViewHolder holder, final int position) {
        // This must run before any other line, because everything below writes through the fields
        // that this call repoints at the row's views.
        ButterKnife.bind(this, holder.itemView);
        final ArticleResponse.RecordsBean bean = topicBeans.get(position);
        if (commentContent != null) {
            itemTopicHotAuthor.setOnClickListener(v -> commentContent.gotoHome(position, 1));
            itemTopicHotPic.setOnClickListener(v -> commentContent.gotoHome(position, 1));
            itemTopicHotCollection.setOnClickListener(v -> commentContent.collection(position, bean.getCollect()));
            itemTopicHotLike.setOnClickListener(v -> commentContent.like(position, bean.getLike()));
            itemTopicHotComment.setOnClickListener(v -> commentContent.comment(position));
            shapeMyCollectTopic.setOnClickListener(v -> commentContent.topic(position, 1));
            // The second argument is 1 when the record has an image URI and 0 otherwise. For
            // example, a post with an image and isOwn true calls more(position, 1, true).
            itemTopicHotMore.setOnClickListener(v -> commentContent.more(position, !TextUtils.isEmpty(bean.getImageUri()) ? 1 : 0, isOwn));
        }
        // Outside topic lists the chip shows "#" plus the topic title. For example, a title "Rain"
        // shows "#Rain". An empty title hides the chip.
        if (isTopic) {
            shapeMyCollectTopic.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(bean.getTopic().getTitle())) {
                shapeMyCollectTopic.setVisibility(View.GONE);
            } else {
                shapeMyCollectTopic.setVisibility(View.VISIBLE);
                shapeMyCollectTopic.setText("#" + bean.getTopic().getTitle());
                shapeMyCollectTopic.setTypeface(YQApplication.typeface);
            }

        }
        itemTopicHotCollection.setText(TextUtil.formatCount(bean.getCollect(), false));
        itemTopicHotLike.setText(TextUtil.formatCount(bean.getLike(), false));
        itemTopicHotComment.setText(TextUtil.formatCount(bean.getComment(), false));
        // Each branch sets both the drawable and the text colour, so a reused row never keeps the
        // other state's icon or colour. The like block below follows the same pattern.
        if (bean.isIsSubscribing()) {
            Drawable pressed = mContext.getResources().getDrawable(R.drawable.discover_collect_selected);
            itemTopicHotCollection.setCompoundDrawablesWithIntrinsicBounds(pressed, null, null, null);
            itemTopicHotCollection.setTextColor(mContext.getResources().getColor(R.color.collect_choose_color));
        } else {
            Drawable pressed = mContext.getResources().getDrawable(R.drawable.discover_collect_normal);
            itemTopicHotCollection.setCompoundDrawablesWithIntrinsicBounds(pressed, null, null, null);
            itemTopicHotCollection.setTextColor(mContext.getResources().getColor(R.color.collect_un_choose_color));
        }
        if (bean.isIsLiking()) {
            Drawable pressed = mContext.getResources().getDrawable(R.drawable.discover_like_selected);
            itemTopicHotLike.setCompoundDrawablesWithIntrinsicBounds(pressed, null, null, null);
            itemTopicHotLike.setTextColor(mContext.getResources().getColor(R.color.collect_choose_color));
        } else {
            Drawable pressed = mContext.getResources().getDrawable(R.drawable.discover_like_normal);
            itemTopicHotLike.setCompoundDrawablesWithIntrinsicBounds(pressed, null, null, null);
            itemTopicHotLike.setTextColor(mContext.getResources().getColor(R.color.collect_un_choose_color));
        }

        // An empty URI hides the image. Otherwise Glide loads the URI and shows shape_pic_bg both
        // while loading and on error.
        if (TextUtils.isEmpty(topicBeans.get(position).getImageUri())) {
            itemTopicHotImage.setVisibility(View.GONE);
        } else {
            itemTopicHotImage.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.shape_pic_bg)
                    .placeholder(R.drawable.shape_pic_bg);
            Glide.with(itemTopicHotImage.getContext())
                    .load(topicBeans.get(position).getImageUri())
                    .apply(options)
                    .into(itemTopicHotImage);
        }
        // The record's created time is turned into a Date, then shown as a time relative to now.
        itemTopicHotTime.setText(DateUtil.formatRelativeToNow(DateUtil.toDate(bean.getCreatedTime())));
        // Without an author, the name is emptied, the avatar is the circle placeholder and the
        // medals are hidden, so a reused row shows none of an earlier author's.
        if (topicBeans.get(position).getAuthor() != null) {
            itemTopicHotAuthor.setText(topicBeans.get(position).getAuthor().getNickname());
            // A non-empty colour string is parsed with Color.parseColor, which throws
            // IllegalArgumentException for text it can't parse. An empty string falls back to
            // normal_hot_topic.
            if (!TextUtils.isEmpty(topicBeans.get(position).getAuthor().getNicknameColor())){
                itemTopicHotAuthor.setTextColor(Color.parseColor(topicBeans.get(position).getAuthor().getNicknameColor()));
            } else {
                itemTopicHotAuthor.setTextColor(mContext.getResources().getColor(R.color.normal_hot_topic));
            }
            if (!TextUtils.isEmpty(topicBeans.get(position).getAuthor().getAvatar())) {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.shape_circle_head)
                        .placeholder(R.drawable.shape_circle_head);
                Glide.with(itemTopicHotPic.getContext())
                        .load(topicBeans.get(position).getAuthor().getAvatar())
                        .apply(options)
                        .into(itemTopicHotPic);
            } else {
                itemTopicHotPic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_circle_head));
            }
            CommonUtils.showMedalBadges(mContext, itemTopicHotMedal, topicBeans.get(position).getAuthor().getBadges(), 14);
        } else {
            itemTopicHotAuthor.setText("");
            // Clearing cancels any Glide load still pending on this view. Without it, an avatar
            // from an earlier bind could arrive later and replace the placeholder.
            Glide.with(itemTopicHotPic.getContext()).clear(itemTopicHotPic);
            itemTopicHotPic.setImageDrawable(mContext.getResources().getDrawable(R.drawable.shape_circle_head));
            CommonUtils.showMedalBadges(mContext, itemTopicHotMedal, null, 14);
        }
        String content = topicBeans.get(position).getContent();
        int isExpand = topicBeans.get(position).getState();

        //状态 1 为展开状态，没有图片时始终展开
        isExpand = TextUtils.isEmpty(topicBeans.get(position).getImageUri()) ? 1 : isExpand;
        Resources resources = mContext.getResources();
        // Full text is shown, with no line or width limit, in three cases: the content is empty,
        // the record is expanded (state 1 or no image), or the content has at most 100 characters.
        if (!TextUtils.isEmpty(content)) {
            if (isExpand != 1) {
                // Example: a 150-character post with an image and state 0 shows characters 0 to
                // 99, then "…", then the blue "全文" link.
                if (content.length() > 100) {
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    String contentStr = content.substring(0, 100) + "…";
                    SpannableString contentBuilder = new SpannableString(contentStr);
                    SpannableString opBuilder = new SpannableString("全文");
                    // The blue colour and the click span below both cover the whole two-character
                    // "全文" label.
                    opBuilder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.color_blue_get_code)), 0, opBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Tapping "全文" shows the whole text in place, in the tapped view (the shared
                    // field may point at a row bound later), and reports expand(position) when a
                    // callback is set.
                    ClickableSpan fullTextSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            ((TextView) view).setMaxLines(Integer.MAX_VALUE);
                            ((TextView) view).setMaxEms(Integer.MAX_VALUE);
                            ((TextView) view).setText(content);
                            if (commentContent != null) {
                                commentContent.expand(position);
                            }
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            // This keeps ClickableSpan's normal drawing but turns off its default
                            // underline.
                            ds.setUnderlineText(false);
                        }
                    };
                    opBuilder.setSpan(fullTextSpan, 0, opBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //利用spanableStringBuilder拼接前后的字符串内容，形成一个整体
                    ssb.append(contentBuilder);
                    ssb.append(opBuilder);
                    itemTopicHotContent.setText(ssb);
                    // Spans in a TextView only receive clicks through a movement method. This one
                    // comes from TextViewFixTouchConsume.
                    itemTopicHotContent.setMovementMethod(TextViewFixTouchConsume.LocalLinkMovementMethod.getInstance());

                } else {
                    // Setting both limits to Integer.MAX_VALUE lifts any line or width cap left by
                    // the layout or by an earlier bind of this view.
                    itemTopicHotContent.setMaxEms(Integer.MAX_VALUE);
                    itemTopicHotContent.setMaxLines(Integer.MAX_VALUE);
                    itemTopicHotContent.setText(content);
                }
            } else {
                itemTopicHotContent.setMaxEms(Integer.MAX_VALUE);
                itemTopicHotContent.setMaxLines(Integer.MAX_VALUE);
                itemTopicHotContent.setText(content);
            }
        } else {
            itemTopicHotContent.setMaxEms(Integer.MAX_VALUE);
            itemTopicHotContent.setMaxLines(Integer.MAX_VALUE);
            itemTopicHotContent.setText(content);
        }
        // Tag chips are rebuilt from scratch on every bind.
        showInViewGroup(topicBeans.get(position).getTags());
    }

    /**
     * Rebuilds the tag chips from the given list.
     */
    private void showInViewGroup(List<ArticleRequest.TagsBean> tags) {
        // Removing the old views first stops chips from an earlier bind piling up. Null tags leave
        // the group empty.
        itemTopicHotLabel.removeAllViews();
        if (tags == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        int count = tags.size();
        for (int i = 0; i < count; i++) {
            View labelView = inflater.inflate(R.layout.item_lebel_list, null);
            TextView name = labelView.findViewById(R.id.item_label_content);
            AppCompatImageView icon = labelView.findViewById(R.id.item_label_img);
            name.setText(tags.get(i).getName());
            // Only a non-empty colour changes the icon and the text colour. An empty one leaves
            // both as the layout inflated them.
            String iconName = "ic_label0";
            if (!TextUtils.isEmpty(tags.get(i).getColor())) {
                // Matching is exact and case-sensitive. The four listed strings pick ic_label3,
                // ic_label1, ic_label0 and ic_label2. Any other string, for example a lowercase
                // spelling of a listed one, gets ic_label0 but still has its text coloured from
                // that string.
                switch (tags.get(i).getColor()) {
                    case "#3A5C8A":
                        iconName = "ic_label3";
                        break;

                    case "#8A663A":
                        iconName = "ic_label1";
                        break;

                    case "#3A8A80":
                        iconName = "ic_label0";
                        break;

                    case "#8A3A3A":
                        iconName = "ic_label2";
                        break;
                    default:
                        iconName = "ic_label0";
                        break;
                }
                // The drawable is looked up by name when the code runs. If the name is not found,
                // getIdentifier returns 0, and getDrawable(0) throws Resources.NotFoundException.
                int iconId = mContext.getResources().getIdentifier(iconName, "drawable", mContext.getPackageName());
                icon.setImageDrawable(mContext.getResources().getDrawable(iconId));
                // The tag's raw colour string is parsed here, so text that Color.parseColor can't
                // read throws.
                name.setTextColor(Color.parseColor(tags.get(i).getColor()));
            }
            itemTopicHotLabel.addView(labelView);
        }

    }
}
