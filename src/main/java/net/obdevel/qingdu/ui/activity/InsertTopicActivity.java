/*
 * Lets the user pick a topic and hands it back to the calling activity as the "topic" extra with
 * RESULT_OK, then finishes. On creation it builds the search list, attaches a TopicPresenter and
 * asks it for the topic configuration, which comes back through getTopicConfigSuccess and is drawn
 * as tappable chips in the hot-topic group. Typing hides the chips, puts the typed text itself in
 * the first search row and asks the presenter to search. getTopicListSuccess then appends the
 * matching titles below that row. Clearing the box brings the chips back. Tapping a chip or a
 * search row ends the activity the same way.
 */
package net.obdevel.qingdu.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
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
import net.obdevel.qingdu.net.response.TopicResponse;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.adapter.InsertTopicAdapter;
import net.obdevel.qingdu.ui.adapter.RecommendHotTopicAdapter;
import net.obdevel.qingdu.ui.presenter2.TopicPresenter;
import net.obdevel.qingdu.ui.viewImpl.TopicView;
import net.obdevel.qingdu.view.ClearEditText;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.RecycleViewDivider;
import net.obdevel.qingdu.view.SpaceItemDecoration;

/**
 * 插入话题
 */
public class InsertTopicActivity extends BaseActivity implements TopicView {

    @BindView(R.id.edt_topic_search)
    ClearEditText edtTopicSearch;

    @BindView(R.id.actionbar_topic)
    LinearLayout actionbarTopic;

    @BindView(R.id.insert_topic_recycler)
    RecyclerView insertTopicRecycler;

    /**
     * Attached to this activity in onCreate, so its answers arrive through the TopicView callbacks
     * below.
     */
    private TopicPresenter topicPresenter;

    @BindView(R.id.insert_topic_toolbar)
    Toolbar insertTopicToolbar;

    @BindView(R.id.insert_topic_toolbar_title)
    TextView mTxtTitle;

    /**
     * Built over the same searchTopics list object, so rows change by editing searchTopics and
     * then calling notifyDataSetChanged.
     */
    private InsertTopicAdapter insertTopicAdapter;
    private RecommendHotTopicAdapter recommendTopicAdapter;

    /**
     * Row 0 is the keyword as typed and later rows are titles from search results; the click
     * handler reads the chosen topic from here by position.
     */
    List<String> searchTopics = new ArrayList<>();
    List<String> recommendTopics = new ArrayList<>();

    /**
     * Holds one TextView per configured topic, rebuilt by showHotTopics.
     */
    @BindView(R.id.hot_topic_history_view)
    HistoryViewGroup hotTopicHistoryView;

    @BindView(R.id.insert_topic_recycler_titles)
    TextView insertTopicRecyclerTitles;

    @BindView(R.id.insert_topic_recycler_search)
    RecyclerView insertTopicRecyclerSearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_topic);
        // Must run before any bound field is used; it fills them through
        // InsertTopicActivity_ViewBinding.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white),0);
        insertTopicToolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        mTxtTitle.setTypeface(font);
        // The search adapter has to exist before the text watcher below can fire, because
        // afterTextChanged calls into insertTopicAdapter.
        initSearchRecycler();
        topicPresenter = new TopicPresenter();
        topicPresenter.attachView(this);
        // The answer comes back later through getTopicConfigSuccess or getTopicConfigFail.
        topicPresenter.requestTopicConfig(getApplicationContext());
        edtTopicSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0){
                    hotTopicHistoryView.setVisibility(View.GONE);
                    insertTopicRecyclerSearch.setVisibility(View.VISIBLE);
                    // The list is reset and the raw keyword added as row 0, so the typed text can
                    // be picked as a topic even when the search finds nothing; typing "abc" shows
                    // just ["abc"] until results are appended.
                    searchTopics.clear();
                    insertTopicRecyclerTitles.setVisibility(View.GONE);
                    insertTopicAdapter.setKeyWord(s.toString());
                    searchTopics.add(s.toString());
                    insertTopicAdapter.insertData();
                    insertTopicAdapter.notifyDataSetChanged();
                    // The query uses the trimmed keyword, while row 0 keeps it untrimmed; the user
                    // id is the one LoginActivity stores under "userId".
                    topicPresenter.searchTopicList(getApplicationContext(), s.toString().trim(), MMKV.defaultMMKV().decodeString("userId"),
                            1, 10);
                }else {
                    // Empty text leaves search mode and shows the hot-topic chips again.
                    insertTopicAdapter.deleteAllData();
                    insertTopicRecyclerTitles.setVisibility(View.VISIBLE);
                    insertTopicRecyclerSearch.setVisibility(View.GONE);
                    hotTopicHistoryView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initRecommendRecycler(){
        recommendTopicAdapter = new RecommendHotTopicAdapter(getApplicationContext(), recommendTopics);
        insertTopicRecycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        insertTopicRecycler.addItemDecoration(new SpaceItemDecoration(10,0));
        insertTopicRecycler.setAdapter(recommendTopicAdapter);
        recommendTopicAdapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                setResult(Activity.RESULT_OK, new Intent().putExtra("topic", recommendTopics.get(position)));
                finish();
            }
        });
    }

    /**
     * Vertical list with a one-pixel divider; tapping any row, including the keyword row at
     * position 0, returns that row's string.
     */
    private void initSearchRecycler(){
        insertTopicAdapter = new InsertTopicAdapter(getApplicationContext(), searchTopics);
        insertTopicRecyclerSearch.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        insertTopicRecyclerSearch.addItemDecoration(new RecycleViewDivider(getApplicationContext(), LinearLayoutManager.HORIZONTAL, 1, getResources().getColor(R.color.topic_hot_divide)));
        insertTopicRecyclerSearch.setAdapter(insertTopicAdapter);
        insertTopicAdapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                Intent data = new Intent();
                data.putExtra("topic", searchTopics.get(position));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void getTopicConfigSuccess(List<TopicResponse> data) {
        // The configured topics are drawn as chips rather than as a list.
        showHotTopics(data);
    }

    @Override
    public void getTopicConfigFail(String error) {

    }

    @Override
    public void getTopicListSuccess(List<TopicResponse> data, int size) {
        // Titles go after the keyword row, which afterTextChanged has already put at index 0.
        for (TopicResponse response : data) {
            searchTopics.add(response.getTitle());
        }
        insertTopicAdapter.notifyDataSetChanged();
    }

    @Override
    public void getTopicListFail(String error) {

    }

    /**
     * 显示推荐话题列表
     */
    private void showHotTopics(List<TopicResponse> data) {
        // Cleared first so a repeated config response does not duplicate chips; a null list leaves
        // the group empty.
        hotTopicHistoryView.removeAllViews();
        if (data == null) return;
        LayoutInflater inflater = LayoutInflater.from(this);
        int size = data.size();
        for (int i = 0; i < size; i++) {
            // Only the inner TextView of the inflated item is added to the group.
            View view = inflater.inflate(R.layout.item_insert_recommend_topic_list,
                    null);
            TextView textView = view.findViewById(R.id.item_insert_recommend_topic_content);
            textView.setText(data.get(i).getTitle());
            hotTopicHistoryView.addView(textView);
            // Copied into an effectively final local so each click handler keeps its own index.
            int position = i;
            textView.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("topic", data.get(position).getTitle());
                setResult(Activity.RESULT_OK, intent);
                finish();
            });
        }
    }

    @Override
    public void onResume() {
        // Page tracking under "insert_topic"; onPause ends the same page.
        MobclickAgent.onPageStart("insert_topic");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("insert_topic");
    }
}
