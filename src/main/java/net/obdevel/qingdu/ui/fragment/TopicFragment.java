/*
 * Builds the topic screen: a horizontal list of hot topics loaded through TopicPresenter, with
 * pull-to-refresh and a StateLayout that switches between loading, content, empty and error. Below
 * it, a tabbed ViewPager holds three TopicListFragment pages. Any refresh, whether pulled, retried
 * or requested through refresh(), reloads the hot topics and posts a RefreshAttentionEvent on the
 * default EventBus. currentPageName holds the analytics name of the visible tab, and page changes,
 * resume, pause and hidden changes close the old name and open the current one with MobclickAgent
 * so starts and ends stay paired.
 */
package net.obdevel.qingdu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.androidkun.xtablayout.XTabLayout;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.event.RefreshAttentionEvent;
import net.obdevel.qingdu.net.response.TopicResponse;
import net.obdevel.qingdu.stateswitch.EmptyState;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.stateswitch.StateLayoutListeners;
import net.obdevel.qingdu.ui.BaseFragment;
import net.obdevel.qingdu.ui.activity.SearchActivity;
import net.obdevel.qingdu.ui.activity.TopicActivity;
import net.obdevel.qingdu.ui.activity.TopicDetailListActivity;
import net.obdevel.qingdu.ui.adapter.TopicAdapter;
import net.obdevel.qingdu.ui.presenter2.TopicPresenter;
import net.obdevel.qingdu.ui.viewImpl.TopicView;
import net.obdevel.qingdu.util.DensityUtil;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.view.RecycleViewDivider;

import org.greenrobot.eventbus.EventBus;

public class TopicFragment extends BaseFragment implements TopicView {

    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;

    @BindView(R.id.discover_tab_layout)
    XTabLayout discoverTabLayout;
    @BindView(R.id.discover_view_pager)
    ViewPager discoverViewPager;
    @BindView(R.id.edt_topic_search)
    TextView edtTopicSearch;

    private TopicAdapter topicAdapter;
    private TopicPresenter presenter;

    @BindView(R.id.topic_list_header)
    MaterialHeader materialHeader;
    @BindView(R.id.topic_list_refreshLayout)
    SmartRefreshLayout topicListRefreshLayout;
    @BindView(R.id.topic_state_layout)
    StateLayout topicStateLayout;
    @BindView(R.id.topic_to_all_topic)
    TextView txtAllTopic;

    Unbinder unbinder;
    List<TopicResponse> topics=new ArrayList<>();
    @BindView(R.id.topic_hot_title)
    TextView txtHotTitle;

    private String[] titles = null;

    /**
     * The three pages are built once with the fragment and reused; their order matches titles and
     * the names chosen in onPageSelected for positions 0, 1 and 2.
     */
    TopicListFragment choiceFragment = TopicListFragment.newInstance(4,"");
    TopicListFragment newestFragment = TopicListFragment.newInstance(5,"");
    TopicListFragment attentionFragment =  TopicListFragment.newInstance(6,"");

    private TopicListFragment[] pages = null;

    /**
     * Starts as the name for page 1 because onCreateView selects tab 1 before the page listener
     * that would set this name is added.
     */
    private String currentPageName = "topic_newest_article";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic, container,false);
        unbinder = ButterKnife.bind(this, view);

        presenter=new TopicPresenter();
        presenter.attachView(this);

        int[] colors = {getResources().getColor(R.color.normal_hot_topic)};
        materialHeader.setColorSchemeColors(colors);

        txtHotTitle.setTypeface(YQApplication.font);
        edtTopicSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SearchActivity.class));
            }
        });

        txtAllTopic.setOnClickListener(view1 -> {
            Intent intent=new Intent();
            intent.setClass(activity,TopicActivity.class);
            startActivity(intent);
        });

        presenter.requestTopicConfig(activity);

        topicAdapter = new TopicAdapter(activity,topics);
        LinearLayoutManager layoutManager=new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topicRecyclerView.setLayoutManager(layoutManager);
        topicRecyclerView.addItemDecoration(new RecycleViewDivider(
                activity, LinearLayoutManager.VERTICAL,
                DensityUtil.dpToPx(activity,15.0F),
                this.getResources().getColor(R.color.white)));
        topicRecyclerView.setAdapter(topicAdapter);

        // A pull reloads the hot topics and posts RefreshAttentionEvent(1) on the default
        // EventBus, reaching any subscriber to that event.
        topicListRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout ->  {
            presenter.requestTopicConfig(activity);
            EventBus.getDefault().post(new RefreshAttentionEvent(1));
        });

        // Stays in the loading state until getTopicConfigSuccess or getTopicConfigFail switches it
        // to content, empty or error.
        topicStateLayout.showState(StateLayout.ViewState.ING);
        topicStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                topicStateLayout.showState(StateLayout.ViewState.ING);
                // refresh() starts autoRefresh, whose listener above sends the new request; both
                // retry paths go this way.
                refresh();

            }
        });
        topicStateLayout.setEmptyStateRetryListener(new EmptyState.EmptyRetryListener() {
            @Override
            public void onRetry() {
                topicStateLayout.showState(StateLayout.ViewState.ING);
                refresh();
            }
        });


        topicAdapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int pos) {
                // pos indexes topics, the same list the adapter shows, so the clicked topic's
                // title is logged and the topic itself is passed on; putSerializable needs
                // TopicResponse to be Serializable.
                MobclickAgent.onEvent(activity, "topic_hot", topics.get(pos).getTitle());

                Intent intent = new Intent();
                intent.setClass(getActivity(), TopicDetailListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("topic",topics.get(pos));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        titles =new String[]{"精选","最新","关注"};

        pages = new TopicListFragment[]{choiceFragment,newestFragment, attentionFragment};

        discoverViewPager.setAdapter( new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance; FragmentPagerAdapter asks for an item only when
                // the fragment at that position is not already in the child fragment manager.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        // With three pages, a limit of 3 keeps every page alive, so switching tabs does not
        // rebuild their views.
        discoverViewPager.setOffscreenPageLimit(3);

        discoverTabLayout.setTabMode(XTabLayout.MODE_FIXED);
        discoverTabLayout.setupWithViewPager(discoverViewPager);
        // Tab 1 is selected before bindTabsToPager adds its listener, so this selection triggers
        // no analytics call; currentPageName already holds its name.
        discoverTabLayout.getTabAt(1).select();

        bindTabsToPager(discoverTabLayout, discoverViewPager);

        return view;
    }

    /**
     * Adds a page listener that keeps the tab font applied while pages scroll and moves the
     * analytics page name when a page is selected.
     */
    protected void bindTabsToPager(XTabLayout tabLayout, ViewPager pager) {
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                applyTypeface(tabLayout);
            }

            @Override
            public void onPageSelected(int position) {
                // The old page is ended before currentPageName changes, so each onPageStart is
                // matched by an onPageEnd under the same name. A position outside 0 to 2 would
                // leave the name unchanged and restart the old one.
                MobclickAgent.onPageEnd(currentPageName);
                YQLog.logError("----onPageSelected-------"+position+"-----");

                switch (position){
                    case 0:
                        currentPageName = "topic_choice_article";
                        break;
                    case 1:
                        currentPageName = "topic_newest_article";
                        break;
                    case 2:
                        currentPageName = "topic_attention_article";
                        break;
                }
                MobclickAgent.onPageStart(currentPageName);
                applyTypeface(tabLayout);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Walks the view tree depth first, recursing into each ViewGroup and setting the font field on
     * every TextView it reaches, if that font is non-null. Called with the tab layout, this
     * reaches the text of each tab. An exception is printed and caught at the level where it
     * happens, so it only skips the rest of that subtree.
     */
    protected void applyTypeface(View v) {
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    applyTypeface(child);
                }
            } else if (v instanceof TextView) {
                if (font != null) {
                    ((TextView) v).setTypeface(font);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same walk as the View overload, but it starts from the tab's custom view; a tab with no
     * custom view matches neither branch and is left alone.
     */
    protected void applyTypeface(XTabLayout.Tab tab) {
        try {
            if (tab.getCustomView() instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) tab.getCustomView();
                for (int i = 0; i < vg.getChildCount(); i++) {
                    View child = vg.getChildAt(i);
                    applyTypeface(child);
                }
            } else if (tab.getCustomView() instanceof TextView) {
                if (font != null) {
                    ((TextView) tab.getCustomView()).setTypeface(font);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound view fields, so nothing may touch them after this point; the
        // presenter is detached as well, pairing attachView in onCreateView.
        unbinder.unbind();
        presenter.detachView();
    }


    @Override
    public void getTopicConfigSuccess(List<TopicResponse> topicResponses) {
        // Ends the pull animation whether or not any topics came back. The list is cleared before
        // it is refilled, so a refresh replaces rather than appends: 0 topics show the empty
        // state, and 5 topics show content with 5 items. The argument must be non-null since
        // size() is called on it.
        topicListRefreshLayout.finishRefresh();
        topics.clear();

        if (topicResponses.size()<=0){
            topicStateLayout.showState(StateLayout.ViewState.EMPTY);
        }else {
            topicStateLayout.showState(StateLayout.ViewState.CONTENT);
        }

        topics.addAll(topicResponses);
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void getTopicConfigFail(String string) {
        // Ends the refresh and shows the error state, whose retry listener calls refresh(); topics
        // from the last success stay in the list.
        topicListRefreshLayout.finishRefresh();
        topicStateLayout.showState(StateLayout.ViewState.ERROR);
    }

    @Override
    public void getTopicListFail(String msg) {

    }

    @Override
    public void getTopicListSuccess(List<TopicResponse> topicResponses, int total) {

    }

    @Override
    public void refresh() {
        // Skips the call while a refresh is already running, so a retry during a pending request
        // does not start a second one.
        if (!topicListRefreshLayout.isRefreshing()){
            topicListRefreshLayout.autoRefresh();
        }

    }

    @Override
    public void onResume() {
        // Only a visible fragment starts tracking here; while hidden, onHiddenChanged has already
        // ended the page, so starting it again would leave an unmatched start.
        if (!isHidden()){
            YQLog.logError("MobclickAgent----onResume"+currentPageName);
            MobclickAgent.onPageStart(currentPageName); //统计页面
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: a hidden fragment already ended its page in onHiddenChanged, so ending
        // it here again would record the end twice.
        if (!isHidden()){
            MobclickAgent.onPageEnd(currentPageName);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding ends the current page name and showing starts it again, which together with
        // onResume and onPause keeps one open page at a time.
        if (hidden){
            MobclickAgent.onPageEnd(currentPageName);
        }else {
            MobclickAgent.onPageStart(currentPageName);
        }


    }
}
