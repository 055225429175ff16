/*
 * Shows a paged list of comment records in a RecyclerView inside a pull-to-refresh layout, with a
 * state layout that switches between the loading, empty, error and content views. onCreateView
 * wires the views, creates the presenter and starts the first load. Refresh resets page to 1,
 * while load-more keeps the current page. Each request goes through loadComments to the presenter,
 * which answers through getOwnCommentsSuccess or getOwnCommentsFail, with page, isRefresh and
 * comments as the state these share. Tapping a row opens a two-choice dialog that either opens the
 * item the comment belongs to or confirms a deletion, whose result returns through delSuccess or
 * delFail.
 */
package net.obdevel.qingdu.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.CommentResponse;
import net.obdevel.qingdu.net.response.OwnCommentResponse;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.stateswitch.StateLayoutListeners;
import net.obdevel.qingdu.ui.BaseFragment;
import net.obdevel.qingdu.ui.activity.ArticleContentActivity;
import net.obdevel.qingdu.ui.activity.AuthorHomeActivity;
import net.obdevel.qingdu.ui.activity.CommentContentActivity;
import net.obdevel.qingdu.ui.activity.CommentDetailActivity;
import net.obdevel.qingdu.ui.adapter.OwnCommentAdapter;
import net.obdevel.qingdu.ui.presenter2.OwnCommentPresenter;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.ui.viewImpl.OwnCommentView;
import net.obdevel.qingdu.view.ChooseCenterDialog;
import net.obdevel.qingdu.view.ChoosePicDialog;
import net.obdevel.qingdu.view.RecycleViewDivider;

/**
 * desc : 我的内容
 */
public class OwnCommendFragment extends BaseFragment implements BasicAdapter.OnItemClickListener, ICommentContent, OwnCommentView {
    /**
     * Holds the ButterKnife binding made in onCreateView; after onDestroyView releases it, the
     * four bound view fields are null.
     */
    Unbinder unbinder;
    /**
     * Created anew in each onCreateView and attached to this fragment as its view; detached again
     * in onDestroyView.
     */
    OwnCommentPresenter presenter;
    @BindView(R.id.content_list_recycler)
    RecyclerView contentListRecycler;
    @BindView(R.id.content_list_refreshLayout)
    SmartRefreshLayout contentListRefreshLayout;
    @BindView(R.id.article_list_state_layout)
    StateLayout articleListStateLayout;
    @BindView(R.id.content_list_header)
    MaterialHeader materialHeader;
    private OwnCommentAdapter adapter;
    /**
     * Backing rows for the adapter, which is built with this same list; the code changes it in
     * place (clear, addAll, remove) and then calls notifyDataSetChanged, and click positions index
     * into it.
     */
    List<OwnCommentResponse.RecordsBean> comments = new ArrayList<>();
    /**
     * Next page number to request: it starts at 1, is reset to 1 by refresh and retry, and
     * advances only when a response carries at least one record.
     */
    private int page = 1;
    /**
     * Sent with every request through loadComments.
     */
    private int pageSize = 100;
    /**
     * Tells the result callbacks whether to end the refresh or the load-more animation; it starts
     * false, and the first load and retry leave it unchanged.
     */
    private boolean isRefresh = false;
    /**
     * Both dialogs are built once per view and reused; each show replaces their listeners so the
     * captured position is the tapped row.
     */
    private ChooseCenterDialog centerDialog;
    private ChoosePicDialog itemDialog;

    public static OwnCommendFragment newInstance(int id, String userId) {
        OwnCommendFragment fragment = new OwnCommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", id);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Same as newInstance but without a userId entry in the arguments Bundle.
     */
    public static OwnCommendFragment newInstanceForType(int id) {
        OwnCommendFragment fragment = new OwnCommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_content_list_layout, container, false);
        // Must run before any bound field below is touched, since it is what fills them.
        unbinder = ButterKnife.bind(this, view);
        presenter = new OwnCommentPresenter();
        presenter.attachView(this);
        centerDialog = new ChooseCenterDialog(activity);
        itemDialog = new ChoosePicDialog(activity);
        materialHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});
        // The loading state stays until the first result arrives; that first load, at the end of
        // this method, runs with page 1 and isRefresh false.
        articleListStateLayout.showState(StateLayout.ViewState.ING);
        // Retry from the error view restarts at page 1 but leaves isRefresh as it was, so the
        // finish call that follows matches the last gesture.
        articleListStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                articleListStateLayout.showState(StateLayout.ViewState.ING);
                page = 1;
                loadComments();
            }
        });
        contentListRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the next success clear the old list before it adds the new items.
                isRefresh = true;
                page = 1;
                loadComments();
            }
        });
        // Load-more keeps page as advanced by the last non-empty result.
        contentListRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                loadComments();
            }
        });
        adapter = new OwnCommentAdapter(activity, comments);
        contentListRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // Draws a 1-pixel divider in the topic_hot_divide colour between rows.
        contentListRecycler.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.topic_hot_divide)));
        contentListRecycler.setAdapter(adapter);
        // Content actions from the rows come back to the ICommentContent methods below; whole-row
        // taps go to onClickListener.
        adapter.setCommentContent(this);
        adapter.setOnItemClick(this);
        loadComments();
        return view;
    }

    /**
     * Every load goes through here, always with the current page and a pageSize of 100.
     */
    private void loadComments() {
        presenter.loadOwnComments(activity, page, pageSize);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields; detaching pairs with attachView in onCreateView.
        unbinder.unbind();
        presenter.detachView();
    }

    /**
     * Of the ICommentContent actions, only gotoHome does anything in this fragment; the others are
     * empty.
     */
    @SingleClick
    @Override
    public void comment(int position) {
    }

    @SingleClick
    @Override
    public void commentAll(int position) {
    }

    @SingleClick
    @Override
    public void copy(int position) {
    }

    @SingleClick
    @Override
    public void expand(int position) {
    }

    @SingleClick
    @Override
    public void gotoHome(int position, int type) {
        // Opens the author screen with the row's author passed as a Serializable under "author";
        // type is not read, and position must be a valid index into comments.
        Intent intent = new Intent(getActivity(), AuthorHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("author", comments.get(position).getAuthor());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @SingleClick
    @Override
    public void like(int position, int status) {
    }

    @SingleClick
    @Override
    public void more(int position, int type, boolean isHome) {
    }

    @SingleClick
    @Override
    public void share(int position, int type, boolean isOwn) {
    }

    @Override
    public void collection(int position, int status) {
    }

    @Override
    public void topic(int position, int status) {

    }

    @Override
    public void onClickListener(View view, int position) {
        // A row tap only opens the choice dialog; the actions happen from its buttons.
        showItemDialog(position);
    }

    /**
     * Rebinds the dialog listener on each call so the callbacks use this position; the first
     * choice opens the linked item, the second leads to the delete confirmation and cancel just
     * closes.
     */
    public void showItemDialog(int position) {
        itemDialog.setOnClickBottomListener(new ChoosePicDialog.OnClickBottomListener() {
            @Override
            public void onChooseAlbumClick() {
                itemDialog.dismiss();
                Intent intent = new Intent();
                YQLog.logError(comments.get(position).getType()+"--------------");
                // The record's type picks the screen: "comment" goes to CommentDetailActivity with
                // a reply record under "reply", "album" to ArticleContentActivity and "article" to
                // CommentContentActivity, both with an article record under "article"; only the id
                // is copied into each new bean.
                if("comment".equals(comments.get(position).getType())){
                    intent.setClass(activity, CommentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    CommentResponse.RecordsBean bean = new CommentResponse.RecordsBean();
                    bean.setId(comments.get(position).getId());
                    bundle.putSerializable("reply", bean);
                    intent.putExtras(bundle);
                }else if("album".equals(comments.get(position).getType())){
                    intent.setClass(activity, ArticleContentActivity.class);
                    Bundle bundle = new Bundle();
                    ArticleResponse.RecordsBean bean = new ArticleResponse.RecordsBean();
                    bean.setId(comments.get(position).getId());
                    bundle.putSerializable("article", bean);
                    intent.putExtras(bundle);
                }else if("article".equals(comments.get(position).getType())){
                    intent.setClass(activity, CommentContentActivity.class);
                    Bundle bundle = new Bundle();
                    ArticleResponse.RecordsBean bean = new ArticleResponse.RecordsBean();
                    bean.setId(comments.get(position).getId());
                    bundle.putSerializable("article", bean);
                    intent.putExtras(bundle);
                }
                // For a type other than these three, the Intent reaches this call with no target
                // class set.
                startActivity(intent);
            }

            @Override
            public void onChooseCameraClick() {
                itemDialog.dismiss();
                // The second button is the delete action; the choice dialog closes before the
                // confirmation opens.
                showDeleteDialog(position);
            }

            @Override
            public void onChooseCancelClick() {
                itemDialog.dismiss();
            }
        });
        itemDialog.show();
        // Labels are set after show: the first button opens the original, the second deletes the
        // comment.
        itemDialog.setTitle("跳转原文", "删除评论");
    }

    public void showDeleteDialog(int position) {
        centerDialog.setOnClickBottomListener(new ChooseCenterDialog.OnClickBottomListener() {
            @Override
            public void onChooseConfirmClick() {
                // "comment" records are deleted with deleteCommentReply and all others with
                // deleteComment, both by the record's toId rather than its id; the position comes
                // back in delSuccess.
                if("comment".equals(comments.get(position).getType())){
                    presenter.deleteCommentReply(activity, position, comments.get(position).getToId());
                }else {
                    presenter.deleteComment(activity,position,comments.get(position).getToId());
                }
                // Closes at once, without waiting for the delete result.
                centerDialog.dismiss();
            }

            @Override
            public void onChooseCancelClick() {
                centerDialog.dismiss();
            }
        });
        centerDialog.show();
        centerDialog.setTitle("确定删除此条评论？");
    }

    /**
     * Example with pageSize 100: a first load returning 30 records clears the list, moves page to
     * 2, shows content, ends load-more as having no more data since 30 < 100, and adds the 30
     * rows. A first load returning 0 leaves page at 1 and shows the empty view. The pageSize
     * parameter, not the field, is used in the no-more-data check.
     */
    @Override
    public void getOwnCommentsSuccess(List<OwnCommentResponse.RecordsBean> resources, int pageSize) {
        // Page 1 replaces the old items (a refresh, or a load-more after a failed refresh).
        // Without this, rows would show twice.
        if (page == 1) {
            comments.clear();
        }
        // Only non-empty replies advance page, so an empty reply leads the next load-more to ask
        // for the same page.
        if (resources.size() > 0) {
            page++;
        }
        if (isRefresh) {
            contentListRefreshLayout.finishRefresh();
        } else {
            contentListRefreshLayout.finishLoadMore();
        }
        // This runs after the increment, so page is still 1 here only when the first page came
        // back empty.
        if (page == 1 && resources.size() == 0) {
            articleListStateLayout.showState(StateLayout.ViewState.EMPTY);
        } else {
            articleListStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        // fewer items than a full page: nothing more to load
        if (resources.size() < pageSize) {
            contentListRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // Added after any clear, so a refresh shows only the new page.
        comments.addAll(resources);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getOwnCommentsFail(String msg) {
        // The error view shows only when the first page failed with nothing on screen; otherwise
        // the existing rows stay, and page is unchanged, so the next try repeats it.
        if (page == 1 && comments.size() == 0) {
            articleListStateLayout.showState(StateLayout.ViewState.ERROR);
        } else {
            articleListStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        if (isRefresh) {
            contentListRefreshLayout.finishRefresh();
        } else {
            contentListRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void delSuccess(int position,String msg) {
        // Removes the row at the position given to the delete call, then redraws the whole list.
        comments.remove(position);
        adapter.notifyDataSetChanged();
        ToastUtil.showCenterToast(activity, "删除成功");
    }
    @Override
    public void delFail(String msg) {
        // msg is not shown; the toast is a fixed failure message.
        ToastUtil.showCenterToast(activity, "删除失败");
    }
}
