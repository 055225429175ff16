/*
 * Shows a paged list of articles with pull-to-refresh, load-more and loading, empty and error
 * states. Requests go through ArticlesPresenter, which answers through getArticlesSuccess or
 * getArticlesFail. The fields page and refreshing are shared between the request triggers and
 * these callbacks. page decides whether a result replaces or extends the list, and refreshing
 * decides which spinner to stop. The adapter reads the same articles list that the callbacks
 * change, and most other ArticlesView callbacks do nothing here.
 */
package net.obdevel.qingdu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.stateswitch.StateLayoutListeners;
import net.obdevel.qingdu.ui.BaseFragment;
import net.obdevel.qingdu.ui.activity.ArticleContentActivity;
import net.obdevel.qingdu.ui.adapter.DiscoverAdapter;
import net.obdevel.qingdu.ui.presenter2.ArticlesPresenter;
import net.obdevel.qingdu.ui.viewImpl.ArticlesView;
import net.obdevel.qingdu.view.RecycleViewDivider;

/**
 * <p>展示文章列表的fragment</p>
 */
public class DiscoversFragment extends BaseFragment implements ArticlesView {

    @BindView(R.id.content_list_recycler)
    RecyclerView contentListRecycler;   //文章列表
    @BindView(R.id.content_list_refreshLayout)
    SmartRefreshLayout contentListRefreshLayout;   //内容列表界面下拉刷新对象
    @BindView(R.id.content_list_header)
    MaterialHeader materialHeader;         //下拉刷新控件
    @BindView(R.id.discover_state_layout)
    StateLayout articleListStateLayout;

    Unbinder binder;        //用于解除绑定
    ArticlesPresenter presenter;

    private DiscoverAdapter adapter;
    List<ArticleResponse.RecordsBean> articles = new ArrayList<>();  //文章列表
    /**
     * page is the next page to request. It starts at 1, rises only when a non-empty batch arrives,
     * and goes back to 1 on pull-to-refresh or retry.
     */
    private int page = 1;        //下拉刷新的页码
    private int pageSize = 100;     //显示给用户看到的每页信息条数
    /**
     * refreshing is set true by pull-to-refresh and false by load-more. Retry and the first load
     * leave it as it is, so the first load ends with finishLoadMore.
     */
    private boolean refreshing = false;       //刷新动作在做吗？

    //额外参数设置
    public static DiscoversFragment newInstance(int type, String userId) {
        // The type and user id are stored in the arguments bundle; the one-argument variant below
        // stores only the type.
        DiscoversFragment discoversFragment = new DiscoversFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("userId", userId);
        discoversFragment.setArguments(args);
        return discoversFragment;
    }

    public static DiscoversFragment newInstance(int type) {
        DiscoversFragment discoversFragment = new DiscoversFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        discoversFragment.setArguments(args);
        return discoversFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discovers, container, false);
        binder = ButterKnife.bind(this, view);
        // A new presenter is created and attached with each view and detached in onDestroyView, so
        // results only arrive while the views are bound.
        presenter = new ArticlesPresenter();
        presenter.attachView(this);
        ((SimpleItemAnimator) contentListRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        materialHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});//设置下拉刷新的圆圈颜色
        //设置加载类型
        articleListStateLayout.showState(StateLayout.ViewState.ING);
        //失败重试，重新加载数据
        articleListStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                // Retry shows the loading state and starts over from page 1.
                articleListStateLayout.showState(StateLayout.ViewState.ING);
                page = 1;
                loadArticles();
            }
        });
        //下拉刷新事件，加载最新文章
        contentListRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 tells getArticlesSuccess to clear the old list before adding it.
                refreshing = true;//刷新动作开始啦
                page = 1;  //页码为1
                loadArticles();
            }
        });
        //触底加载更多，加载更多的文章
        contentListRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the current page number, so it requests the page after the last
                // non-empty batch.
                refreshing = false;
                loadArticles();
            }
        });
        // The adapter gets this same list object, which is why the callbacks only clear and add to
        // articles and never assign a new list.
        adapter = new DiscoverAdapter(activity, articles);
        contentListRecycler.setLayoutManager(new LinearLayoutManager(activity));
        contentListRecycler.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 20, getResources().getColor(R.color.white)));

        contentListRecycler.setAdapter(adapter);
        //列表项被点击
        adapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int pos) {
                //跳转到文章的详情界面
                MobclickAgent.onEvent(activity, "discover", articles.get(pos).getId());
                Intent intent = new Intent(getActivity(), ArticleContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("article", articles.get(pos));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //第一次加载文章列表
        loadArticles();
        return view;
    }

    /**
     * 加载文章
     */
    private void loadArticles() {
        presenter.loadAlbumArticles(activity, page, pageSize);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binder.unbind();
        // The presenter is detached after the views are unbound, so callbacks must not arrive
        // after this point.
        presenter.detachView();
    }

    @Override
    public void getArticlesSuccess(List<ArticleResponse.RecordsBean> articles, int pageSize) {
        // Page 1 replaces the list (a refresh, or a load-more after a failed refresh); later
        // pages are appended.
        if (page == 1) {
            this.articles.clear();    //列表清空
        }
        if (refreshing) {
            contentListRefreshLayout.finishRefresh();
        } else {
            contentListRefreshLayout.finishLoadMore();
        }
        //如果内容列表是空的
        if (page == 1 && articles.size() == 0) {
            articleListStateLayout.showState(StateLayout.ViewState.EMPTY);
        } else {
            articleListStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        // An empty batch leaves page unchanged, so the next load-more asks for the same page
        // again.
        if (articles.size() > 0) page++;     //页码++
        if (articles.size() < pageSize) {
            //没有更多数据了
            contentListRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Items are added after the clear above, so a page-1 result replaces the list and later
        // pages extend it.
        this.articles.addAll(articles);
        adapter.notifyDataSetChanged();     //通知更新
    }

    @Override
    public void getArticlesFail(String msg) {
        //如果内容列表是空的
        if (page == 1 && this.articles.size() == 0) {
            articleListStateLayout.showState(StateLayout.ViewState.ERROR);
        } else {
            articleListStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        if (refreshing) {
            contentListRefreshLayout.finishRefresh();
        } else {
            contentListRefreshLayout.finishLoadMore();
        }
    }

    /**
     * This and every ArticlesView callback below it are left empty, since this list only uses
     * article loading.
     */
    @Override
    public void success(PersonalResponse personalResponse) {

    }

    @Override
    public void fail(String msg) {

    }

    @Override
    public void delSuccess(int position, String msg) {

    }

    @Override
    public void delFail(String msg) {

    }

    @Override
    public void likeSuccess(int isZan, String articleId) {

    }

    @Override
    public void likeFail(int position, String msg) {

    }

    @Override
    public void collectionSuccess(int position, String msg) {

    }

    @Override
    public void collectionFail(int position, String msg) {

    }

    @Override
    public void attentionSuccess(int position, String msg) {

    }

    @Override
    public void attentionFail(int position, String msg) {

    }

    @Override
    public void reportSuccess(String msg) {

    }

    @Override
    public void reportFail(String msg) {

    }

    @Override
    public void getUnSubscribeSuccess(int isSubscribe, String msg) {

    }

    @Override
    public void getUnSubscribeFail(int position, String msg) {

    }

    @Override
    public void refresh() {
        //不在刷新中时，滑至顶部，刷新数据
        if (contentListRefreshLayout.isRefreshing() == false) {
            articleListStateLayout.showState(StateLayout.ViewState.CONTENT);
            contentListRecycler.scrollToPosition(0);
            contentListRefreshLayout.autoRefresh();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // This is only called when the fragment is hidden or shown with hide and show, so these
        // calls end and start the analytics page when switching between sibling fragments.
        super.onHiddenChanged(hidden);          //在activity中调用hide和show。才会执行此方法。
        if (hidden) {
            YQLog.logError("MobclickAgent----mainDiscover---onPageEnd");
            MobclickAgent.onPageEnd("mainDiscover");
        } else {
            YQLog.logError("MobclickAgent----mainDiscover---onPageStart");
            MobclickAgent.onPageStart("mainDiscover");
        }
    }

    //友盟统计用的
    @Override
    public void onResume() {
        super.onResume();
        // The hidden check keeps pause and resume from opening or closing the analytics page while
        // another fragment is on screen.
        if(!isHidden()){//当前界面可见时
            YQLog.logError("MobclickAgent----mainDiscover--onResume--onPageStart");
            MobclickAgent.onPageStart("mainDiscover");
        }
    }
    //友盟统计用的
    @Override
    public void onPause() {
        super.onPause();
        // The same check keeps onPageEnd paired with the onPageStart calls made while the fragment
        // is visible.
        if(!isHidden()){//当前界面可见时
            YQLog.logError("MobclickAgent----mainDiscover--onPause--onPageEnd");
            MobclickAgent.onPageEnd("mainDiscover");
        }
    }
}
