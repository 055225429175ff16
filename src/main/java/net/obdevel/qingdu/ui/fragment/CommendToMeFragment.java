/*
 * Shows a paged list of comments addressed to the user and lets a row open its article or reply.
 * onCreateView binds the views, builds the dialogs and presenter, and wires pull-to-refresh,
 * load-more and error-retry to loadComments. loadComments sends the shared page and pageSize to
 * CommentToMePresenter, and the result comes back through getCommentsToMeSuccess or
 * getCommentsToMeFail. Those callbacks use page, refreshing and the records list shared with the
 * adapter to pick the state screen and the spinner to stop. onDestroyView unbinds the views and
 * detaches the presenter.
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

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.CommentMeResponse;
import net.obdevel.qingdu.net.response.CommentResponse;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.stateswitch.StateLayoutListeners;
import net.obdevel.qingdu.ui.BaseFragment;
import net.obdevel.qingdu.ui.activity.AuthorHomeActivity;
import net.obdevel.qingdu.ui.activity.CommentContentActivity;
import net.obdevel.qingdu.ui.activity.CommentDetailActivity;
import net.obdevel.qingdu.ui.activity.ShareActivity;
import net.obdevel.qingdu.ui.adapter.CommentToMeAdapter;
import net.obdevel.qingdu.ui.presenter2.CommentToMePresenter;
import net.obdevel.qingdu.ui.viewImpl.CommentToMeView;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.view.ChooseCenterDialog;
import net.obdevel.qingdu.view.ChoosePicDialog;
import net.obdevel.qingdu.view.RecycleViewDivider;

public class CommendToMeFragment extends BaseFragment implements CommentToMeView, ICommentContent {
    /**
     * The same list is handed to the adapter. It is cleared when page 1 arrives and appended to
     * on later pages, and notifyDataSetChanged follows every change.
     */
    List<CommentMeResponse.RecordsBean> records = new ArrayList<>();
    /**
     * The bound fields are filled by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroyView, so use them only between those two calls.
     */
    @BindView(R.id.content_list_recycler)
    RecyclerView contentListRecycler;
    @BindView(R.id.content_list_refreshLayout)
    SmartRefreshLayout contentListRefreshLayout;
    /**
     * Kept so that onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    /**
     * A new presenter is created and attached in each onCreateView and detached in onDestroyView.
     */
    CommentToMePresenter presenter;
    @BindView(R.id.content_list_header)
    MaterialHeader materialHeader;
    @BindView(R.id.article_list_state_layout)
    StateLayout articleListStateLayout;
    /**
     * The next page to request, starting at 1. Refresh and retry reset it to 1, and it moves
     * forward only when a successful response holds at least one record, so a failed request
     * leaves it where it was.
     */
    private int page = 1;
    /**
     * The number of rows requested per call, sent unchanged with every request.
     */
    private int pageSize = 100;

    /**
     * Set by pull-to-refresh and cleared by load-more. It tells the handlers which spinner to
     * stop.
     */
    private boolean refreshing = false;

    /**
     * Each dialog is built once per view in onCreateView and reused, and each show method sets a
     * new click listener before showing, so handlers do not pile up.
     */
    private ChoosePicDialog workDialog;
    private ChoosePicDialog shareDialog;
    private ChooseCenterDialog deleteDialog;

    /**
     * Backed directly by records, so the rows change when that list changes and
     * notifyDataSetChanged is called.
     */
    private CommentToMeAdapter adapter;

    /**
     * Stores the tab position under "type" and the user id under "userId" in the fragment
     * arguments.
     */
    public static CommendToMeFragment newInstanceWithUserId(int position, String userId) {
        CommendToMeFragment fragment = new CommendToMeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstanceWithUserId, without a user id.
     */
    public static CommendToMeFragment newInstance(int position) {
        CommendToMeFragment fragment = new CommendToMeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_content_list_layout, container, false);
        // This must run before any bound field below is touched, because those fields are null
        // until now.
        unbinder = ButterKnife.bind(this, view);

        shareDialog = new ChoosePicDialog(activity);
        workDialog = new ChoosePicDialog(activity);
        deleteDialog = new ChooseCenterDialog(activity);

        presenter = new CommentToMePresenter();
        presenter.attachView(this);

        materialHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});
        ((SimpleItemAnimator) contentListRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // The loading state stays until the first response replaces it with content, empty or
        // error.
        articleListStateLayout.showState(StateLayout.ViewState.ING);
        // Retry starts again from page 1. refreshing keeps its last value, so that flag still
        // decides which spinner the result stops.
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
                refreshing = true;
                page = 1;
                loadComments();
            }
        });
        // Asks for the current page without resetting it, so the results are added after the
        // existing rows.
        contentListRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshing = false;

                loadComments();
            }
        });
        adapter = new CommentToMeAdapter(activity, records);
        contentListRecycler.setLayoutManager(new LinearLayoutManager(activity));
        contentListRecycler.addItemDecoration(new RecycleViewDivider(activity, 0, 1, getResources().getColor(R.color.topic_hot_divide)));
        contentListRecycler.setAdapter(adapter);
        // Hands this fragment to the adapter as its ICommentContent target, so row actions such as
        // an author tap reach the methods below.
        adapter.setCommentContent(this);
        // pos indexes records directly. A row of type "article" opens CommentContentActivity with
        // a new ArticleResponse holding only the id under "article". Any other type, null
        // included, opens CommentDetailActivity with a new CommentResponse holding only the id
        // under "reply".
        adapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View v, int pos) {
                Intent intent = new Intent();
                if ("article".equals(records.get(pos).getType())) {
                    intent.setClass(activity, CommentContentActivity.class);
                    Bundle bundle = new Bundle();
                    ArticleResponse.RecordsBean article = new ArticleResponse.RecordsBean();
                    article.setId(records.get(pos).getId());
                    bundle.putSerializable("article", article);
                    intent.putExtras(bundle);
                } else {
                    intent.setClass(activity, CommentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    CommentResponse.RecordsBean comment = new CommentResponse.RecordsBean();
                    comment.setId(records.get(pos).getId());
                    bundle.putSerializable("reply", comment);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        });
        // The first load asks for page 1 while the loading state is showing.
        loadComments();

        return view;
    }

    /**
     * The response to this request arrives through getCommentsToMeSuccess or getCommentsToMeFail,
     * which read page and refreshing as they stand at that time.
     */
    private void loadComments() {
        presenter.loadCommentsToMe(activity, page, pageSize);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views are null after this, and the presenter is detached in the same step.
        unbinder.unbind();
        presenter.detachView();
    }

    /**
     * Both choices open ShareActivity, with extra "type" 0 for the first and 1 for the second, and
     * then close the dialog. The title and setDismissShowPic(position) are applied after show().
     */
    public void showShareDialog(int page, int position) {
        shareDialog.setOnClickBottomListener(new ChoosePicDialog.OnClickBottomListener() {
            @Override
            public void onChooseAlbumClick() {
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                shareDialog.dismiss();
            }

            @Override
            public void onChooseCameraClick() {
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
        shareDialog.setDismissShowPic(position);
    }

    /**
     * The first choice moves on to the share dialog and the second to the delete confirmation,
     * passing page and position along, and each then closes this dialog.
     */
    public void showWorkDialog(int page, int position) {
        workDialog.setOnClickBottomListener(new ChoosePicDialog.OnClickBottomListener() {
            @Override
            public void onChooseAlbumClick() {
                showShareDialog(page, position);
                workDialog.dismiss();
            }

            @Override
            public void onChooseCameraClick() {
                showDeleteDialog(page, position);
                workDialog.dismiss();
            }

            @Override
            public void onChooseCancelClick() {
                workDialog.dismiss();
            }
        });
        workDialog.show();
        workDialog.setTitle("分享作品", "删除作品");
    }

    public void showDeleteDialog(int page, int position) {
        deleteDialog.setOnClickBottomListener(new ChooseCenterDialog.OnClickBottomListener() {
            @Override
            public void onChooseConfirmClick() {
                deleteDialog.dismiss();
            }

            @Override
            public void onChooseCancelClick() {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
        deleteDialog.setTitle("确定删除作品");
    }

    @Override
    public void getCommentsToMeSuccess(List<CommentMeResponse.RecordsBean> record, int total) {
        // Page 1 replaces the list (a refresh, or a load-more after a failed refresh), while a
        // later page keeps the existing rows and appends.
        if (page == 1) {
            records.clear();
        }
        if (refreshing) {
            contentListRefreshLayout.finishRefresh();
        } else {
            contentListRefreshLayout.finishLoadMore();
        }
        // The empty screen appears only for an empty first page. An empty later page keeps the
        // rows already shown: if page 3 returns 0 rows, CONTENT stays and page stays 3.
        if (page == 1 && record.size() == 0) {
            articleListStateLayout.showState(StateLayout.ViewState.EMPTY);
        } else {
            articleListStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        // With one or more rows, page 2 becomes 3 so the next load-more asks for the following
        // page. With no rows, the next load-more asks for the same page again.
        if (record.size() > 0) {
            page++;
        }
        if (record.size() < total) {
            contentListRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        // This append runs after the clear above, so page 1 ends up holding only the new rows.
        records.addAll(record);
        adapter.notifyDataSetChanged();

    }

    /**
     * The error screen appears only when nothing is on screen yet. If earlier rows exist they stay
     * visible, and page is unchanged, so the next load-more asks for the failed page again.
     */
    @Override
    public void getCommentsToMeFail(String message) {
        if (page == 1 && records.size() == 0) {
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

    @Override
    @SingleClick
    public void share(int pagePosition, int waterFallPosition, boolean isMine) {

    }

    @Override
    @SingleClick
    public void comment(int position) {

    }

    @Override
    @SingleClick
    public void gotoHome(int position, int type) {
        // position indexes records, and the row's author is passed as the "author" extra.
        // putSerializable needs that author type to be Serializable.
        Intent intent = new Intent(getActivity(), AuthorHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("author", records.get(position).getAuthor());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    @SingleClick
    public void commentAll(int position) {

    }

    @Override
    @SingleClick
    public void like(int position, int type) {

    }

    @Override
    @SingleClick
    public void more(int pagePosition, int waterFallPosition, boolean isMine) {

    }

    @Override
    @SingleClick
    public void collection(int position, int type) {

    }

    @Override
    @SingleClick
    public void copy(int position) {

    }

    @Override
    @SingleClick
    public void expand(int position) {

    }

    @Override
    @SingleClick
    public void topic(int position, int type) {

    }
}
