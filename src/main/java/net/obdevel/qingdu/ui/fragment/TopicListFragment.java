/*
 * Shows one of seven kinds of article lists, picked by the integer type in the arguments, in a
 * RecyclerView with pull-to-refresh and paged load-more. loadArticles chooses the
 * ArticlesPresenter call for listType and sets tabTitle and eventSource, which label the analytics
 * events. The presenter answers through the ArticlesView callbacks, which fill the articles list,
 * switch the StateLayout and end the pending gesture. Adapter clicks arrive through
 * ICommentContent: like and collect change the item before the server replies and are reversed in
 * the fail callbacks, while share, report, delete and copy go through dialogs. A
 * RefreshAttentionEvent reloads from page one.
 */
package net.obdevel.qingdu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.DensityUtil;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.event.RefreshAttentionEvent;
import net.obdevel.qingdu.login.LoginFilter;
import net.obdevel.qingdu.login.NetFilter;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.stateswitch.StateLayoutListeners;
import net.obdevel.qingdu.ui.BaseFragment;
import net.obdevel.qingdu.ui.activity.AuthorHomeActivity;
import net.obdevel.qingdu.ui.activity.CommentContentActivity;
import net.obdevel.qingdu.ui.activity.CommentDetailActivity;
import net.obdevel.qingdu.ui.activity.LoginActivity;
import net.obdevel.qingdu.ui.activity.TopicDetailListActivity;
import net.obdevel.qingdu.ui.adapter.TopicHotAdapter;
import net.obdevel.qingdu.ui.presenter2.ArticlesPresenter;
import net.obdevel.qingdu.ui.viewImpl.ArticlesView;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.view.ChooseCenterDialog;
import net.obdevel.qingdu.view.ChoosePicDialog;
import net.obdevel.qingdu.view.CommentDialog;
import net.obdevel.qingdu.view.CustomProgressDialog;
import net.obdevel.qingdu.view.RecycleViewDivider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作品列表
 */
public class TopicListFragment extends BaseFragment implements ArticlesView, ICommentContent {
    @BindView(R.id.content_list_recycler)
    RecyclerView contentListRecycler;
    Unbinder unbinder;
    @BindView(R.id.article_list_state_layout)
    StateLayout articleListStateLayout;
    ArticlesPresenter articlePresenter;//文章  presenter
    /**
     * Backs the adapter: this list is given to TopicHotAdapter, positions from adapter callbacks
     * index into it, and each change here is followed by notifyDataSetChanged.
     */
    List<ArticleResponse.RecordsBean> articles = new ArrayList<>();//列表文章
    private TopicHotAdapter adapter;

    /**
     * Created once per view in onCreateView and reused; showMoreDialog swaps its listener each
     * time, and MoreDialogListener dismisses it.
     */
    ChoosePicDialog moreDialog;//更多操作
    private ChoosePicDialog copyDialog;//复制操作
    private ChooseCenterDialog centerDialog;//删除确认
    /**
     * Chooses the presenter call in loadArticles (0 to 6), the adapter flags, the extra analytics
     * keys in like and collection, and whether gotoHome does anything.
     */
    private int listType;//列表的类型
    @BindView(R.id.content_list_header)
    MaterialHeader materialHeader;
    @BindView(R.id.content_list_refreshLayout)
    SmartRefreshLayout contentListRefreshLayout;

    /**
     * The 1-based page to request next. Refresh, retry and RefreshAttentionEvent reset it to 1;
     * getArticlesSuccess advances it only after a non-empty page.
     */
    private int pageIndex = 1;
    private int pageSize = 100;
    /**
     * Decides whether a reply ends with finishRefresh or finishLoadMore. Pull-to-refresh sets it
     * true and load-more sets it false.
     */
    private boolean isRefreshing = false;//是否是下拉刷新
    private String authorId;//作者Id
    private String loginUserId;//登录用户Id
    private boolean isHot;
    private String topicId;
    /**
     * Suffix for the share, report and delete analytics events, read by MoreDialogListener and
     * showDeleteDialog. loadArticles overwrites it for each list type.
     */
    String eventSource = "mainTopic";
    /**
     * Prefix of most analytics labels here; loadArticles replaces this default for every listType
     * from 0 to 6.
     */
    private String tabTitle = "最新";

    private CommentDialog reportDialog;//举报

    /**
     * Also carries the topicId and isHot that only the type-3 branch of loadArticles reads.
     */
    public static TopicListFragment newInstance(int type, String userId, String topicId, boolean isHot) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId", userId);
        bundle.putString("topicId", topicId);
        bundle.putBoolean("isHot", isHot);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Omits topicId and isHot, so onCreateView reads them as null and false.
     */
    public static TopicListFragment newInstance(int type, String userId) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without userId, authorId is null, so the adapter's own-articles flag is false even for type
     * 0.
     */
    public static TopicListFragment newInstance(int type) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_list_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both dialogs are built once per view with the host activity and reused by showMoreDialog
        // and showDeleteDialog.
        moreDialog = new ChoosePicDialog(activity);
        centerDialog = new ChooseCenterDialog(activity);
        // Registered here and unregistered in onDestroyView, so refreshInfo only receives events
        // while the view exists.
        EventBus.getDefault().register(this);
        articlePresenter = new ArticlesPresenter();
        // Attached before the first load so replies have a view to reach; detached in
        // onDestroyView.
        articlePresenter.attachView(this);
        pageIndex = 1;
        materialHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});
        // Starts in the loading state; the first reply switches it to content, empty or error.
        articleListStateLayout.showState(StateLayout.ViewState.ING);
        articleListStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                // When nobody is logged in, the type-6 list shows a login-prompt error, so retry
                // opens the login screen instead of sending another request.
                if (!YQApplication.isLogin && listType == 6) {
                    //登录
                    Intent intent = new Intent();
                    intent.setClass(activity, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // Retry shows loading again and restarts from page 1.
                articleListStateLayout.showState(StateLayout.ViewState.ING);
                pageIndex = 1;
                loadArticles();
            }
        });
        contentListRefreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh always restarts at page 1, so getArticlesSuccess clears the list
                // before adding the reply.
                isRefreshing = true;
                pageIndex = 1;
                loadArticles();
            }
        });
        contentListRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps pageIndex, which already points one past the last non-empty page
                // received.
                isRefreshing = false;
                loadArticles();
            }
        });
        // Arguments are read after the listeners are set but before the adapter and the first
        // load, both of which depend on them.
        authorId = getArguments().getString("userId");
        listType = getArguments().getInt("type", 0);
        topicId = getArguments().getString("topicId");
        isHot = getArguments().getBoolean("isHot");
        // Defaults to an empty string when no userId is stored; the adapter flag below treats
        // empty as nobody logged in.
        loginUserId = MMKV.defaultMMKV().decodeString("userId", "");
        YQLog.logError(loginUserId);
        // The field outlives the view, so a recreated view starts again from an empty list.
        articles.clear();
        // Item width is the screen width minus 40dp; at density 3 that is 1080 px minus 120 px,
        // giving 960 px. The fourth flag is true only on a type-0 list whose author is the
        // logged-in user, and the fifth marks topic lists (type 3).
        adapter = new TopicHotAdapter(activity, articles, YQApplication.screenWidth - dpToPx(activity, 40), listType == 0 && !TextUtils.isEmpty(loginUserId) && loginUserId.equals(authorId), listType == 3);
        contentListRecycler.setLayoutManager(new LinearLayoutManager(activity));
        contentListRecycler.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, DensityUtil.dpToPx(activity, 6), getResources().getColor(R.color.bg_gray)));
        contentListRecycler.setAdapter(adapter);
        adapter.setCommentContent(this);
        adapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View v, int position) {
                // Opens the same detail screen as comment(), but the event label is tabTitle
                // alone.
                MobclickAgent.onEvent(activity, "contentDetail", tabTitle);
                Intent intent = new Intent(getActivity(), CommentContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("article", articles.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        adapter.setOnItemLongClickListener(new BasicAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClickListener(View v, int position) {
                // A long press opens the same copy dialog as the copy callback.
                showCopyDialog(position);
            }
        });
        // Requests the first page; its reply replaces the loading state.
        loadArticles();
        return view;
    }


    /**
     * 加载列表
     */
    private void loadArticles() {
        YQLog.logError("topic_loadData");
        // Re-read on every load, so a login or logout since the view was made is sent with the
        // next request.
        loginUserId = MMKV.defaultMMKV().decodeString("userId", "");
        // Each case sets tabTitle and eventSource before requesting. A listType outside 0 to 6
        // requests nothing and leaves the state layout as it was.
        switch (listType) {
            //用户文章
            case 0:
                tabTitle = "所有作品";
                eventSource = "author_article";
                articlePresenter.loadArticles(activity, loginUserId, authorId, pageIndex, pageSize);
                break;
            //收藏的文章
            case 1:
                tabTitle = "收藏作品";
                eventSource = "follow_article";
                articlePresenter.loadFollowArticles(activity, loginUserId, authorId, pageIndex, pageSize);
                break;
            //用户点赞的文章
            case 2:
                tabTitle = "点赞过作品";
                eventSource = "like_article";
                articlePresenter.loadLikedArticles(activity, loginUserId, authorId, pageIndex, pageSize);
                break;
            //话题热门与最新
            case 3:
                if (isHot) {
                    tabTitle = "话题热门作品";
                    eventSource = "topic_hot_article";
                } else {
                    tabTitle = "话题最新作品";
                    eventSource = "topic_newest_article";
                }
                articlePresenter.loadTopicArticles(activity, loginUserId, topicId, pageIndex, pageSize, isHot);
                break;
            // 精选
            case 4:
                tabTitle = "精选作品";
                eventSource = "topic_article";
                // Types 4, 5 and 6 turn pull-to-refresh off on every load.
                contentListRefreshLayout.setEnableRefresh(false);
                articlePresenter.loadChoiceArticles(activity, loginUserId, pageIndex, pageSize);
                break;
            //最新文章
            case 5:
                tabTitle = "最新作品";
                eventSource = "topic_newest_article";
                contentListRefreshLayout.setEnableRefresh(false);
                articlePresenter.loadNewestArticles(activity, loginUserId, pageIndex, pageSize);
                break;
            //关注者用户文章
            case 6:
                tabTitle = "关注者作品";
                eventSource = "topic_attention_article";
                contentListRefreshLayout.setEnableRefresh(false);
                // Without a login no request is made; this error pairs with the retry listener,
                // which then opens LoginActivity.
                if (YQApplication.isLogin) {
                    articlePresenter.loadSubscribedArticles(activity, pageIndex, pageSize);
                } else {
                    articleListStateLayout.showState(StateLayout.ViewState.ERROR, "请先登录");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings, presenter and EventBus registration that onCreateView set up, in
        // the reverse order of use.
        unbinder.unbind();
        articlePresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 文章详情
     */
    @SingleClick
    @Override
    public void comment(int position) {
        MobclickAgent.onEvent(activity, "comment", tabTitle + "列表评论");
        Intent intent = new Intent(getActivity(), CommentContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("article", articles.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转到作者主页
     */
    @SingleClick
    @Override
    public void gotoHome(int position, int typeAuthor) {
        // Type 0 lists the articles of one author (authorId), so tapping the author there does
        // nothing.
        if (listType != 0) {
            MobclickAgent.onEvent(activity, "home", tabTitle + "列表进入主页");
            Intent intent = new Intent(getActivity(), AuthorHomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("author", articles.get(position).getAuthor());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @SingleClick
    @Override
    public void commentAll(int position) {
        startActivity(new Intent(getActivity(), CommentDetailActivity.class));
    }

    /**
     * 点赞
     */
    @LoginFilter(loginDefine = 0)
    @SingleClick
    @NetFilter
    @Override
    public void like(int position, int num) {
        // Types 4, 5 and 6 log an extra list-specific event; every type then logs the general like
        // event labelled with tabTitle.
        switch (listType) {
            case 4:
                MobclickAgent.onEvent(activity, "choice_like", !articles.get(position).isIsLiking() ? "点赞" : "取消点赞");
                break;
            case 5:
                MobclickAgent.onEvent(activity, "newest_like", !articles.get(position).isIsLiking() ? "点赞" : "取消点赞");
                break;
            case 6:
                MobclickAgent.onEvent(activity, "attention_like", !articles.get(position).isIsLiking() ? "点赞" : "取消点赞");
                break;
        }
        MobclickAgent.onEvent(activity, "like", tabTitle + (!articles.get(position).isIsLiking() ? "点赞" : "取消点赞"));
        // The request follows the state before the tap: a liked article is unliked, otherwise it
        // is liked.
        if (articles.get(position).isIsLiking()) {
            articlePresenter.unlikeArticle(activity, position, articles.get(position).getId());
        } else {
            articlePresenter.likeArticle(activity, position, articles.get(position).getId());
        }
        // Count and flag change at once, without waiting for the server. For example, 10 likes and
        // not liking becomes 11 and liking; likeFail applies the same flip again to restore 10 and
        // not liking.
        int likeCount = articles.get(position).isIsLiking() ? articles.get(position).getLike() - 1 : articles.get(position).getLike() + 1;
        articles.get(position).setLike(likeCount);
        articles.get(position).setIsLiking(!articles.get(position).isIsLiking());
        adapter.notifyDataSetChanged();
    }

    /**
     * 分享
     */
    @SingleClick
    @Override
    public void share(int position, int type, boolean isOwn) {
        showShareDialog(position, type, articles, tabTitle);
    }

    /**
     * 收藏
     */
    @LoginFilter(loginDefine = 0)
    @SingleClick
    @NetFilter
    @Override
    public void collection(int position, int num) {
        // Mirrors like(): list-specific events for types 4 to 6, then the general collection
        // event.
        switch (listType) {
            case 4:
                MobclickAgent.onEvent(activity, "choice_collection", !articles.get(position).isIsSubscribing() ? "收藏" : "取消收藏");
                break;
            case 5:
                MobclickAgent.onEvent(activity, "newest_collection", !articles.get(position).isIsSubscribing() ? "收藏" : "取消收藏");
                break;
            case 6:
                MobclickAgent.onEvent(activity, "attention_collection", !articles.get(position).isIsSubscribing() ? "收藏" : "取消收藏");
                break;
        }
        MobclickAgent.onEvent(activity, "collection", tabTitle + (!articles.get(position).isIsSubscribing() ? "收藏" : "取消收藏"));
        // The request follows the pre-tap subscribing state.
        if (articles.get(position).isIsSubscribing()) {
            articlePresenter.uncollectArticle(activity, position, articles.get(position).getId());
        } else {
            articlePresenter.collectArticle(activity, position, articles.get(position).getId());
        }
        // Optimistic update: 5 collects and not subscribing becomes 6 and subscribing.
        // collectionFail applies the same flip again to undo it.
        int collectCount = articles.get(position).isIsSubscribing() ? articles.get(position).getCollect() - 1 : articles.get(position).getCollect() + 1;
        articles.get(position).setCollect(collectCount);
        articles.get(position).setIsSubscribing(!articles.get(position).isIsSubscribing());
        adapter.notifyDataSetChanged();
    }

    /**
     * 话题点击进入话题列表
     */
    @SingleClick
    @Override
    public void topic(int position, int type) {
        MobclickAgent.onEvent(activity, "topic", tabTitle + "话题点击");
        Intent intent = new Intent(getActivity(), TopicDetailListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic", articles.get(position).getTopic());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 展开
     */
    @SingleClick
    @Override
    public void expand(int position) {
        // Sets the item's state to 1 and redraws every row.
        articles.get(position).setState(1);
        adapter.notifyDataSetChanged();
    }


    /**
     * 更多
     */

    @SingleClick
    @Override
    public void more(int position, int type, boolean isOwn) {
        showMoreDialog(position, type, isOwn);
    }

    @SingleClick
    @Override
    public void copy(final int position) {
        showCopyDialog(position);
    }

    public static int dpToPx(final Context context, final float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 15dp
        // at density 1.5 is 22.5, which becomes 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getArticlesSuccess(List<ArticleResponse.RecordsBean> records, int pageSize) {
        // Ends whichever gesture started this load, as recorded by isRefreshing.
        if (isRefreshing) {
            contentListRefreshLayout.finishRefresh();
        } else {
            contentListRefreshLayout.finishLoadMore();
        }
        // A first page replaces everything, so a refresh never appends to stale items.
        if (pageIndex == 1) {
            articles.clear();
        }
        //没有数据
        if (pageIndex == 1 && records.size() == 0) {
            // Only an empty first page shows the empty state.
            articleListStateLayout.showState(StateLayout.ViewState.EMPTY);
        } else {
            // Later pages always land here, even empty ones, so the loaded items stay visible.
            articleListStateLayout.showState(StateLayout.ViewState.CONTENT);
            articles.addAll(records);
        }
        if (records.size() > 0) {
            // An empty page leaves pageIndex unchanged, so the next load-more asks for the same
            // page again. For example, after two full pages pageIndex is 3; a reply with 37 items
            // adds them, moves it to 4 and, being short, ends paging.
            pageIndex++;
        }
        // The reply's page size is compared with this page's size, not with the accumulated list.
        if (records.size() < pageSize) {
            contentListRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void fail(String msg) {

    }

    @Override
    public void success(PersonalResponse personalResponse) {

    }

    @Override
    public void getArticlesFail(String msg) {
        // The error view, whose retry restarts at page 1, replaces the list only when nothing is
        // shown yet. A failed refresh or later page keeps the loaded items visible.
        if (pageIndex == 1 && articles.size() == 0) {
            articleListStateLayout.showState(StateLayout.ViewState.ERROR);
        } else {
            articleListStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        // The gesture is closed on failure too, or the header or footer would keep spinning.
        if (isRefreshing) {
            contentListRefreshLayout.finishRefresh();
        } else {
            contentListRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void likeSuccess(int positon, String msg) {

    }

    @Override
    public void likeFail(int position, String msg) {
        // Reverts the optimistic change made in like() by applying the same flip to the item at
        // position.
        int likeCount = articles.get(position).isIsLiking() ? articles.get(position).getLike() - 1 : articles.get(position).getLike() + 1;
        articles.get(position).setLike(likeCount);
        articles.get(position).setIsLiking(!articles.get(position).isIsLiking());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void collectionSuccess(int positon, String msg) {

    }

    @Override
    public void collectionFail(int position, String msg) {
        // Reverts the optimistic change made in collection() the same way.
        int collectCount = articles.get(position).isIsSubscribing() ? articles.get(position).getCollect() - 1 : articles.get(position).getCollect() + 1;
        articles.get(position).setCollect(collectCount);
        articles.get(position).setIsSubscribing(!articles.get(position).isIsSubscribing());
        adapter.notifyDataSetChanged();
    }


    @Override
    public void attentionSuccess(int position, String msg) {

    }

    @Override
    public void attentionFail(int position, String msg) {

    }

    @Override
    public void getUnSubscribeSuccess(int position, String msg) {

    }

    @Override
    public void getUnSubscribeFail(int position, String msg) {

    }


    @Override
    public void delFail(String msg) {


    }

    @Override
    public void delSuccess(int position, String msg) {
        ToastUtil.showCenterToast(activity, "删除成功");
        // position is the index showDeleteDialog sent with the request. After removal, the
        // remaining count picks the empty or content state.
        articles.remove(position);
        adapter.notifyDataSetChanged();
        if (articles.size() == 0) {
            articleListStateLayout.showState(StateLayout.ViewState.EMPTY);
        } else {
            articleListStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
    }

    @Override
    public void reportSuccess(String msg) {
        // Closes the spinner that showReportDialog opened before sending.
        CustomProgressDialog.stopSmallProgressDialog();
        ToastUtil.showCenterToast(activity, "举报成功，请耐心等待调查结果");
    }

    @Override
    public void reportFail(String message) {
        // Shows the presenter's message as the reason the report failed.
        CustomProgressDialog.stopSmallProgressDialog();
        ToastUtil.showCenterToast(activity, message);
    }

    public void showReportDialog(final int position) {
        // A new dialog is made per report, so its listener captures this position.
        reportDialog = new CommentDialog(activity);
        reportDialog.setOnClickBottomListener(new CommentDialog.OnClickBottomListener() {
            @Override
            public void onSendClick(String content) {
                // Empty input keeps the dialog open and sends nothing.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showCenterToast(activity, "请输入举报内容");
                    return;
                }
                // The spinner is stopped by reportSuccess or reportFail.
                CustomProgressDialog.startSmallProgressDialog(activity);
                articlePresenter.reportArticle(activity, content, articles.get(position).getId(), "ARTICLE");
                reportDialog.dismiss();
            }

            @Override
            public void afterDismiss() {
                CommonUtils.hideKeyboard(activity);
            }
        });
        // The dialog is shown before the hint, the limit of 200 and the window layout are set. The
        // window is then pinned to the bottom at full width, with the decor padding removed.
        reportDialog.show();
        reportDialog.setHint("请输入举报内容");
        reportDialog.setMaxNum(200);
        Window dialogWindow = reportDialog.getWindow();
        if (reportDialog == null || dialogWindow == null) {
            return;
        }
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (lp == null) {
            return;
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    public void showMoreDialog(final int position, final int type, boolean isOwn) {
        // The single moreDialog gets a fresh listener bound to this item's type, position and
        // ownership.
        moreDialog.setOnClickBottomListener(new MoreDialogListener(this, type, position, isOwn));
        moreDialog.show();
        // The second option reads as report for other users' articles and as delete for the user's
        // own, matching the branch in MoreDialogListener.
        if (!isOwn) {
            moreDialog.setTitle("分享作品", "举报此内容");
        } else {
            moreDialog.setTitle("分享作品", "删除作品");
        }
    }

    public void showCopyDialog(final int position) {
        copyDialog = new ChoosePicDialog(activity);
        // Both non-cancel buttons copy the article's content, and setTitle gives them the same
        // label, so either choice copies.
        copyDialog.setOnClickBottomListener(new ChoosePicDialog.OnClickBottomListener() {
            @Override
            public void onChooseAlbumClick() {
                CommonUtils.copyToClipboard(activity, articles.get(position).getContent());
                copyDialog.dismiss();
            }

            @Override
            public void onChooseCameraClick() {
                copyDialog.dismiss();
                CommonUtils.copyToClipboard(activity, articles.get(position).getContent());
            }

            @Override
            public void onChooseCancelClick() {
                copyDialog.dismiss();
            }
        });
        copyDialog.show();
        copyDialog.setTitle("复制", "复制");
        copyDialog.setDismissShowPic(0);
    }

    public void showDeleteDialog(final int position, int type) {
        // The reused centerDialog gets a listener for this position. Confirming sends the delete
        // with that position, which delSuccess later removes.
        centerDialog.setOnClickBottomListener(new ChooseCenterDialog.OnClickBottomListener() {
            @Override
            public void onChooseConfirmClick() {
                MobclickAgent.onEvent(activity, "del", "作品删除" + eventSource);
                articlePresenter.deleteArticle(activity, articles.get(position).getId(), position);
                centerDialog.dismiss();
            }

            @Override
            public void onChooseCancelClick() {
                centerDialog.dismiss();
            }
        });
        centerDialog.show();
        centerDialog.setTitle("确定删除作品");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(RefreshAttentionEvent refreshInfoEvent) {
        articleListStateLayout.showState(StateLayout.ViewState.CONTENT);
        contentListRecycler.scrollToPosition(0);
        pageIndex = 1;
        loadArticles();
    }

    @Override
    public void refresh() {
        // Skipped while a refresh is already running, so a second call cannot start another load
        // on top of it.
        if (!contentListRefreshLayout.isRefreshing()) {
            articleListStateLayout.showState(StateLayout.ViewState.CONTENT);
            contentListRecycler.scrollToPosition(0);
            contentListRefreshLayout.autoRefresh();
        }
    }
}
