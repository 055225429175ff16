/*
 * Shows the locally stored reading history as an article list and lets the user open, delete or
 * clear entries. onCreate trims the stored articles, gives the adapter the shared records list and
 * loads the first page. loadRecords turns each stored ArticleBean into the RecordsBean shape the
 * adapter renders. Pull-to-refresh resets to page 1 and clears records, while load-more continues
 * from the next page. Both row deletion and clear-all remove data through DbManager and switch the
 * state layout to EMPTY once nothing remains.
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.db.ArticleBean;
import net.obdevel.qingdu.db.DbManager;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.adapter.ArticleSearchAdapter;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.view.ChooseCenterDialog;
import net.obdevel.qingdu.view.ChoosePicDialog;
import net.obdevel.qingdu.view.RecycleViewDivider;

/**
 * Acts as the adapter's ICommentContent callback, set in onCreate, so author taps on a row arrive
 * at gotoHome with the row position.
 */
public class HistoryActivity extends BaseActivity implements ICommentContent {
    /**
     * ButterKnife.bind(this) in onCreate assigns these views through HistoryActivity_ViewBinding,
     * so they are null before that call.
     */
    @BindView(R.id.author_fans_title)

    TextView authorFansTitle;
    @BindView(R.id.author_fans_toolbar)
    Toolbar authorFansToolbar;
    @BindView(R.id.content_list_recycler)
    RecyclerView authorFansRecycler;
    @BindView(R.id.content_list_refreshLayout)
    SmartRefreshLayout authorFansRefreshLayout;
    @BindView(R.id.content_list_header)
    MaterialHeader materialHeader;
    @BindView(R.id.author_fans_clear)
    TextView authorFansClear;
    @BindView(R.id.author_fans_state_layout)
    StateLayout authorFansStateLayout;
    private ArticleSearchAdapter articleAdapter;

    /**
     * This is the 1-based page index for the next getArticlesPage call. It advances only after a
     * non-empty page, so an empty load-more asks for the same page again, and it is reset to 1 on
     * refresh.
     */
    private int pageNumber = 1;
    private int pageSize = 100;
    /**
     * The adapter is built on this list, and positions it reports index into it, so every change
     * here is followed by notifyDataSetChanged.
     */
    List<ArticleResponse.RecordsBean> records = new ArrayList<>();
    /**
     * The refresh listener sets this before calling loadRecords. True clears records and ends the
     * refresh animation; false appends to records and ends the load-more animation.
     */
    private boolean refreshing = false;
    private List<ArticleBean> historyEntries;
    private ChooseCenterDialog centerDialog;
    /**
     * A new dialog is built on each row tap so its callbacks capture that row's position.
     */
    private ChoosePicDialog choiceDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_fans_layout_recycle);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        materialHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});
        authorFansToolbar.setNavigationOnClickListener((view) -> finish());
        authorFansTitle.setText("浏览历史");
        authorFansTitle.setTypeface(font);
        centerDialog = new ChooseCenterDialog(this);
        authorFansStateLayout.showState(StateLayout.ViewState.CONTENT);
        // Trims the stored history before the first page is read.
        DbManager.getInstance(getApplicationContext()).trimArticles();
        articleAdapter = new ArticleSearchAdapter(getApplicationContext(), records, "");
        authorFansRecycler.setLayoutManager(new LinearLayoutManager(this));
        authorFansRecycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.topic_hot_divide)));
        authorFansRecycler.setAdapter(articleAdapter);
        articleAdapter.setCommentContent(this);
        articleAdapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                showChoiceDialog(position);
            }
        });
        authorFansRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                refreshing = false;
                loadRecords();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshing = true;
                pageNumber = 1;
                loadRecords();
            }
        });
        // The initial load runs with refreshing false, so it appends to the still empty records
        // and calls finishLoadMore.
        loadRecords();
    }

    /**
     * Confirming clear-all deletes every stored article, hides the clear button and shows EMPTY;
     * cancel only closes the dialog.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.author_fans_clear:
                centerDialog.setOnClickBottomListener(new ChooseCenterDialog.OnClickBottomListener() {
                    @Override
                    public void onChooseConfirmClick() {
                        centerDialog.dismiss();
                        DbManager.getInstance(getApplicationContext()).deleteAllArticles();
                        authorFansClear.setVisibility(View.GONE);
                        authorFansStateLayout.showState(StateLayout.ViewState.EMPTY);
                    }

                    @Override
                    public void onChooseCancelClick() {
                        centerDialog.dismiss();
                    }
                }).show();
                centerDialog.setTitle("确定清空历史记录？");
                break;
        }
    }

    /**
     * Reads page pageNumber of up to pageSize rows and merges it into records. For example, if the
     * first call with pageNumber 1 returns 3 entries, records holds 3 rows, pageNumber becomes 2
     * and the clear button is shown.
     */
    private void loadRecords() {
        historyEntries = DbManager.getInstance(getApplicationContext()).getArticlesPage(pageNumber, pageSize);
        // Records are cleared before the page is checked, so a refresh that finds no rows falls
        // into the EMPTY branch below.
        if (refreshing) {
            records.clear();
            authorFansRefreshLayout.finishRefresh();
        } else {
            authorFansRefreshLayout.finishLoadMore();
        }
        if (historyEntries.size() > 0) {
            authorFansClear.setVisibility(View.VISIBLE);
            authorFansStateLayout.showState(StateLayout.ViewState.CONTENT);
            pageNumber++;
            // The author's avatar, nickname and id go into a PersonalResponse. The article id is
            // stored as the record id, which the delete path reads back with getId.
            for (ArticleBean entry : historyEntries) {
                ArticleResponse.RecordsBean mRecordsBean = new ArticleResponse.RecordsBean();
                PersonalResponse mPersonalResponse = new PersonalResponse();
                mPersonalResponse.setAvatar(entry.getAvatar());
                mPersonalResponse.setNickname(entry.getNickname());
                mPersonalResponse.setId(entry.getAuthorId());
                mRecordsBean.setAuthor(mPersonalResponse);
                mRecordsBean.setContent(entry.getContent());
                mRecordsBean.setCreatedTime(entry.getCreatedTime());
                mRecordsBean.setImageUri(entry.getImageUri());
                mRecordsBean.setId(entry.getArticleId());
                records.add(mRecordsBean);
            }
            // This runs after every non-empty page, so the layout reports no more data once any
            // rows have loaded.
            authorFansRefreshLayout.finishLoadMoreWithNoMoreData();
            articleAdapter.notifyDataSetChanged();
        } else if (records.isEmpty()) {
            authorFansClear.setVisibility(View.GONE);
            authorFansStateLayout.showState(StateLayout.ViewState.EMPTY);
        }
    }

    /**
     * The first button opens CommentContentActivity with the row's RecordsBean under the "article"
     * key. The second deletes the row from both the database and the list.
     */
    private void showChoiceDialog(int position) {
        choiceDialog = new ChoosePicDialog(this);
        choiceDialog.setOnClickBottomListener(new ChoosePicDialog.OnClickBottomListener() {
            @Override
            public void onChooseAlbumClick() {
                Intent intent = new Intent(HistoryActivity.this, CommentContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("article", records.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
                choiceDialog.dismiss();
            }

            @Override
            public void onChooseCameraClick() {
                choiceDialog.dismiss();
                // Deletes the database row first, then removes the row from the shown list, which
                // holds every page loaded so far.
                DbManager.getInstance(getApplicationContext()).deleteArticle(records.get(position).getId());
                records.remove(position);
                articleAdapter.notifyDataSetChanged();
                if (records.size() <= 0) {
                    authorFansClear.setVisibility(View.GONE);
                    authorFansStateLayout.showState(StateLayout.ViewState.EMPTY);
                }
            }

            @Override
            public void onChooseCancelClick() {
                choiceDialog.dismiss();
            }
        });
        choiceDialog.show();
        choiceDialog.setTitle("跳转原文", "删除足迹");
    }

    @Override
    @SingleClick
    public void gotoHome(int position, int type) {
        openAuthorHome(position, type);
    }

    /**
     * Starts AuthorHomeActivity with the row's author under the "author" key. That author holds
     * only the avatar, nickname and id copied in loadRecords.
     */
    private void openAuthorHome(int position, int type) {
        Intent intent = new Intent(HistoryActivity.this.getApplicationContext(), AuthorHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("author", records.get(position).getAuthor());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    @SingleClick
    public void share(int position, int type, boolean isOwn) {
    }

    @Override
    @SingleClick
    public void comment(int position) {
    }

    @Override
    @SingleClick
    public void like(int position, int num) {
    }

    @Override
    @SingleClick
    public void more(int position, int type, boolean isOwn) {
    }

    @Override
    @SingleClick
    public void commentAll(int position) {
    }

    @Override
    @SingleClick
    public void collection(int position, int num) {
    }

    @Override
    @SingleClick
    public void expand(int position) {
    }

    @Override
    @SingleClick
    public void topic(int position, int type) {
    }

    @Override
    @SingleClick
    public void copy(int position) {
    }

    /**
     * onPageStart is paired with onPageEnd in onPause under the same "history" name, so the page
     * is tracked while the activity is in the foreground.
     */
    @Override
    public void onResume() {
        MobclickAgent.onPageStart("history");
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("history");
    }
}
