/*
 * Fills one row of a user list from a PersonalResponse: nickname, avatar, medal badges, fan count
 * and a follow button. showType is fixed in the constructor and picks which of two image views
 * shows the avatar. It is also passed back through OperationListener when the button is tapped.
 * Non-empty keywords switch rows into search mode, where the button is hidden and the nickname is
 * highlighted; otherwise the button shows the subscribe state. The view fields are rebound on each
 * getView and hold that row's views only during the call.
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
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.base.BaseViewHolder;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

public class AuthorFansAdapter extends BasicAdapter<PersonalResponse> {
    /**
     * The same list given to the superclass constructor; rows are read from it by position.
     */
    List<PersonalResponse> personalResponses;
    private Context mContext;
    private int showType;
    private String keywords;
    private boolean onlyShow;
    private OperationListener operationListener;

    public boolean isOnlyShow() {
        return onlyShow;
    }

    public void setOnlyShow(boolean onlyShow) {
        this.onlyShow = onlyShow;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public OperationListener getOperationListener() {
        return operationListener;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Receives the row position and the adapter's showType when the follow button is tapped.
     */
    public interface OperationListener {
        void operation(int position, int type);
    }

    public AuthorFansAdapter(Context context, List<PersonalResponse> personalResponses, int showType) {
        super(context, personalResponses);
        this.personalResponses = personalResponses;
        this.mContext = context;
        this.showType = showType;
    }

    @BindView(R.id.item_author_attention)
    TextView itemAuthorAttention;
    @BindView(R.id.item_author_pic)
    NiceImageView itemAuthorPic;
    @BindView(R.id.item_author_name)
    TextView itemAuthorName;
    @BindView(R.id.item_author_fans_num)
    TextView itemAuthorFansNum;
    @BindView(R.id.item_author_pic_topic)
    NiceImageView itemAuthorPicTopic;
    @BindView(R.id.tem_author_medal)
    HistoryViewGroup temAuthorMedal;


    @Override
    public void getView(BaseViewHolder baseViewHolder, int position) {
        ButterKnife.bind(this, baseViewHolder.itemView);
        // showType 0 shows itemAuthorPic; any other value shows itemAuthorPicTopic, and the other
        // view is hidden.
        if (showType == 0) {
            itemAuthorPicTopic.setVisibility(View.GONE);
            itemAuthorPic.setVisibility(View.VISIBLE);
        } else {
            itemAuthorPic.setVisibility(View.GONE);
            itemAuthorPicTopic.setVisibility(View.VISIBLE);
        }
        boolean isAttention = personalResponses.get(position).isIsSubscribing();
        // keywords is read at bind time, so rows already on screen keep their mode until they are
        // bound again.
        if (!TextUtils.isEmpty(keywords)) {
            itemAuthorAttention.setVisibility(View.GONE);
            itemAuthorName.setText(TextUtil.highlightMatches(mContext.getResources().getColor(R.color.red_hot_topic), personalResponses.get(position).getNickname(), keywords));
        } else {
            itemAuthorAttention.setVisibility(View.VISIBLE);
            itemAuthorName.setText(personalResponses.get(position).getNickname());
            // Every property is set for both states. A subscribed user gets shape_bind_bg, blue
            // text, "已关注" and no left icon. The null passed for the icon clears any icon set by an
            // earlier bind of the same view.
            itemAuthorAttention.setBackground(isAttention ? mContext.getResources().getDrawable(R.drawable.shape_bind_bg) : mContext.getResources().getDrawable(R.drawable.shape_blue_bg));
            itemAuthorAttention.setText(isAttention ? "已关注" : "关注");
            itemAuthorAttention.setTextColor(isAttention ? mContext.getResources().getColor(R.color.color_blue_get_code) : mContext.getResources().getColor(R.color.white));
            itemAuthorAttention.setCompoundDrawablesWithIntrinsicBounds(isAttention ? null : mContext.getResources().getDrawable(R.drawable.publish_topic),
                    null,
                    null,
                    null);
        }
        CommonUtils.showMedalBadges(mContext, temAuthorMedal, personalResponses.get(position).getBadges(), 13);
        // Passes true to formatCount here; CardPagerAdapter passes false for its counts.
        itemAuthorFansNum.setText("粉丝: " + TextUtil.formatCount(personalResponses.get(position).getFans(), true));
        RequestOptions glideRequestOptions = new RequestOptions()
                .placeholder(mContext.getResources().getDrawable(R.drawable.shape_circle_head));
        // The avatar is loaded into whichever of the two views showType made visible.
        Glide.with(mContext)
                .load(personalResponses.get(position).getAvatar())
                .apply(glideRequestOptions)
                .into(showType == 0 ? itemAuthorPic : itemAuthorPicTopic);
        // The listener is attached in both modes and checks operationListener at tap time, so the
        // listener can be set after rows are bound.
        itemAuthorAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
}
