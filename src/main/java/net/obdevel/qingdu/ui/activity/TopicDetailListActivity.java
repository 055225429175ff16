/*
 * Shows one topic's detail screen: a collapsing header with the topic cover, title and counts,
 * above a two-page pager of topic lists with a tab strip. onCreate reads a TopicResponse from the
 * launching intent, renders it at once through bindTopicData, then asks the presenter for a fresh
 * copy, which getTopicSuccess swaps in and renders again. Follow and unfollow change the local
 * topic before the request is answered, and the fail callbacks flip it back, so the header follows
 * the shared topic field. Two app bar listeners shrink the tab strip and switch the status bar and
 * the add button as the header collapses. pageName tracks the visible tab so that analytics start
 * and end calls name the same page.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.util.DensityUtil;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.login.LoginFilter;
import net.obdevel.qingdu.login.NetFilter;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.TopicResponse;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.presenter2.TopicListPresenter;
import net.obdevel.qingdu.ui.fragment.TopicListFragment;
import net.obdevel.qingdu.ui.viewImpl.TopicListView;
import net.obdevel.qingdu.view.AppBarStateChangeListener;
import net.obdevel.qingdu.view.NiceImageView;

/**
 * Acts as the TopicListView the presenter reports to; only the topic fetch and the follow and
 * unfollow failure callbacks do any work here.
 */
public class TopicDetailListActivity extends BaseActivity implements TopicListView {

    @BindView(R.id.topic_detail_tab_layout)
    XTabLayout topicDetailTabLayout;
    @BindView(R.id.top_detail_list_view_pager)
    ViewPager topDetailListViewPager;
    @BindView(R.id.topic_detail_toolbar)
    Toolbar toolbar;
    @BindView(R.id.topic_detail_list_collection)
    TextView topicDetailListCollection;
    @BindView(R.id.topic_detail_list_comment)
    TextView topicDetailListComment;
    @BindView(R.id.topic_detail_list_like)
    TextView topicDetailListLike;
    @BindView(R.id.item_topic_hot_bottom)
    LinearLayout itemTopicHotBottom;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.center_appbar_layout)
    AppBarLayout centerAppbarLayout;
    @BindView(R.id.topic_detail_tab_back)
    ImageView topicDetailTabBack;
    @BindView(R.id.topic_detail_title)
    TextView topicDetailTitle;
    @BindView(R.id.topic_detail_ng)
    NiceImageView topicDetailNg;
    @BindView(R.id.topic_detail_attention)
    TextView topicDetailAttention;
    @BindView(R.id.topic_detail_title1)
    TextView topicDetailTitle1;
    @BindView(R.id.topic_detail_en_title)
    TextView topicDetailEnTitle;
    @BindView(R.id.topic_detail_shape_ng)
    NiceImageView topicDetailShapeNg;
    @BindView(R.id.topic_detail_list_title)
    TextView topicDetailListTitle;
    @BindView(R.id.topic_detail_list_comment_title)
    TextView topicDetailListCommentTitle;
    @BindView(R.id.topic_detail_list_like_title)
    TextView topicDetailListLikeTitle;
    @BindView(R.id.topic_detail_add_new)
    TextView textViewAdd;

    /**
     * Page titles indexed by the same position as fragments in the pager adapter, so both arrays
     * must keep the same length and order.
     */
    private String[] tabTitles = {"最新", "热门"};
    private int selectedTab = 0;
    private boolean isNewestTab = true;
    private Fragment[] fragments;
    private TopicListPresenter presenter;

    /**
     * Analytics name of the visible tab; it starts as the first tab's name because the pager opens
     * on position 0, and onPageSelected, onResume and onPause all read it.
     */
    private String pageName = "topic_detail_newest";


    /**
     * Set from the intent extra in onCreate, changed in place by the follow toggle and its failure
     * callbacks, and replaced wholesale by getTopicSuccess.
     */
    private TopicResponse topic;

    @SingleClick
    @LoginFilter(loginDefine = 0)
    @NetFilter
    public void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.topic_detail_add_new:
                // Passes the topic title, not the id, under the extra key topic.
                Intent intent = new Intent(getApplicationContext(), PublishChooseActivity.class);
                intent.putExtra("topic", topic.getTitle());
                startActivity(intent);
                break;
            case R.id.topic_detail_attention:
                // Optimistic follow toggle: the request matches the state before the click, then
                // the state and collect count flip at once. Example: not subscribed with collect
                // 10 sends attentionTopic and then shows subscribed with 11.
                if (topic.isIsSubscribing()) {
                    presenter.unsubscribeTopic(getApplicationContext(), 0, topic.getId());
                } else {
                    presenter.attentionTopic(getApplicationContext(), 0, topic.getId());
                }
                // Must come after the branch above, which reads the state before the click.
                topic.setIsSubscribing(!topic.isIsSubscribing());
                // Reads the state just flipped, so a new follow adds one and an unfollow subtracts
                // one.
                topic.setCollect(topic.isIsSubscribing() ? topic.getCollect() + 1 : topic.getCollect() - 1);
                refreshCounts();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail_list);

        // Binding must happen before any listener below touches the bound views.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);

        // Alpha runs from 1 with the header fully expanded to 0 fully collapsed, computed from the
        // offset over the total scroll range.
        centerAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            float lastOffset = 1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //滚动时的百分比
                if (lastOffset == verticalOffset) {
                    return;
                }
                // Example: range 400 and offset -100 give alpha 0.75, so the divider becomes 1.5dp
                // by 11.25dp in pixels and the strip takes 75 percent of screenWidth; at offset 0
                // alpha is 1 and the width goes back to MATCH_PARENT.
                float range = appBarLayout.getTotalScrollRange();
                float alpha = 1.0f - Math.abs(verticalOffset) / range;
                topicDetailTabLayout.setDividerSize(
                        (int) (DensityUtil.dpToPx(getApplicationContext(), 2.0f) * alpha),
                        (int) (DensityUtil.dpToPx(getApplicationContext(), 15.0f) * alpha));
                // The clamp affects the width only, since the divider already used the raw alpha:
                // offset -300 of 400 gives alpha 0.25, which shrinks the divider to a quarter
                // while the strip stays at half the screen width.
                if (alpha <= 0.5f) {
                    alpha = 0.5f;
                }
                YQLog.logError(alpha + "-----------");
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topicDetailTabLayout.getLayoutParams();
                if (alpha >= 1) {
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = (int) (YQApplication.screenWidth * alpha);
                }
                // Stored so that a repeated callback with the same offset returns early without
                // another layout pass.
                lastOffset = verticalOffset;
                topicDetailTabLayout.setLayoutParams(layoutParams);
            }
        });


        // Reacts to discrete header states rather than to the continuous offset handled above.
        centerAppbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {

                Log.d("STATE", state.name());

                // Expanded: the status bar goes translucent over the cover, the tab-row back icon
                // hides, and the add button slides back into place.
                if (state == State.EXPANDED) {
                    //拉伸状态
                    StatusBarUtil.setTranslucentForImageView(TopicDetailListActivity.this, 0, null);
                    StatusBarUtil.setLightMode(TopicDetailListActivity.this);
                    toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
                    topicDetailTabBack.setVisibility(View.GONE);
                    showBottomView(textViewAdd);
                    YQLog.logError("---EXPANDED---");
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    StatusBarUtil.setColor(TopicDetailListActivity.this, getResources().getColor(R.color.white), 0);
                    StatusBarUtil.setLightMode(TopicDetailListActivity.this);
                    // The back icon next to the tabs is shown only while collapsed; it and the
                    // toolbar navigation both finish the activity.
                    topicDetailTabBack.setVisibility(View.VISIBLE);
                    YQLog.logError("---COLLAPSED---");

                    // Slides the add button down by its own height plus 30dp; showBottomView in
                    // the other states resets translationY to 0.
                    textViewAdd.animate()
                            .translationY(textViewAdd.getHeight() + DensityUtil.dpToPx(getApplicationContext(), 30.0f))
                            .setInterpolator(new LinearInterpolator())
                            .start();
                } else {
                    //中间状态
                    topicDetailTabBack.setVisibility(View.GONE);
                    showBottomView(textViewAdd);
                    StatusBarUtil.setTranslucentForImageView(TopicDetailListActivity.this, 0, null);
                    StatusBarUtil.setLightMode(TopicDetailListActivity.this);
                }
            }
        });

        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        topicDetailTabBack.setOnClickListener(view -> finish());
        // The presenter is attached before requestTopic below so its callbacks have a view to
        // reach; onDestroy detaches it.
        presenter = new TopicListPresenter();
        presenter.attachView(this);

        // The launching intent must carry a serializable TopicResponse under the key topic, since
        // every later step reads its id or fields.
        topic = (TopicResponse) getIntent().getSerializableExtra("topic");


        // Both pages use the same topic id and differ only in the final flag; their order matches
        // tabTitles and the pageName switch.
        fragments = new Fragment[]{
                TopicListFragment.newInstance(3, "", topic.getId(), false),
                TopicListFragment.newInstance(3, "", topic.getId(), true),
        };
        // The intent data is rendered first so the header is filled before the network reply,
        // which arrives through getTopicSuccess.
        bindTopicData();
        // The user id is read from the default MMKV store under the key userId.
        presenter.requestTopic(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), topic.getId());


        topDetailListViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });

        topicDetailTabLayout.setTabMode(XTabLayout.MODE_FIXED);

        topicDetailTabLayout.setupWithViewPager(topDetailListViewPager);

        // Selects the first tab explicitly to match the initial value of pageName.
        topicDetailTabLayout.getTabAt(0).select();
        bindXTabPager(topicDetailTabLayout, topDetailListViewPager);


    }

    @Override
    public void bindXTabPager(XTabLayout topicDetailTabLayout, ViewPager topDetailListViewPager) {
        // Re-applies the tab font while scrolling and on selection, and moves analytics from the
        // old page to the new one.
        topDetailListViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame. position is the leftmost page currently shown.
                String title = topicDetailTabLayout.getTabAt(position).getText().toString();
                applyFont(topicDetailTabLayout, title, position);
            }

            @Override
            public void onPageSelected(int position) {
                String title = topicDetailTabLayout.getTabAt(position).getText().toString();
                applyFont(topicDetailTabLayout, title, position);
                // Ends the old page before pageName changes, so each onPageEnd pairs with the
                // onPageStart that used the same name; positions other than 0 and 1 keep the
                // current name.
                MobclickAgent.onPageEnd(pageName);
                switch (position) {
                    case 0:
                        pageName = "topic_detail_newest";
                        break;
                    case 1:
                        pageName = "topic_detail_hot";
                        break;
                }
                MobclickAgent.onPageStart(pageName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Renders the current topic field into the header; called from onCreate and again with each
     * server reply, and uses the font value from BaseActivity.
     */
    private void bindTopicData() {

        topicDetailTitle.setTypeface(font);
        RequestOptions options = new RequestOptions();
        options.placeholder(getResources().getDrawable(R.drawable.recommend_bg));
        // The placeholder drawable is shown until the cover image loads.
        Glide.with(TopicDetailListActivity.this).load(topic.getCoverUri()).apply(options).into(topicDetailNg);
        topicDetailTitle.setText(topic.getTitle());
        // The follow label and collect count come from refreshCounts, which the follow toggle also
        // calls, so both paths format them the same way.
        refreshCounts();
        topicDetailListComment.setText(TextUtil.formatCount(topic.getComment(), true) + "");
        topicDetailListLike.setText(TextUtil.formatCount(topic.getLike(), true) + "");
        topicDetailListComment.setTypeface(font);
        topicDetailListLike.setTypeface(font);
        topicDetailListCollection.setTypeface(font);
        topicDetailListCommentTitle.setTypeface(font);
        topicDetailListLikeTitle.setTypeface(font);
        topicDetailListTitle.setTypeface(font);
    }

    /**
     * Only the follow label and collect count change on follow actions; the comment and like
     * counts are set in bindTopicData alone.
     */
    public void refreshCounts() {
        topicDetailAttention.setText(topic.isIsSubscribing() ? "已关注" : "关注");
        topicDetailListCollection.setText(TextUtil.formatCount(topic.getCollect(), true) + "");
    }

    @Override
    public void attentionTopicFail(int code, String msg) {
        // Undoes the optimistic change from OnViewClick: the flip restores the earlier state and
        // the count step uses it, so a failed follow goes from subscribed with 11 back to
        // unsubscribed with 10.
        topic.setIsSubscribing(!topic.isIsSubscribing());
        topic.setCollect(topic.isIsSubscribing() ? topic.getCollect() + 1 : topic.getCollect() - 1);
        refreshCounts();
    }

    @Override
    public void unsubscribeTopicFail(int code, String msg) {
        // Same reversal for a failed unfollow: from unsubscribed with 9, the flip restores
        // subscribed and adds one back to 10.
        topic.setIsSubscribing(!topic.isIsSubscribing());
        topic.setCollect(topic.isIsSubscribing() ? topic.getCollect() + 1 : topic.getCollect() - 1);
        refreshCounts();
    }

    @Override
    public void getTopicFail(String msg) {

    }

    @Override
    public void getTopicSuccess(TopicResponse response) {
        // Adopts the server copy and re-renders the whole header from it.
        topic = response;
        bindTopicData();

    }

    @Override
    public void attentionTopicSuccess(int code, String msg) {

    }

    @Override
    public void unsubscribeTopicSuccess(int code, String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate.
        presenter.detachView();
    }

    @Override
    public void getTopicListSuccess(List<TopicResponse> topicList, int total) {

    }

    @Override
    public void getTopicListFail(String msg) {

    }

    private void hideBottomView(TextView view) {
        // The view's layout params must be CoordinatorLayout ones; the slide covers its height
        // plus its bottom margin so it leaves the screen.
        final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        int marginBottom = layoutParams.bottomMargin;
        view.animate()
                .translationY(view.getHeight() + marginBottom)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    private void showBottomView(TextView view) {
        // Returns the view to its laid-out position by clearing any translation.
        view.animate()
                .translationY(0)
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    @Override
    public void onResume() {
        YQLog.logError("topic_detail_onResume" + pageName);
        // Starts the current tab's page each time the screen resumes; onPause ends it under the
        // same name.
        MobclickAgent.onPageStart(pageName);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        YQLog.logError("topic_detail_onPause" + pageName);
    }
}
