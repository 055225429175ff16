/*
 * Screen that searches topics by keyword and lists the matches, loading them in pages. Each edit
 * in the search box resets the list and the page. Pull-to-refresh, load-more and the error-state
 * retry each ask SearchPresenter again with the box's current trimmed text. The presenter answers
 * through searchATopicSuccess or getFail. These two share the page counter, the refreshing flag
 * and the topics list with the adapter, and switch the StateLayout between empty, content and
 * error. Tapping a row opens TopicDetailListActivity with that topic.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import net.obdevel.qingdu.stateswitch.StateLayout.ViewState;
import net.obdevel.qingdu.stateswitch.StateLayoutListeners.RetryListener;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.adapter.SearchTopicAdapter;
import net.obdevel.qingdu.ui.presenter2.SearchPresenter;
import net.obdevel.qingdu.ui.viewImpl.SearchView;
import net.obdevel.qingdu.view.ClearEditText;
import net.obdevel.qingdu.view.RecycleViewDivider;

public class SearchTopicActivity extends BaseActivity implements SearchView {
    @BindView(R.id.search_topic_search)
    ClearEditText searchTopicSearch;
    @BindView(R.id.content_list_header)
    MaterialHeader contentListHeader;
    @BindView(R.id.content_list_recycler)
    RecyclerView contentListRecycler;
    @BindView(R.id.content_list_refreshLayout)
    SmartRefreshLayout contentListRefreshLayout;
    @BindView(R.id.search_topic_state)
    StateLayout searchTopicState;

    private String keyword = "";
    private SearchTopicAdapter topicAdapter;
    private SearchPresenter presenter;
    /**
     * True when the pending request came from pull-to-refresh and false after load-more; the
     * result callbacks read it to choose between closing the refresh header and the load-more
     * footer.
     */
    private boolean refreshing;
    /**
     * This list object is handed to the adapter in initRecyclerView, and item clicks read rows
     * from it by position, so it is only cleared and appended, never reassigned, and each change
     * is followed by notifyDataSetChanged.
     */
    List<TopicResponse> topics = new ArrayList<>();
    /**
     * Next page to request, starting at 1; a new keyword, a retry or a refresh sets it back to 1,
     * and each success advances it unless the first page came back empty.
     */
    private int page = 1;
    private int pageSize = 100;
    @BindView(R.id.search_topic_cancel)
    TextView searchTopicCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be inflated before ButterKnife.bind, which looks them up by id; before
        // the bind the annotated fields are null.
        setContentView(R.layout.activity_search_topic_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        contentListHeader.setColorSchemeColors(new int[]{
                getResources().getColor(R.color.normal_hot_topic),
        });

        searchTopicCancel.setOnClickListener(v -> {
            finish();
        });

        presenter = new SearchPresenter();
        presenter.attachView(this);
        // The watcher uses topicAdapter, which initRecyclerView creates further down, so the
        // adapter must exist before the first text change is delivered.
        searchTopicSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty, so typing "  " shows the
                // empty state and sends no request.
                String keyword = s.toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    // For empty text the rows and keyword are cleared and no request is sent; page
                    // is not reset here because any later non-empty edit resets it.
                    topicAdapter.setKeyWord("");
                    topics.clear();
                    topicAdapter.notifyDataSetChanged();
                    searchTopicState.showState(StateLayout.ViewState.EMPTY);
                } else {
                    // Old rows are cleared right away, before the new results arrive, and every
                    // edit that leaves non-empty text sends its own request starting at page 1.
                    topics.clear();
                    topicAdapter.notifyDataSetChanged();
                    topicAdapter.setKeyWord(keyword);
                    page = 1;
                    searchTopic(keyword);
                }
            }
        });

        // Before anything is typed the screen shows the empty state.
        searchTopicState.showState(ViewState.EMPTY);
        searchTopicState.setErrorStateRetryListener(new RetryListener() {
            @Override
            public void onRetry() {
                // Retry shows the loading state and restarts from page 1 with whatever is in the
                // box now.
                searchTopicState.showState(ViewState.ING);
                page = 1;
                searchTopic(searchTopicSearch.getText().toString().trim());
            }
        });
        initRecyclerView();

        contentListRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps the current page, so the result is appended as the next page;
                // refreshing is cleared so that result closes the footer.
                searchTopic(searchTopicSearch.getText().toString().trim());
                refreshing = false;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // This callback restarts from page 1, so the result replaces the list instead of
                // being appended.
                page = 1;
                searchTopic(searchTopicSearch.getText().toString().trim());
                // Marks the pending result as a refresh so it closes the header rather than the
                // footer.
                refreshing = true;
            }
        });
    }

    private void initRecyclerView() {
        topicAdapter = new SearchTopicAdapter(getApplicationContext(), topics);
        contentListRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        contentListRecycler.addItemDecoration(new RecycleViewDivider(
                getApplicationContext(),
                LinearLayoutManager.HORIZONTAL, 1,
                getResources().getColor(R.color.topic_hot_divide)
        ));
        contentListRecycler.setAdapter(topicAdapter);
        topicAdapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View v, int pos) {
                Intent toTopic = new Intent(getApplicationContext(), TopicDetailListActivity.class);
                Bundle bundle = new Bundle();
                // pos indexes the same topics list the adapter displays, and the tapped
                // TopicResponse travels to TopicDetailListActivity as a Serializable under the key
                // "topic".
                bundle.putSerializable("topic", topics.get(pos));
                toTopic.putExtras(bundle);
                startActivity(toTopic);
            }
        });
    }

    /**
     * 搜索话题
     */
    private void searchTopic(String keyword) {
        // Uses the user id stored in MMKV under "userId" together with the current page and
        // pageSize, so callers set page before calling.
        presenter.searchTopic(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), keyword, page, pageSize);
    }

    @Override
    public void searchAssociationSuccess(List<ArticleResponse.RecordsBean> articles, List<PersonalResponse> users) {

    }

    @Override
    public void searchArticleSuccess(List<ArticleResponse.RecordsBean> articles, int total) {

    }

    @Override
    public void searchUserSuccess(List<PersonalResponse> users, int total) {

    }

    @Override
    public void searchATopicSuccess(List<TopicResponse> topics, int total) {
        // Page 1 replaces the list (a refresh, or a load-more after a failed refresh).
        if (page == 1) {
            this.topics.clear();
        }
        // An empty first page shows the empty state with a prompt to create a topic and leaves
        // page at 1; any other response, even an empty later page, advances page, for example from
        // 1 to 2 after a first page of 30 topics.
        if (page == 1 && topics.size() <= 0) {
            searchTopicState.showState(ViewState.EMPTY, "没有相关话题哦，快去创建一个吧");
        } else {
            page++;
            searchTopicState.showState(ViewState.CONTENT);
        }
        // The old rows are cleared only once the response arrives (above), so the list stays
        // filled while loading.
        if (refreshing) {
            contentListRefreshLayout.finishRefresh();
        } else {
            contentListRefreshLayout.finishLoadMore();
        }
        // total is the page size the server reports: a shorter page is the last one. With
        // pageSize 100, a page of 100 leaves load-more on and a page of 50 ends it.
        if (topics.size() < total) {
            contentListRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // After the clear above, a first page leaves only the new rows, while later pages extend
        // the list.
        this.topics.addAll(topics);
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFail(String errorMsg) {
        // The error page appears only if nothing is shown. Otherwise the rows stay visible.
        if (page == 1 && topics.size() == 0) {
            searchTopicState.showState(ViewState.ERROR);
        } else {
            searchTopicState.showState(ViewState.CONTENT);
        }
        // page is left unchanged on failure, so the next load-more asks for the same page again.
        if (refreshing) {
            contentListRefreshLayout.finishRefresh();
        } else {
            contentListRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onResume() {
        // Page tracking starts before super.onResume and ends after super.onPause, paired by the
        // same page name.
        MobclickAgent.onPageStart("search_topic"); //统计页面
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("search_topic");
    }
}
