/*
 * Runs the search screen: typing in the box asks SearchPresenter for matching users and works,
 * which are listed below, and past searches read through DbManager appear as tappable tags. The
 * presenter is attached in onCreate and detached in onDestroy, and its results come back through
 * searchAssociationSuccess, which refills authorList and articleList. searchAdapter and its click
 * handlers read from those two lists. Submitting from the keyboard or tapping a history tag opens
 * SearchResultActivity with the keyword in the "keyWords" extra, and onResume rebuilds the tags
 * each time the screen comes back.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.db.DbManager;
import net.obdevel.qingdu.db.DbRecord;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.net.response.TopicResponse;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.adapter.RecommendHotTopicAdapter;
import net.obdevel.qingdu.ui.adapter.SearchAdapter;
import net.obdevel.qingdu.ui.presenter2.SearchPresenter;
import net.obdevel.qingdu.ui.viewImpl.SearchView;
import net.obdevel.qingdu.view.ChooseCenterDialog;
import net.obdevel.qingdu.view.ClearEditText;
import net.obdevel.qingdu.view.HistoryViewGroup;

/**
 * @describe:搜索页面
 */

public class SearchActivity extends BaseActivity implements SearchView{

    @BindView(R.id.search_topic_search)
    ClearEditText searchTopicSearch;
    @BindView(R.id.search_topic_cancel)
    TextView searchTopicCancel;
    @BindView(R.id.actionbar_topic)
    RelativeLayout actionbarTopic;
    @BindView(R.id.search_topic_recyclerView)
    RecyclerView searchTopicRecyclerView;
    @BindView(R.id.insert_topic_recycler_history)
    TextView insertTopicRecyclerHistory;
    @BindView(R.id.search_topic_history_view)
    HistoryViewGroup searchTopicHistoryView;
    @BindView(R.id.insert_topic_del)
    TextView insertTopicDel;
    /**
     * Only assigned inside initHotTopics, so it stays null until that method runs.
     */
    private RecommendHotTopicAdapter hotTopicAdapter;
    private ChooseCenterDialog clearDialog;
    private SearchPresenter presenter;
    /**
     * authorList and articleList are handed to searchAdapter in initSearchList and read by
     * position in its click handlers. They are cleared and refilled in place and never reassigned,
     * so every holder of these list objects sees the latest results.
     */
    List<PersonalResponse> authorList = new ArrayList<>();
    List<ArticleResponse.RecordsBean> articleList = new ArrayList<>();
    /**
     * Cleared and refilled from the database in onResume; initHotTopics appends to it without
     * clearing.
     */
    List<String> historyKeywords = new ArrayList<>();
    SearchAdapter searchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // The presenter is attached before the text listener is set up, so any typing already has
        // a view to report back to.
        presenter = new SearchPresenter();
        presenter.attachView(this);
        // Suggestions while typing: users first, then works, in the list below the search box.
        initSearchList();
        searchTopicSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The keyword goes to the adapter before the request is sent. The request fires
                // after every edit, including one that empties the box, so a blank trimmed string
                // is sent as well.
                searchAdapter.setKeyWord(s.toString().trim());
                // The user id is read from the default MMKV store on every keystroke rather than
                // cached.
                presenter.searchAssociation(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), s.toString().trim());
            }
        });
        searchTopicSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME send action, where event may be null, or a hardware Enter
                // key event.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //键盘enter键事件
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        // Returning false for a blank box leaves the action to the default editor
                        // handling, and nothing is launched.
                        if (TextUtils.isEmpty(searchTopicSearch.getText().toString().trim())) {
                            return false;
                        }
                        Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
                        intent.putExtra("keyWords", searchTopicSearch.getText().toString().trim());
                        startActivity(intent);
                    }
                    // True is returned for both key-down and key-up, so Enter is consumed. For one
                    // Enter press, ACTION_DOWN returns true without launching, and ACTION_UP
                    // launches the result screen once.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // trimSearches runs before getRecentSearches, so the query below sees whatever that call
        // leaves in storage.
        DbManager.getInstance(getApplicationContext()).trimSearches();
        //然后重新查出数据保存起来
        historyKeywords.clear();
        List<DbRecord> recordSearches = DbManager.getInstance(getApplicationContext()).getRecentSearches();
        for (DbRecord record : recordSearches) {
            historyKeywords.add(record.getValue());
        }
        // The tags are built from the records themselves, not from historyKeywords. A keyword
        // saved by SearchResultActivity therefore shows up here when the user comes back.
        showSearchHistory(recordSearches);
        // Paired with onPageEnd in onPause so the "search" page is tracked only while visible.
        MobclickAgent.onPageStart("search");
    }

    private void initSearchList() {
        searchAdapter = new SearchAdapter(getApplicationContext(), authorList, articleList);
        // A vertical list; initHotTopics swaps this same RecyclerView to a grid with a different
        // adapter.
        searchTopicRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        searchTopicRecyclerView.setAdapter(searchAdapter);
        searchAdapter.setItemClickListener(new SearchAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Both handlers call finish after starting the next screen, so going back from
                // there skips this search page.
                Intent intent = new Intent(getApplicationContext(), AuthorHomeActivity.class);
                Bundle bundle = new Bundle();
                // The first callback indexes authorList and the second indexes articleList, so
                // each position must be one the adapter reports for that list.
                bundle.putSerializable("author", authorList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }

            @Override
            public void onClickBottomListener(View view, int position) {
                Intent intent = new Intent(getApplicationContext(), CommentContentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("article", articleList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initHotTopics() {
        insertTopicRecyclerHistory.setVisibility(View.VISIBLE);
        List<DbRecord> recentSearches = DbManager.getInstance(getApplicationContext()).getRecentSearches();
        for (DbRecord record : recentSearches) {
            historyKeywords.add(record.getValue());
        }
        hotTopicAdapter = new RecommendHotTopicAdapter(getApplicationContext(), historyKeywords);
        // Three columns laid out vertically, one stored keyword per cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchTopicRecyclerView.setLayoutManager(gridLayoutManager);
        searchTopicRecyclerView.setAdapter(hotTopicAdapter);
        hotTopicAdapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                //热门话题被点击
                Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
                // The keyword is taken from the local recentSearches query, not from
                // historyKeywords, which backs the adapter.
                intent.putExtra("keyWords", recentSearches.get(position).getValue());
                startActivity(intent);
            }
        });
    }

    /**
     * Failures and the paged search callbacks do nothing on this screen; only association results
     * are shown.
     */
    @Override
    public void getFail(String error) {
    }

    @Override
    public void searchArticleSuccess(List<ArticleResponse.RecordsBean> articleResponses, int totalPage) {

    }

    @Override
    public void searchUserSuccess(List<PersonalResponse> userList, int totalPage) {

    }

    @Override
    public void searchATopicSuccess(List<TopicResponse> topicList, int totalPage) {

    }

    @Override
    public void searchAssociationSuccess(List<ArticleResponse.RecordsBean> articleList, List<PersonalResponse> userList) {
        // Clear, then addAll, then notify. For example, 2 users and 3 works make the lists 2 and 3
        // long, replacing the earlier results entirely.
        this.authorList.clear();
        this.articleList.clear();
        this.authorList.addAll(userList);
        this.articleList.addAll(articleList);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors attachView in onCreate so the presenter does not keep calling back into a
        // destroyed activity.
        presenter.detachView();
    }
    //设置搜索tag
    private void showSearchHistory(final List<DbRecord> historyList) {
        // Removing every tag first lets repeat calls replace the history rather than append to it.
        // A null list leaves the group empty.
        searchTopicHistoryView.removeAllViews();
        if(historyList == null){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        final int len = historyList.size();
        // One tag per record, in the order the list holds them.
        for (int i = 0; i < len; i++) {
            View view = inflater.inflate(R.layout.item_insert_recommend_topic_list, null);
            TextView textView = view.findViewById(R.id.item_insert_recommend_topic_content);
            textView.setText(historyList.get(i).getValue());
            searchTopicHistoryView.addView(textView);
            // The final copy gives each click lambda its own index into historyList.
            final int position = i;
            textView.setOnClickListener(v -> {
                Intent intent = new Intent(getApplicationContext(), SearchResultActivity.class);
                intent.putExtra("keyWords", historyList.get(position).getValue());
                startActivity(intent);
            });
        }
    }
    //清除搜索历史记录弹框
    public void showClearHistoryDialog() {
        clearDialog = new ChooseCenterDialog(this);
        clearDialog.setOnClickBottomListener(new ChooseCenterDialog.OnClickBottomListener() {
            @Override
            public void onChooseConfirmClick() {
                // Deletes the stored searches, then passes an empty list so the tags on screen
                // disappear without another query.
                DbManager.getInstance(getApplicationContext()).deleteAllSearches();
                showSearchHistory(new ArrayList<>());
                clearDialog.dismiss();
            }

            @Override
            public void onChooseCancelClick() {
                clearDialog.dismiss();
            }
        });
        clearDialog.show();
        clearDialog.setTitle("确定清空搜索历史？");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("search");
    }

    @SingleClick
    public void onViewClick(View view){
        // Cancel closes the screen and the delete label opens the confirmation dialog. Clicks from
        // any other id fall through and do nothing.
        switch (view.getId()) {
            case R.id.search_topic_cancel:
                //取消
                finish();
                break;
            case R.id.insert_topic_del:
                //删除所有历史记录
                showClearHistoryDialog();
                break;
        }
    }
}
