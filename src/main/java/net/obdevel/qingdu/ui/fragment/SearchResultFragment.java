/*
 * Shows one tab of search results, choosing at creation from its type argument whether it lists
 * users, articles or topics, and pages through them with pull-to-refresh and load-more.
 * onCreateView reads the arguments, attaches a SearchPresenter, builds the one matching adapter in
 * setupAdapter and sends the first request through loadData. The presenter answers through the
 * SearchView callbacks. These use the shared page counter and isRefreshing flag to decide whether
 * to replace or append rows, which StateLayout state to show and which refresh animation to end.
 * getFail handles errors for all three types, and tapping a row opens the screen for that user,
 * article or topic.
 */
package net.obdevel.qingdu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.net.response.TopicResponse;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.stateswitch.StateLayoutListeners;
import net.obdevel.qingdu.ui.BaseFragment;
import net.obdevel.qingdu.ui.activity.AuthorHomeActivity;
import net.obdevel.qingdu.ui.activity.CommentContentActivity;
import net.obdevel.qingdu.ui.activity.TopicDetailListActivity;
import net.obdevel.qingdu.ui.adapter.ArticleSearchAdapter;
import net.obdevel.qingdu.ui.adapter.AuthorFansAdapter;
import net.obdevel.qingdu.ui.adapter.SearchTopicAdapter;
import net.obdevel.qingdu.ui.presenter2.SearchPresenter;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.ui.viewImpl.SearchView;
import net.obdevel.qingdu.view.RecycleViewDivider;

/**
 * Acts both as the view the presenter reports search results to and as the ICommentContent
 * callback handed to the article adapter.
 */
public class SearchResultFragment extends BaseFragment implements ICommentContent, SearchView {


    /**
     * Despite their names, these views show whichever of the three result types this instance
     * lists, inside fragment_author_fans_layout.
     */
    @BindView(R.id.content_list_recycler)
    RecyclerView authorFansRecycler;
    @BindView(R.id.content_list_refreshLayout)
    SmartRefreshLayout authorFansRefreshLayout;
    @BindView(R.id.content_list_header)
    MaterialHeader materialHeader;
    @BindView(R.id.author_attention_state_layout)
    StateLayout authorFansStateLayout;
    /**
     * Released in onDestroyView, so the bound views must not be touched after that.
     */
    Unbinder unbinder;
    private AuthorFansAdapter authorFansAdapter;
    private SearchPresenter presenter;
    private String keyWords;
    /**
     * True after pull-to-refresh and false after load-more; the success and failure callbacks read
     * it to end the matching animation. The first load never sets it, so that first response ends
     * a load-more.
     */
    private boolean isRefreshing;
    /**
     * Only the list matching type is ever filled; setupAdapter gives it to the adapter, and the
     * callbacks clear or append to it before calling notifyDataSetChanged.
     */
    List<PersonalResponse> personalList = new ArrayList<>();
    List<TopicResponse> topicList = new ArrayList<>();
    List<ArticleResponse.RecordsBean> articleList = new ArrayList<>();
    private ArticleSearchAdapter articleAdapter;
    private SearchTopicAdapter topicAdapter;
    /**
     * 0 means users, 1 articles and 2 topics, as both switches in setupAdapter and loadData map
     * them.
     */
    private int type = 0;
    /**
     * One-based number of the next page to request; refresh and retry reset it to 1, and the
     * success callbacks advance it.
     */
    private int page = 1;
    /**
     * Rows asked for per request, shared by all three search types.
     */
    private int pageSize = 100;

    /**
     * The tab position is stored under "type", so it directly picks the result type. The keywords
     * become both the search term and the value given to the adapter.
     */
    public static SearchResultFragment newInstance(int postion, String keywords) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", postion);
        bundle.putString("keyWords", keywords);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_author_fans_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        materialHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});
        // getArguments() is only set when the fragment is built through newInstance; a missing
        // type falls back to 0, the user search.
        type = getArguments().getInt("type", 0);
        keyWords = getArguments().getString("keyWords");
        presenter = new SearchPresenter();
        presenter.attachView(this);
        // The fragment's fields outlive its view, so a recreated view would otherwise start with
        // the rows from the last load.
        personalList.clear();
        articleList.clear();
        topicList.clear();
        // The loading state stays until the first callback switches it to content, empty or error.
        authorFansStateLayout.showState(StateLayout.ViewState.ING);
        authorFansStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {

            @Override
            public void onRetry() {
                authorFansStateLayout.showState(StateLayout.ViewState.ING);
                // Retry restarts at page 1, so a success clears the list and a further failure
                // shows the error state again.
                page = 1;
                loadData();
            }
        });
        setupAdapter();
        // onRefresh restarts at page 1, so the success handler clears the list first. onLoadMore
        // keeps the current page and appends to the list.
        authorFansRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData();
                isRefreshing = false;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
                isRefreshing = true;
            }
        });
        return rootView;
    }

    /**
     * Builds only the adapter for the current type; the other two adapter fields stay null. Each
     * case sets a vertical list with a divider and a click handler, then requests the first page.
     */
    private void setupAdapter() {
        switch (type) {
            case 0:
                authorFansAdapter = new AuthorFansAdapter(activity, personalList, type);
                authorFansRecycler.setLayoutManager(new LinearLayoutManager(activity));
                authorFansRecycler.addItemDecoration(new RecycleViewDivider(
                        activity, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.topic_hot_divide)));
                authorFansRecycler.setAdapter(authorFansAdapter);
                authorFansAdapter.setKeywords(keyWords);
                authorFansAdapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
                    @Override
                    public void onClickListener(View view, int position) {
                        Intent intent = new Intent(activity, AuthorHomeActivity.class);
                        Bundle bundle = new Bundle();
                        // The position indexes personalList, the same list given to the adapter,
                        // so the tapped row's user is passed under the key "author".
                        bundle.putSerializable("author", personalList.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                break;
            case 1:
                articleAdapter = new ArticleSearchAdapter(activity, articleList, keyWords);
                authorFansRecycler.setLayoutManager(new LinearLayoutManager(activity));
                authorFansRecycler.addItemDecoration(new RecycleViewDivider(
                        activity, LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.topic_hot_divide)));
                authorFansRecycler.setAdapter(articleAdapter);
                // Row actions in the article adapter call back into this fragment, for example
                // gotoHome.
                articleAdapter.setCommentContent(this);
                articleAdapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
                    @Override
                    public void onClickListener(View view, int position) {
                        Intent intent = new Intent(activity, CommentContentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("article", articleList.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                articleAdapter.setOnItemLongClickListener(new BasicAdapter.OnItemLongClickListener() {
                    @Override
                    public void onLongClickListener(View view, int position) {

                    }
                });
                break;
            case 2:
                topicAdapter = new SearchTopicAdapter(activity, topicList);
                authorFansRecycler.setLayoutManager(new LinearLayoutManager(activity));
                authorFansRecycler.addItemDecoration(new RecycleViewDivider(
                        activity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.topic_hot_divide)));
                authorFansRecycler.setAdapter(topicAdapter);
                topicAdapter.setKeyWord(keyWords);
                topicAdapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
                    @Override
                    public void onClickListener(View view, int position) {
                        Intent intent = new Intent(activity, TopicDetailListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("topic", topicList.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
                break;
        }
        // The first request goes out only after the adapter is attached, with page still 1, so the
        // first response has an adapter to notify.
        loadData();
    }

    /**
     * Sends the request for the current type and page; a type outside 0 to 2 sends nothing and
     * leaves the loading state showing.
     */
    private void loadData() {
        switch (type) {
            case 0:
                requestUserSearch();
                break;
            case 1:
                requestArticleSearch();
                break;
            case 2:
                requestTopicSearch();
                break;
        }
    }

    private void requestUserSearch() {
        // Each request reads the stored "userId" from the default MMKV instance when it is sent,
        // along with the keywords, page and pageSize.
        presenter.searchUser(activity, MMKV.defaultMMKV().decodeString("userId"), keyWords, page, pageSize);
    }

    private void requestTopicSearch() {
        presenter.searchTopic(activity, MMKV.defaultMMKV().decodeString("userId"), keyWords, page, pageSize);
    }

    @SingleClick
    @Override
    public void more(int postion, int type, boolean isHasAuth) {
    }

    @SingleClick
    @Override
    public void expand(int position) {
    }

    @SingleClick
    @Override
    public void commentAll(int position) {
    }

    public void requestArticleSearch() {
        presenter.searchArticle(activity, MMKV.defaultMMKV().decodeString("userId"), keyWords, page, pageSize);
    }

    @Override
    public void searchArticleSuccess(List<ArticleResponse.RecordsBean> data, int total) {
        // Page 1 replaces the rows (a refresh, or a load-more after a failed refresh). Otherwise
        // the rows are added after the existing ones.
        if (page == 1) {
            articleList.clear();
        }
        // The empty state only appears for an empty first page. For example, page 1 with 0 rows
        // shows EMPTY, while page 3 with 0 rows keeps showing the loaded rows.
        if (page == 1 && data.size() <= 0) {
            authorFansStateLayout.showState(StateLayout.ViewState.EMPTY);
        } else {
            authorFansStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        // The page only advances when rows arrived, so after an empty page the next load-more asks
        // for the same page again.
        if (data.size() > 0) {
            page++;
        }
        // Ends whichever animation started this request, pull-to-refresh or load-more.
        if (isRefreshing) {
            authorFansRefreshLayout.finishRefresh();
        } else {
            authorFansRefreshLayout.finishLoadMore();
        }
        if (data.size() < total) {
            authorFansRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        articleList.addAll(data);
        articleAdapter.notifyDataSetChanged();
    }

    @Override
    public void searchATopicSuccess(List<TopicResponse> data, int total) {
        // Same flow as the article callback, except that the page advances whenever the result is
        // not an empty first page. For example, an empty page 2 still moves the counter to 3.
        if (page == 1) {
            topicList.clear();
        }
        if (page == 1 && data.size() <= 0) {
            authorFansStateLayout.showState(StateLayout.ViewState.EMPTY);
        } else {
            page++;
            authorFansStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        if (isRefreshing) {
            authorFansRefreshLayout.finishRefresh();
        } else {
            authorFansRefreshLayout.finishLoadMore();
        }
        if (data.size() < total) {
            authorFansRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        topicList.addAll(data);
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void searchAssociationSuccess(List<ArticleResponse.RecordsBean> data, List<PersonalResponse> userData) {

    }

    @Override
    public void searchUserSuccess(List<PersonalResponse> data, int total) {
        // Follows the topic callback's rules: clear on page 1, empty state only for an empty first
        // page, and a page advance otherwise.
        if (page == 1) {
            personalList.clear();
        }
        if (page == 1 && data.size() <= 0) {
            authorFansStateLayout.showState(StateLayout.ViewState.EMPTY);
        } else {
            page++;
            authorFansStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        if (isRefreshing) {
            authorFansRefreshLayout.finishRefresh();
        } else {
            authorFansRefreshLayout.finishLoadMore();
        }
        if (data.size() < total) {
            authorFansRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        personalList.addAll(data);
        authorFansAdapter.notifyDataSetChanged();
    }

    @Override
    public void getFail(String msg) {
        // A failure on the first page shows the error view with its retry action, while a failure
        // on a later page keeps the loaded rows visible.
        if (page == 1) {
            authorFansStateLayout.showState(StateLayout.ViewState.ERROR);
        } else {
            authorFansStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        if (isRefreshing) {
            // Passing false tells SmartRefreshLayout that the refresh or load-more failed instead
            // of finishing normally.
            authorFansRefreshLayout.finishRefresh(false);
        } else {
            authorFansRefreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the binding and attachView in onCreateView.
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    @SingleClick
    public void gotoHome(int position, int type) {
        // Indexes articleList, which only searchArticleSuccess fills, so the position must be an
        // article row. The article's author goes under the key "author", the same key the user-row
        // tap uses.
        Intent intent = new Intent(getActivity(), AuthorHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("author", articleList.get(position).getAuthor());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @SingleClick
    @Override
    public void share(int position, int tp, boolean isHasAuth) {

    }

    @SingleClick
    @Override
    public void comment(int position) {

    }

    @SingleClick
    @Override
    public void like(int postion, int status) {

    }

    @SingleClick
    @Override
    public void collection(int position, int collectionTimes) {
    }

    @SingleClick
    @Override
    public void topic(int postion, int type) {
    }

    @SingleClick
    @Override
    public void copy(final int postion) {

    }
}
