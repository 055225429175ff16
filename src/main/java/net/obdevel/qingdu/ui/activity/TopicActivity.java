/*
 * Shows all topics in a two-column grid, loading them page by page through SearchPresenter with an
 * empty keyword and the stored userId. The initial load, pull-to-refresh, load-more and the
 * error-state retry all send the same request. They differ only in the page they send and in
 * isRefreshing, which decides whether the refresh or the load-more animation is finished. Results
 * arrive in searchATopicSuccess or getFail, which update the shared page counter, the topic list
 * and the state layout.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.net.response.TopicResponse;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.stateswitch.StateLayoutListeners;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.adapter.TopicAllAdapter;
import net.obdevel.qingdu.ui.presenter2.SearchPresenter;
import net.obdevel.qingdu.ui.viewImpl.SearchView;
import net.obdevel.qingdu.util.DensityUtil;
import net.obdevel.qingdu.view.DividerGridItemDecoration;

/**
 * @name 全部话题
 */
public class TopicActivity extends BaseActivity implements SearchView {
    @BindView(R.id.edt_topic_search)
    TextView edtTopicSearch;
    @BindView(R.id.search_topic_cancel)
    TextView searchTopicCancel;
    @BindView(R.id.content_list_recycler)
    RecyclerView topicRecyclerView;
    @BindView(R.id.content_list_refreshLayout)
    SmartRefreshLayout topicListRefreshLayout;
    @BindView(R.id.topic_state_layout)
    StateLayout topicStateLayout;
    @BindView(R.id.content_list_header)
    MaterialHeader materialHeader;
    /**
     * Next page to request: it starts at 1, advances after every success except an empty first
     * page, and refresh resets it to 1.
     */
    private int page = 1;
    private int pageSize = 100;
    private SearchPresenter presenter;
    private TopicAllAdapter topicAdapter;
    /**
     * False during the initial load, so that load is finished as a load-more; refresh and
     * load-more set it before sending their request.
     */
    private boolean isRefreshing = false;
    /**
     * Passed to the adapter and never reassigned; it is changed in place, and each change is
     * followed by notifyDataSetChanged.
     */
    List<TopicResponse> topicList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_layout);
        ButterKnife.bind(this);
        presenter = new SearchPresenter();
        presenter.attachView(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        materialHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});
        topicAdapter = new TopicAllAdapter(this,topicList);
        presenter.searchTopic(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), "", page, pageSize);
        topicRecyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // The two spacing values are given in dp and converted to this device's pixels before the
        // decoration receives them.
        topicRecyclerView.addItemDecoration(new DividerGridItemDecoration(getApplicationContext(), DensityUtil.dpToPx(getApplicationContext(),16), DensityUtil.dpToPx(getApplicationContext(), 26), getResources().getColor(R.color.white)));
        topicRecyclerView.setAdapter(topicAdapter);
        searchTopicCancel.setOnClickListener(view -> finish());
        topicListRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more sends the current page, which already points past the last batch that
                // loaded.
                isRefreshing = false;
                presenter.searchTopic(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), "", page, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefreshing = true;
                // Reset to 1 so the success handler clears the list before adding the fresh first
                // batch.
                page = 1;
                presenter.searchTopic(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), "", page, pageSize);
            }
        });
        topicStateLayout.showState(StateLayout.ViewState.ING);
        topicStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                // Retry resends the current page without touching isRefreshing, so which finish
                // call runs depends on the last refresh or load-more.
                topicStateLayout.showState(StateLayout.ViewState.ING);
                presenter.searchTopic(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), "", page, pageSize);
            }
        });

        topicAdapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // The analytics event is labelled with the tapped topic's title, and the same
                // TopicResponse is passed whole as the serializable topic extra.
                MobclickAgent.onEvent(getApplicationContext(),"topic_all",topicList.get(position).getTitle());
                Intent intent = new Intent(TopicActivity.this, TopicDetailListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("topic", topicList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        edtTopicSearch.setOnClickListener(v -> startActivity(new Intent(this, SearchTopicActivity.class)));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }


    /**
     * The article, user and association callbacks of SearchView have no use on this screen and are
     * left empty.
     */
    @Override
    public void searchArticleSuccess(List<ArticleResponse.RecordsBean> articleList, int totalSize) {

    }

    @Override
    public void searchATopicSuccess(List<TopicResponse> topicList, int totalSize) {
        // Page 1 replaces the list (a refresh, or a load-more after a failed refresh).
        if (page == 1) {
            this.topicList.clear();
        }
        // The parameter shadows the field here. An empty first page shows the empty state and
        // keeps page at 1; any other result advances page, so a first batch of 100 moves it to 2
        // for the next load-more.
        if (page == 1 && topicList.size() <= 0) {
            topicStateLayout.showState(StateLayout.ViewState.EMPTY, "这里空空如也~");
        } else {
            page++;
            topicStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        if (isRefreshing) {
            topicListRefreshLayout.finishRefresh();
        } else {
            topicListRefreshLayout.finishLoadMore();
        }

        // totalSize is the page size the server reports: a batch shorter than it is the last page.
        if (topicList.size() < totalSize) {
            // For example, a batch of 30 against a totalSize of 100 turns off further load-more,
            // while a batch of 100 leaves it on.
            topicListRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Appended after any clear, so page 1 leaves only the new batch.
        this.topicList.addAll(topicList);
        topicAdapter.notifyDataSetChanged();

    }

    @Override
    public void searchUserSuccess(List<PersonalResponse> userList, int totalSize) {

    }

    @Override
    public void getFail(String msg) {
        // The error state appears only when nothing has loaded yet; otherwise the topics already
        // shown stay visible as content.
        if (page == 1 && topicList.size() == 0) {
            topicStateLayout.showState(StateLayout.ViewState.ERROR);
        } else {
            topicStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        if (isRefreshing) {
            topicListRefreshLayout.finishRefresh();
        } else {
            topicListRefreshLayout.finishLoadMore();
        }
    }
    @Override
    public void onResume() {
        // Page timing starts here and is ended under the same name in onPause.
        MobclickAgent.onPageStart("topic_all_page");
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("topic_all_page");
    }

    @Override
    public void searchAssociationSuccess(List<ArticleResponse.RecordsBean> articleList, List<PersonalResponse> personalList) {

    }

}
