/*
 * Shows a paged list of "liked me" records and opens the matching screen when a row, or the person
 * who liked it, is tapped. The fragment binds its views, attaches a LikeToMePresenter, and asks it
 * for a page through loadData using the shared page and pageSize fields. Results come back through
 * getLikeToMeSuccess or getLikeToMeFail. These update the records list, which the adapter also
 * holds, and they pick the loading, empty, error or content state. The isRefreshing flag, set by
 * the refresh and load-more gestures, tells those callbacks which spinner to stop. The share, work
 * and confirm dialogs are built once per view and get a fresh listener each time they are shown.
 */
package net.obdevel.qingdu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.CommentResponse;
import net.obdevel.qingdu.net.response.LikeToMeResponse;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.stateswitch.StateLayoutListeners;
import net.obdevel.qingdu.ui.BaseFragment;
import net.obdevel.qingdu.ui.activity.AuthorHomeActivity;
import net.obdevel.qingdu.ui.activity.CommentContentActivity;
import net.obdevel.qingdu.ui.activity.CommentDetailActivity;
import net.obdevel.qingdu.ui.activity.ShareActivity;
import net.obdevel.qingdu.ui.adapter.LikeToMeAdapter;
import net.obdevel.qingdu.ui.presenter2.LikeToMePresenter;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.ui.viewImpl.LikeToMeView;
import net.obdevel.qingdu.view.ChooseCenterDialog;
import net.obdevel.qingdu.view.ChoosePicDialog;
import net.obdevel.qingdu.view.RecycleViewDivider;

/**
 * @function 喜欢我
 */
public class LikeToMeFragment extends BaseFragment implements ICommentContent, LikeToMeView {
    /**
     * ButterKnife assigns these four view fields in onCreateView, and unbind in onDestroyView sets
     * them back to null, so they are only usable between those two calls.
     */
    @BindView(R.id.content_list_recycler)
    RecyclerView contentListRecycler;
    @BindView(R.id.content_list_refreshLayout)
    SmartRefreshLayout contentListRefreshLayout;
    /**
     * Handle returned by ButterKnife.bind; onDestroyView uses it to clear the bound fields.
     */
    Unbinder unbinder;
    @BindView(R.id.content_list_header)
    MaterialHeader materialHeader;
    @BindView(R.id.article_list_state_layout)
    StateLayout articleListStateLayout;
    /**
     * A new presenter is made per view; attachView gives it this fragment as the LikeToMeView that
     * receives its results, and onDestroyView detaches it.
     */
    LikeToMePresenter presenter;

    /**
     * The adapter gets this same list, and it is only changed in place with clear and addAll
     * before notifyDataSetChanged. Click handlers index into it by adapter position.
     */
    List<LikeToMeResponse.RecordsBean> records = new ArrayList<>();

    private LikeToMeAdapter adapter;

    private ChoosePicDialog shareDialog;
    private ChooseCenterDialog confirmDialog;
    private ChoosePicDialog deleteDialog;


    /**
     * One-based number of the next page to request; refresh and retry reset it to 1, and it
     * advances only after a success that returned at least one row.
     */
    private int page = 1;
    /**
     * Page size sent with every request.
     */
    private int pageSize = 100;
    /**
     * Tells both callbacks which spinner to stop. Pull-to-refresh sets it to true and load-more
     * sets it to false. The first load and retry leave it as it was.
     */
    private boolean isRefreshing = false; //是否为下拉刷新

    /**
     * Stores type and userId in the arguments bundle, so they survive the fragment being recreated
     * by the system.
     */
    public static LikeToMeFragment newInstance(int type, String userId) {
        LikeToMeFragment fragment = new LikeToMeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the two-argument factory, but no "userId" key is stored.
     */
    public static LikeToMeFragment newInstance(int type) {
        LikeToMeFragment fragment = new LikeToMeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container adds it
        // itself.
        View view = inflater.inflate(R.layout.fragment_content_list_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = new LikeToMePresenter();
        presenter.attachView(this);
        shareDialog = new ChoosePicDialog(activity);
        confirmDialog = new ChooseCenterDialog(activity);
        deleteDialog = new ChoosePicDialog(activity);

        ((SimpleItemAnimator) contentListRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        materialHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});

        // Starts in the loading state until the first presenter callback switches it.
        articleListStateLayout.showState(StateLayout.ViewState.ING);
        // Retry starts from page 1 again but keeps isRefreshing, so the spinner stopped afterwards
        // is the one from the last gesture.
        articleListStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                articleListStateLayout.showState(StateLayout.ViewState.ING);

                page = 1;
                loadData();
            }
        });

        // Setting isRefreshing makes the callback call finishRefresh. The page reset makes a
        // successful reply replace the list instead of appending to it.
        contentListRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefreshing = true;   //刷新
                page = 1;
                loadData();
            }
        });

        // Load-more leaves page alone, so it asks for whatever page the last non-empty success
        // moved to.
        contentListRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefreshing = false;  //加载
                loadData();
            }
        });

        adapter = new LikeToMeAdapter(activity, records);
        contentListRecycler.setLayoutManager(new LinearLayoutManager(activity));
        contentListRecycler.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.topic_hot_divide)));
        contentListRecycler.setAdapter(adapter);
        // Lets the adapter route row actions such as the avatar tap to this fragment's
        // ICommentContent methods.
        adapter.setCommentContent(LikeToMeFragment.this);
        adapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                Intent intent = new Intent();
                // A type of exactly "article" opens CommentContentActivity. Any other type, null
                // included, opens CommentDetailActivity. In both cases the bean passed carries
                // only the row id.
                if ("article".equals(records.get(position).getType())) {
                    intent.setClass(activity, CommentContentActivity.class);
                    Bundle bundle = new Bundle();
                    ArticleResponse.RecordsBean recordsBean = new ArticleResponse.RecordsBean();
                    recordsBean.setId(records.get(position).getId());
                    bundle.putSerializable("article", recordsBean);
                    intent.putExtras(bundle);
                } else {
                    intent.setClass(activity, CommentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    CommentResponse.RecordsBean recordsBean = new CommentResponse.RecordsBean();
                    recordsBean.setId(records.get(position).getId());
                    bundle.putSerializable("reply", recordsBean);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        });

        // The first load runs with page 1 and isRefreshing false, so its reply stops the load-more
        // spinner rather than the refresh one.
        loadData();
        return view;
    }

    private void loadData() {

        // The request always uses the current page and pageSize fields; the outcome arrives
        // through getLikeToMeSuccess or getLikeToMeFail.
        presenter.loadLikeToMe(activity, page, pageSize);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, as the binding's unbind shows.
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    @SingleClick
    public void gotoHome(int position, int type) {    //跳转到作者主页
        // Passes the row's liker object to the author screen under "author"; position must be a
        // valid index into records.
        Intent intent = new Intent(getActivity(), AuthorHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("author", records.get(position).getLiker());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    @SingleClick
    public void more(int position, int type, boolean isOwn) {

    }

    @Override
    @SingleClick
    public void share(int position, int type, boolean isOwn) {    //分享
    }

    @Override
    @SingleClick
    public void like(int position, int num) {   //点赞

    }

    @Override
    @SingleClick
    public void collection(int position, int num) {

    }

    @Override
    @SingleClick
    public void comment(int position) { //点击评论
    }

    @Override
    @SingleClick
    public void expand(int position) {   //展开或者折叠

    }

    @Override
    @SingleClick
    public void topic(int position, int type) {   //话题详情

    }

    @SingleClick
    @Override
    public void copy(int position) {   //复制内容
    }

    @SingleClick
    @Override
    public void commentAll(int position) {
    }

    /**
     * The listener is replaced on every call because the dialog object is reused. Both share
     * choices open ShareActivity and differ only in the "type" extra, 0 or 1.
     */
    public void showShareDialog(int position, int type) {
        shareDialog.setOnClickBottomListener(new ChoosePicDialog.OnClickBottomListener() {
            @Override
            public void onChooseAlbumClick() {  //分享图文
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                shareDialog.dismiss();
            }


            @Override
            public void onChooseCameraClick() {  //分享文本
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                shareDialog.dismiss();
            }


            @Override
            public void onChooseCancelClick() {
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
        shareDialog.setTitle("分享图文", "分享文字");
        shareDialog.setDismissShowPic(type);
    }

    /**
     * Each choice opens the next dialog, share or delete confirmation, and then dismisses this
     * one, so only one dialog stays on screen.
     */
    public void showWorkDialog(int position, int type) {
        deleteDialog.setOnClickBottomListener(new ChoosePicDialog.OnClickBottomListener() {
            @Override
            public void onChooseAlbumClick() {  //分享作品

                showShareDialog(position, type);
                deleteDialog.dismiss();
            }


            @Override
            public void onChooseCameraClick() {  //删除作品

                showConfirmDeleteDialog(position, type);
                deleteDialog.dismiss();
            }


            @Override
            public void onChooseCancelClick() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
        deleteDialog.setTitle("分享作品", "删除作品");
    }

    public void showConfirmDeleteDialog(int position, int type) {   //确定删除

        // The listener is set anew on each call, for the same reason as in the other reused
        // dialogs.
        confirmDialog.setOnClickBottomListener(new ChooseCenterDialog.OnClickBottomListener() {
            @Override
            public void onChooseConfirmClick() {
                confirmDialog.dismiss();
            }


            @Override
            public void onChooseCancelClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
        confirmDialog.setTitle("确定删除作品");
    }

    @Override
    public void getLikeToMeSuccess(List<LikeToMeResponse.RecordsBean> lists, int size) {
        // Page 1 replaces the list here, when the reply arrives, not when the gesture starts, so
        // the old rows stay visible during the request; a load-more after a failed refresh asks
        // for page 1 too. A later page appends to the end.
        if (page == 1) {
            records.clear();
        }
        // Stops the spinner that matches the gesture that started the request.
        if (isRefreshing) {
            contentListRefreshLayout.finishRefresh();

        } else {
            contentListRefreshLayout.finishLoadMore();
        }

        // The empty state appears only when page 1 comes back with no rows. For example, a refresh
        // that returns 0 rows shows EMPTY, while a later page with 0 rows keeps CONTENT.
        if (page == 1 && lists.size() == 0)    //空数据
            articleListStateLayout.showState(StateLayout.ViewState.EMPTY);
        else
            articleListStateLayout.showState(StateLayout.ViewState.CONTENT);

        // If a page returns no rows, page is not advanced, so the next load-more asks for the same
        // page again.
        if (lists.size() > 0) {
            page++;
        }
        // A short page marks the end of the data. With size 100, a reply of 37 rows disables
        // load-more, while a reply of exactly 100 keeps it on.
        if (lists.size() < size) {  //最后一页
            contentListRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Appended after the optional clear, so on page 1 the list holds only the new rows.
        records.addAll(lists);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getLikeToMeFail(String error) {
        // The error state replaces the list only when page 1 fails with nothing yet shown;
        // otherwise the old rows stay visible. The page number is unchanged, so the next attempt
        // repeats the same request.
        if (page == 1 && records.size() == 0)
            articleListStateLayout.showState(StateLayout.ViewState.ERROR);
        else
            articleListStateLayout.showState(StateLayout.ViewState.CONTENT);

        if (isRefreshing) {
            contentListRefreshLayout.finishRefresh();
        } else {
            contentListRefreshLayout.finishLoadMore();
        }
    }
}
