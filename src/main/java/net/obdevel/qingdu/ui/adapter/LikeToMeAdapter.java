/*
 * Fills each row of a list of likes received: the liker's avatar, a shortened and coloured
 * nickname, the liked content, a suffix chosen by the liked item's type, and a relative time.
 * Views are bound into the adapter's fields at the start of getView and used only after that. When
 * an ICommentContent is set before binding, taps on the avatar or the name call gotoHome with the
 * row position and 1.
 */
package net.obdevel.qingdu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.util.DateUtil;
import net.obdevel.qingdu.base.BaseViewHolder;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.net.response.LikeToMeResponse;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.view.NiceImageView;

public class LikeToMeAdapter extends BasicAdapter<LikeToMeResponse.RecordsBean> {

    List<LikeToMeResponse.RecordsBean> topicBeans;
    @BindView(R.id.item_like_to_me_time)
    TextView itemLikeToMeTime;
    @BindView(R.id.item_like_to_me_pic)
    NiceImageView itemLikeToMePic;
    @BindView(R.id.item_like_to_me_name)
    TextView itemLikeToMeName;
    @BindView(R.id.item_like_to_me_content)
    TextView itemLikeToMeContent;
    @BindView(R.id.item_like_to_me_article)
    TextView itemLikeToMeArticle;
    private Context mContext;

    public ICommentContent getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(ICommentContent commentContent) {
        this.commentContent = commentContent;
    }

    private ICommentContent commentContent;

    public LikeToMeAdapter(Context context, List<LikeToMeResponse.RecordsBean> topicBeans) {
        super(context, topicBeans);
        this.topicBeans = topicBeans;
        this.mContext = context;
    }

    @Override
    public void getView(BaseViewHolder holder, final int position) {
        ButterKnife.bind(this, holder.itemView);
        // Every record must carry a liker, since getLiker() is dereferenced below without a null
        // check.
        LikeToMeResponse.RecordsBean recordsBean = topicBeans.get(position);

        // The round head shape shows while the avatar loads and stays if the load fails.
        RequestOptions requestOptions = new RequestOptions()
                .error(R.drawable.shape_circle_head)
                .placeholder(R.drawable.shape_circle_head);
        Glide
                .with(mContext)
                .load(recordsBean.getLiker().getAvatar())
                .apply(requestOptions)
                .into(itemLikeToMePic);
        if (!TextUtils.isEmpty(recordsBean.getLiker().getNickname())) {
            String name = recordsBean.getLiker().getNickname();
            // Names over five characters are cut, so "abcdefg" (7) becomes "abcde...", while
            // "abcde" is shown whole; an empty nickname leaves the view's text unchanged.
            if (name.length() > 5) {
                itemLikeToMeName.setText(name.substring(0, 5) + "...");
            } else {
                itemLikeToMeName.setText(recordsBean.getLiker().getNickname());
            }
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse. Without a
        // colour the name gets the layout's default one.
        if (!TextUtils.isEmpty(recordsBean.getLiker().getNicknameColor())) {
            itemLikeToMeName.setTextColor(Color.parseColor(recordsBean.getLiker().getNicknameColor()));
        } else {
            itemLikeToMeName.setTextColor(mContext.getResources().getColor(R.color.normal_hot_topic));
        }
        itemLikeToMeContent.setText(recordsBean.getContent());

        // Only the exact type "article" gets " 赞了你的作品"; any other type, null included, gets "
        // 赞了你的评论".
        if ("article".equals(recordsBean.getType())) {
            itemLikeToMeArticle.setText(" 赞了你的作品");
        } else {
            itemLikeToMeArticle.setText(" 赞了你的评论");
        }

        // The created time is parsed to a Date first and then formatted relative to the current
        // time.
        itemLikeToMeTime.setText(DateUtil.formatRelativeToNow(DateUtil.toDate(recordsBean.getCreatedTime())));

        // Checked at bind time, so an ICommentContent set later takes effect only for rows bound
        // afterwards.
        if (commentContent != null) {
            itemLikeToMePic.setOnClickListener(view -> {
                commentContent.gotoHome(position, 1);
            });

            itemLikeToMeName.setOnClickListener(view -> {
                commentContent.gotoHome(position, 1);
            });
        }
    }

    @Override
    public int setLayout() {
        return R.layout.item_like_to_me_list_layout;
    }

}
