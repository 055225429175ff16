/*
 * Lists users related to a uid from the intent, in a pull-to-refresh, load-more list backed by
 * FansPresenter; the fans_type extra decides whether they are fans or followed people. onCreate
 * picks the title and analytics page name from fans_type, shows the loading state and sends the
 * first request. The presenter answers through the FansView callbacks, which update fansList, the
 * page counter and the state layout. The refreshing flag, set by whichever gesture started a
 * request, tells the callbacks whether to end the refresh or the load-more animation. Follow
 * toggles flip the row at once, and the fail callbacks flip it back.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import net.obdevel.qingdu.login.LoginFilter;
import net.obdevel.qingdu.login.NetFilter;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.stateswitch.StateLayoutListeners;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.adapter.AuthorFansAdapter;
import net.obdevel.qingdu.ui.presenter2.FansPresenter;
import net.obdevel.qingdu.ui.viewImpl.FansView;
import net.obdevel.qingdu.view.RecycleViewDivider;

/**
 * @描述: 作者的粉丝、关注、以及自己关注的和粉丝的列表
 */
public class AuthorFansActivity extends BaseActivity implements AuthorFansAdapter.OperationListener,
        FansView {
    @BindView(R.id.author_fans_title)
    TextView authorFansTitle;
    @BindView(R.id.author_fans_toolbar)
    Toolbar authorFansToolbar;
    @BindView(R.id.content_list_header)
    MaterialHeader materialHeader;
    @BindView(R.id.content_list_refreshLayout)
    SmartRefreshLayout authorFansRefreshLayout;
    @BindView(R.id.author_fans_state_layout)
    StateLayout authorFansStateLayout;
    @BindView(R.id.content_list_recycler)
    RecyclerView authorFansRecycler;
    /**
     * The same list object is handed to the adapter; every change here is followed by
     * notifyDataSetChanged.
     */
    List<PersonalResponse> fansList = new ArrayList<>();
    private AuthorFansAdapter adapter;
    //0，我的粉丝；1，作者主页的粉丝; 2,关注的人
    private int fansType = 0;
    /**
     * Passed unchanged to the adapter; this class does not read it otherwise.
     */
    private int listType = 0;
    private FansPresenter presenter;
    private String uid = "";
    /**
     * Next page to request, starting at 1. It is bumped on each success except an empty first
     * page, and reset to 1 by refresh and retry.
     */
    private int page = 1;
    private int pageSize = 100;
    /**
     * True when the pending request came from a pull-to-refresh, false for load-more; the first
     * request and retries leave it at its current value.
     */
    private boolean refreshing = false;
    /**
     * Stays empty if fans_type is not 0, 1 or 2.
     */
    private String pageName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_fans_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        authorFansToolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        materialHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});
        fansType = getIntent().getIntExtra("fans_type", 0);
        listType = getIntent().getIntExtra("type", 0);
        uid = getIntent().getStringExtra("uid");
        presenter = new FansPresenter();
        presenter.attachView(this);
        // Loading state until the first callback; with a fans_type outside 0 to 2 no request is
        // sent, so the layout stays in this state.
        authorFansStateLayout.showState(StateLayout.ViewState.ING);
        //错误缺省页重试监听
        authorFansStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                // Retry restarts from page 1 and shows loading again; refreshing is left as it
                // was.
                authorFansStateLayout.showState(StateLayout.ViewState.ING);
                page = 1;
                requestFans();
            }
        });
        if (fansType == 0) {
            pageName = "own_fans";
            authorFansTitle.setText("我的粉丝");
        } else if (fansType == 1) {
            authorFansTitle.setText("TA的粉丝");
            pageName = "other_fans";
        } else if (fansType == 2) {
            authorFansTitle.setText("关注的人");
            pageName = "attention_fans";
        }
        authorFansTitle.setTypeface(font);
        requestFans();
        adapter = new AuthorFansAdapter(getApplicationContext(), fansList, listType);
        authorFansRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        authorFansRecycler.addItemDecoration(new RecycleViewDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL,
                2, getResources().getColor(R.color.topic_hot_divide)));
        authorFansRecycler.setAdapter(adapter);
        adapter.setOperationListener(this);
        // onLoadMore keeps the current page and appends. onRefresh goes back to page 1 and marks
        // the result to replace the list.
        authorFansRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshing = false;
                requestFans();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshing = true;
                page = 1;
                requestFans();
            }
        });
        adapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View v, int position) {
                Intent intent = new Intent(getApplicationContext(), AuthorHomeActivity.class);
                Bundle bundle = new Bundle();
                // The clicked row's PersonalResponse is passed whole as the serializable extra
                // author.
                bundle.putSerializable("author", fansList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void requestFans() {
        // Types 0 and 1 use the same fans request, 2 asks for followed users, and any other value
        // sends nothing.
        switch (fansType) {
            case 0:
                fetchFans();
                break;
            case 1:
                fetchFans();
                break;
            case 2:
                fetchAttentionFans();
                break;
        }
    }

    /**
     * 获取粉丝列表
     */
    private void fetchFans() {
        // Sends the userId stored in the default MMKV store together with the intent's uid, the
        // current page and pageSize.
        presenter.loadFans(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"),
                uid, page, pageSize);
    }

    /**
     * 获取关注的人
     */
    private void fetchAttentionFans() {
        presenter.loadFollowing(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"),
                uid, page, pageSize);
    }

    @Override
    public void getFansSuccess(List<PersonalResponse> list, int totalNum) {
        // Page 1 replaces the rows (a refresh, or a load-more after a failed refresh).
        if (page == 1) {
            fansList.clear();
        }
        // Example: a refresh that returns 0 rows on page 1 shows the empty state and keeps page at
        // 1. One that returns 100 rows shows the content and moves page to 2, so the next
        // load-more asks for page 2.
        if (page == 1 && list.size() <= 0) {
            authorFansStateLayout.showState(StateLayout.ViewState.EMPTY, "快去互关一批优质用户吧");
        } else {
            page++;
            authorFansStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        // The old rows are cleared only once new data has arrived (above), so a failed reload
        // leaves them on screen.
        if (refreshing) {
            authorFansRefreshLayout.finishRefresh();
        } else {
            authorFansRefreshLayout.finishLoadMore();
        }
        if (list.size() < totalNum) {
            //已经全部加载完毕
            authorFansRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Rows are appended after any clearing above, so page 1 replaces the list and later pages
        // extend it.
        fansList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getFansFail(String error) {
        // The error page is shown only when nothing is on screen; otherwise the rows stay and only
        // the animation is ended.
        if (page == 1 && fansList.size() == 0) {
            authorFansStateLayout.showState(StateLayout.ViewState.ERROR);
        } else {
            authorFansStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        if (refreshing) {
            authorFansRefreshLayout.finishRefresh();
        } else {
            authorFansRefreshLayout.finishLoadMore();
        }
    }

    /**
     * Nothing to do here: operation already flipped the row before the request.
     */
    @Override
    public void getSubscribeSuccess(int position, String message) {

    }

    /**
     * Undoes the immediate flip made in operation, for whatever row is at this position index when
     * the failure arrives.
     */
    @Override
    public void getSubscribeFail(int position, String error) {
        //恢复原来的关注/取关
        fansList.get(position).setIsSubscribing(!fansList.get(position).isIsSubscribing());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getUnSubscribeSuccess(int position, String message) {

    }

    @Override
    public void getUnSubscribeFail(int position, String error) {
        //恢复原来的关注/取关
        fansList.get(position).setIsSubscribing(!fansList.get(position).isIsSubscribing());
        adapter.notifyDataSetChanged();
    }

    @SingleClick
    @LoginFilter(loginDefine = 0)
    @NetFilter
    @Override
    public void operation(int position, int type) {
        boolean subscribing = fansList.get(position).isIsSubscribing();
        // This local uid is the clicked row's id and shadows the field read from the intent.
        String uid = fansList.get(position).getId();
        // The request follows the state before the flip: a subscribed row is unsubscribed, and the
        // other way round.
        if (subscribing) {
            //取关
            presenter.unsubscribeFan(this, position, uid);
        } else {
            //关注
            presenter.subscribeFan(this, position, uid);
        }
        // Flips the row at once, before any result. A fail callback flips it back, while a success
        // leaves it flipped.
        fansList.get(position).setIsSubscribing(!fansList.get(position).isIsSubscribing());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in onCreate.
        presenter.detachView();
    }

    @Override
    public void onResume() {
        // pageName was set in onCreate, which runs before the first onResume.
        MobclickAgent.onPageStart(pageName);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
    }
}
