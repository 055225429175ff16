/*
 * Supplies ViewPager pages that each show one recommended article as a card, with topic tag,
 * counts, author, content, source, background and action buttons. instantiateItem inflates a page
 * and rebinds the adapter's view fields to it with ButterKnife. It then fills the page through
 * bind and records its CardView in mViews, and destroyItem empties that slot again. mData and
 * mViews are parallel lists indexed by page position. Each page's tag holds its position, so
 * getItemPosition can ask the pager to rebuild only the page RecommendFragment reports as current.
 * Taps are forwarded to IRecommendInterface with the page position.
 */
package net.obdevel.qingdu.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.ui.fragment.RecommendFragment;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

public class CardPagerAdapter extends PagerAdapter {
    private List<ArticleResponse.RecordsBean> mData;
    /**
     * One slot per entry of mData, null until that page is instantiated and again after it is
     * destroyed; the constructor and addCardItem add null slots so mViews.set in instantiateItem
     * stays in range.
     */
    private List<CardView> mViews = new ArrayList<>();
    /**
     * Taken from the first bound card's elevation and 0 until a page has been instantiated.
     */
    private float mBaseElevation;
    private Context context;

    @BindView(R.id.shape_recommend_center)
    LinearLayout shapeRecommendCenter;
    @BindView(R.id.shape_recommend_topic)
    TextView shapeRecommendTopic;
    @BindView(R.id.shape_recommend_collection)
    TextView shapeRecommendCollection;
    @BindView(R.id.shape_recommend_like)
    TextView shapeRecommendLike;
    @BindView(R.id.shape_recommend_comment)
    TextView shapeRecommendComment;
    @BindView(R.id.shape_recommend_content)
    TextView shapeRecommendContent;
    @BindView(R.id.shape_recommend_content_linear)
    LinearLayout shapeRecommendContentLinear;
    @BindView(R.id.page_recommend_head)
    NiceImageView pageRecommendHead;
    @BindView(R.id.page_recommend_attention)
    TextView pageRecommendAttention;
    @BindView(R.id.page_recommend_share)
    ImageView pageRecommendShare;
    @BindView(R.id.page_commend_top)
    RelativeLayout pageCommendTop;
    @BindView(R.id.page_commend_bottom)
    LinearLayout pageCommendBottom;
    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.shape_recommend_source)
    TextView shapeRecommendSource;
    @BindView(R.id.page_recommend_linear)
    LinearLayout pageRecommendLinear;
    @BindView(R.id.page_recommend_shape_bg)
    ImageView pageRecommendShapeBg;
    @BindView(R.id.shape_recommend_topic_linear)
    LinearLayout linearTopic;
    @BindView(R.id.page_recommend_bg)
    ImageView pageRecommendBg;
    @BindView(R.id.page_recommend_medal)
    HistoryViewGroup pageRecommendMedal;
    private int screen_width;


    /**
     * data is kept as given, not copied, so addCardItem and removeAllCardItem also change the
     * caller's list.
     */
    public CardPagerAdapter(List<ArticleResponse.RecordsBean> data,Context context,int screen_width) {
        mData = data;
        this.screen_width=screen_width;
        for (int i = 0; i < mData.size(); i++) {
            mViews.add(null);
        }
        this.context=context;
    }
    /**
     * Adds a null view slot with each item to keep both lists the same length; as PagerAdapter
     * requires, the caller has to call notifyDataSetChanged after adding or clearing so the pager
     * sees the new count.
     */
    public void addCardItem(ArticleResponse.RecordsBean recordsBean) {
        mViews.add(null);
        mData.add(recordsBean);
    }
    public void removeAllCardItem(){
        mViews.clear();
        mData.clear();
    }

    private IRecommendInterface recommendInterface;

    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public IRecommendInterface getRecommendInterface() {
        return recommendInterface;
    }

    public void setRecommendInterface(IRecommendInterface recommendInterface) {
        this.recommendInterface = recommendInterface;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.page_recommend_layout, container, false);
        // The inflated view is both added to container and returned as the page's key object,
        // which isViewFromObject compares by identity.
        container.addView(view);
        view.setTag(position);

        // Repoints every @BindView field at this page; bind and the cardView reads below rely on
        // that, and after this call the fields refer to the newest page.
        ButterKnife.bind(this,view);
        bind(mData.get(position), view, position);
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // A destroyed page leaves a null slot, so mViews keeps its size. After removeAllCardItem
        // the pager still destroys its old pages by their old positions, which mViews no longer has.
        if (position < mViews.size()) {
            mViews.set(position, null);
        }
    }


    private void bind(ArticleResponse.RecordsBean recordsBean, View view, int position) {
        // An empty or null title hides the tag; otherwise the tag gets a background alpha of 49
        // out of 255, a leading "#" and YQApplication.font.
        if(TextUtils.isEmpty(recordsBean.getTopic().getTitle())){
            shapeRecommendTopic.setVisibility(View.GONE);
        }else {
            shapeRecommendTopic.getBackground().setAlpha(49);
            shapeRecommendTopic.setVisibility(View.VISIBLE);
            shapeRecommendTopic.setText("#"+recordsBean.getTopic().getTitle());
            shapeRecommendTopic.setTypeface(YQApplication.font);
        }
        shapeRecommendCollection.setText(TextUtil.formatCount(recordsBean.getCollect(),false));
        shapeRecommendLike.setText(TextUtil.formatCount(recordsBean.getLike(),false));
        shapeRecommendComment.setText(TextUtil.formatCount(recordsBean.getComment(),false));
        RequestOptions glideRequestOptions=new RequestOptions()
                .error(R.drawable.shape_circle_head)
                .placeholder(R.drawable.shape_circle_head);
        Glide.with(context).load(recordsBean.getAuthor().getAvatar()).apply(glideRequestOptions).into(pageRecommendHead);
        // measure(0, 0) passes UNSPECIFIED specs of size 0, so the view reports the height its
        // content wants without any parent limit.
        view.measure(0,0);
        int height=view.getMeasuredHeight();
        // A line is estimated at textSize × 1.4 × 1.26, truncated to int, and a third of the lines
        // that fit is used as both max lines and max ems. For example, textSize 40 px gives 70 px
        // per line, so a 1400 px page gives count 20 and caps the content at 6 lines, ending with
        // an ellipsis.
        int count=height/((int)(shapeRecommendContent.getTextSize() * 1.4*1.26));
        YQLog.logError(height+"-----height----------"+(count/3));
        shapeRecommendContent.setMaxLines(count/3);
        shapeRecommendContent.setMaxEms(count/3);
        shapeRecommendContent.setEllipsize(TextUtils.TruncateAt.END);
        shapeRecommendContent.setText(recordsBean.getContent());
        if(!TextUtils.isEmpty(recordsBean.getSource())){
            shapeRecommendSource.setText("出自 "+recordsBean.getSource());
        }else {
            shapeRecommendSource.setText("出自 "+recordsBean.getAuthor().getNickname());
        }
        pageRecommendAttention.setText(recordsBean.getAuthor().getNickname());
        // Without a background URI the view keeps what the layout sets; with one, recommend_bg
        // shows while loading and on failure.
        if(!TextUtils.isEmpty(recordsBean.getBackground())){
            RequestOptions backgroundOptions=new RequestOptions()
                    .placeholder(context.getResources().getDrawable(R.drawable.recommend_bg))
                    .error(context.getResources().getDrawable(R.drawable.recommend_bg));
            Glide.with(context).load(recordsBean.getBackground()).apply(backgroundOptions).into(pageRecommendBg);
        }

        // The collect icon follows isIsSubscribing and the like icon follows isIsLiking; both
        // branches set an icon, so each page shows exactly one state.
        if(recordsBean.isIsSubscribing()){
            shapeRecommendCollection.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.recommend_collect_selected),
                    null, null, null);
        }else {
            shapeRecommendCollection.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.recommend_collect_normal),
                    null, null, null);
        }
        if(recordsBean.isIsLiking()){
            shapeRecommendLike.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.recommend_like_selectedl),
                    null, null, null);
        }else {
            shapeRecommendLike.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.recommend_like_normal),
                    null, null, null);
        }
        // Listeners, the medal badges and the removal of pageRecommendLinear's background happen
        // only when an interface was set before the page was instantiated.
        if (recommendInterface != null) {
            // A tap anywhere on the page reports comment type 1, while the comment button below
            // reports type 0.
            view.setOnClickListener(v -> recommendInterface.comment(position,1));
            pageRecommendLinear.setBackground(null);
            pageRecommendAttention.setOnClickListener(v -> recommendInterface.gotoHome(position));
            CommonUtils.showMedalBadges(context,pageRecommendMedal,recordsBean.getAuthor().getBadges(),12);
            pageRecommendHead.setOnClickListener(v -> recommendInterface.gotoHome(position));
            // Share type is 1 when the article has an image URI and 0 otherwise.
            pageRecommendShare.setOnClickListener(v -> recommendInterface.share(position,!TextUtils.isEmpty(recordsBean.getImageUri())?1:0));
            shapeRecommendTopic.setOnClickListener(v -> recommendInterface.hotTopic(position));
            shapeRecommendCollection.setOnClickListener(v -> recommendInterface.collection(position));
            shapeRecommendComment.setOnClickListener(v -> recommendInterface.comment(position,0));
            shapeRecommendLike.setOnClickListener(v -> recommendInterface.like(position));
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        View view = (View) object;
        // The tag is the Integer set in instantiateItem, so this compares page positions;
        // POSITION_NONE makes the pager destroy and re-instantiate that page on
        // notifyDataSetChanged.
        if (RecommendFragment.getCurrentPage() == (int) view.getTag()) {
            // 当前页面重新渲染
            return POSITION_NONE;
        } else {
            // 其他页面保持不变
            return POSITION_UNCHANGED;
        }

    }
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Callbacks for page actions, each given the position of the page whose view was tapped.
     */
    public interface IRecommendInterface{
        void like(int currentPosition);
        void comment(int currentPosition,int type);
        void collection(int currentPosition);
        void attention(int currentPosition);
        void hotTopic(int currentPosition);
        void gotoHome(int currentPosition);
        void share(int currentPosition,int type);
    }
}
