package net.obdevel.qingdu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Date;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.util.DateUtil;
import net.obdevel.qingdu.base.BaseViewHolder;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.net.response.ArticleResponse;

/**
 * Binds one album record per row: title, description, date and an optional cover image.
 */
public class DiscoverAdapter extends BasicAdapter<ArticleResponse.RecordsBean> {
    List<ArticleResponse.RecordsBean> topicBeans;

    private Context mContext;

    @Override
    public void getView(BaseViewHolder holder, int position) {
        ButterKnife.bind(this, holder.itemView);
        // The cover URL decides below whether the mask and the background image are used.
        String cover = this.topicBeans.get(position).getAlbumCover();

        itemDiscoverTitle.setTypeface(YQApplication.typeface);
        itemDiscoverTitle.setText(this.topicBeans.get(position).getAlbumTitle());
        itemDiscoverContent.setText(this.topicBeans.get(position).getAlbumDescription());

        itemDiscoverTimeMonth.setTypeface(YQApplication.typeface);
        itemDiscoverTimeDay.setTypeface(YQApplication.typeface);

        // createdTime goes to new Date(long), so it is epoch milliseconds. Within the current year
        // the date is split: the month view gets "/MM" (e.g. "/03") and the day view gets "dd"
        // (e.g. "07"). Otherwise the month view alone holds "yyyy/MM/dd" and the day view is emptied.
        if (DateUtil.isSameYear(new Date(this.topicBeans.get(position).getCreatedTime()), new Date())) {
            itemDiscoverTimeMonth.setText(DateUtil.formatDate(new Date(this.topicBeans.get(position).getCreatedTime()), "/MM"));
            itemDiscoverTimeDay.setText(DateUtil.formatDate(new Date(this.topicBeans.get(position).getCreatedTime()), "dd"));

            itemDiscoverTimeMonth.setTypeface(YQApplication.typeface);

        } else {
            itemDiscoverTimeMonth.setText(DateUtil.formatDate(new Date(this.topicBeans.get(position).getCreatedTime()), "yyyy/MM/dd"));
            itemDiscoverTimeDay.setText("");

        }

        // With a null or empty cover the mask is hidden and no image request is made; an earlier
        // cover (or its pending load) is cleared from a reused row, leaving the placeholder.
        if (TextUtils.isEmpty(cover)) {
            itemDiscoverMask.setVisibility(View.GONE);
            Glide.with(mContext).clear(itemDiscoverBg);
        } else {
            itemDiscoverMask.setVisibility(View.VISIBLE);
            // 153 of 255 is 60% opacity. The mask needs a drawable set in the layout, because
            // getDrawable() is used without a null check.
            itemDiscoverMask.getDrawable().setAlpha(153);
            RequestOptions mOption = new RequestOptions()
                    .placeholder(R.drawable.recommend_bg)
                    .error(R.drawable.recommend_bg);
            Glide.with(mContext).load(cover).apply(mOption).into(itemDiscoverBg);
        }

    }


    @Override
    public int setLayout() {
        return R.layout.item_list_discover_layout;
    }

    @BindView(R.id.item_discover_bg)
    ImageView itemDiscoverBg;
    @BindView(R.id.item_discover_mask)
    ImageView itemDiscoverMask;
    @BindView(R.id.item_discover_times)
    TextView itemDiscoverTimes;
    @BindView(R.id.item_discover_title)
    TextView itemDiscoverTitle;
    @BindView(R.id.item_discover_content)
    TextView itemDiscoverContent;
    @BindView(R.id.item_discover_time_month)
    TextView itemDiscoverTimeMonth;
    @BindView(R.id.item_discover_time_day)
    TextView itemDiscoverTimeDay;

    public DiscoverAdapter(Context context, List<ArticleResponse.RecordsBean> datas) {
        super(context, datas);
        this.topicBeans = datas;
        this.mContext = context;
    }
}
