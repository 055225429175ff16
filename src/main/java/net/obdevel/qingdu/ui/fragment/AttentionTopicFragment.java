/*
 * Shows the followed topics for the user id passed in the fragment's arguments. It loads them page
 * by page through TopicListPresenter and gets the results back through the TopicListView
 * callbacks. onCreateView binds the views, attaches the presenter, starts the first load, and
 * wires up the list, item taps, pull-to-refresh and load-more. Every load goes through loadTopics
 * and shares one page counter. A follow or unfollow tap flips the row at once, and the fail
 * callbacks flip it back. onDestroyView undoes the bindings and the presenter attachment made in
 * onCreateView.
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
import net.obdevel.qingdu.login.NetFilter;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.TopicResponse;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.stateswitch.StateLayoutListeners;
import net.obdevel.qingdu.ui.BaseFragment;
import net.obdevel.qingdu.ui.activity.TopicDetailListActivity;
import net.obdevel.qingdu.ui.adapter.FollowTopicAdapter;
import net.obdevel.qingdu.ui.presenter2.TopicListPresenter;
import net.obdevel.qingdu.ui.viewImpl.TopicListView;
import net.obdevel.qingdu.view.RecycleViewDivider;

public class AttentionTopicFragment extends BaseFragment implements FollowTopicAdapter.OperationListener, TopicListView {

    Unbinder unbinder;
    @BindView(R.id.content_list_header)
    MaterialHeader materialHeader;
    @BindView(R.id.content_list_recycler)
    RecyclerView authorFansRecycler;
    @BindView(R.id.content_list_refreshLayout)
    SmartRefreshLayout authorFansRefreshLayout;
    @BindView(R.id.author_attention_state_layout)
    StateLayout authorFansStateLayout;
    private FollowTopicAdapter adapter;
    private TopicListPresenter topicPresenter;
    private String authorId = "";
    /**
     * Next page to request: it starts at 1, each reply that holds rows moves it up by one, and
     * refresh or retry puts it back to 1.
     */
    private int page = 1;
    private int pageSize = 100;
    /**
     * Decides whether a reply ends with finishRefresh or finishLoadMore. Only pull-to-refresh sets
     * it true and load-more sets it false; the first load and retry leave it as it is.
     */
    private boolean isRefresh = false;
    List<TopicResponse> topics = new ArrayList<>();


    /**
     * The uid is stored under the same "uid" key that onCreateView reads back into authorId.
     */
    public static AttentionTopicFragment newInstance(String uid) {

        Bundle args = new Bundle();

        AttentionTopicFragment fragment = new AttentionTopicFragment();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_author_fans_layout, container, false);
        unbinder = ButterKnife.bind(this, view);

        // authorId is passed to requestTopicList as its uid argument.
        authorId = getArguments().getString("uid");

        topicPresenter = new TopicListPresenter();
        topicPresenter.attachView(this);

        // 初始化ListView
        materialHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});
        // The loading state stays up until getTopicListSuccess or getTopicListFail replaces it
        // with content, empty or error.
        authorFansStateLayout.showState(StateLayout.ViewState.ING);
        // Retry from the error state starts over at page 1.
        authorFansStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                authorFansStateLayout.showState(StateLayout.ViewState.ING);
                page = 1;
                loadTopics();

            }
        });
        loadTopics();
        topics.clear();
        adapter = new FollowTopicAdapter(activity, topics, 1);
        authorFansRecycler.setLayoutManager(new LinearLayoutManager(activity));
        authorFansRecycler.addItemDecoration(new RecycleViewDivider(activity, LinearLayoutManager.HORIZONTAL, 2,
                getResources().getColor(R.color.topic_hot_divide)));
        authorFansRecycler.setAdapter(adapter);
        adapter.setOperationListener(this);
        adapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                Intent intent = new Intent(getActivity(), TopicDetailListActivity.class);
                Bundle bundle = new Bundle();
                // The tapped row's TopicResponse is passed whole as a Serializable extra under
                // "topic".
                bundle.putSerializable("topic", topics.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        authorFansRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more asks for the current page, which the last reply with rows has already
                // moved past the rows on screen.
                isRefresh = false;
                loadTopics();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes getTopicListSuccess clear the old rows before adding
                // the new ones.
                isRefresh = true;
                page = 1;
                loadTopics();
            }
        });

        return view;
    }

    private void loadTopics() {
        // Each request sends the logged-in user's id, read from MMKV under "userId", along with
        // the author id and the fixed page size of 100.
        topicPresenter.requestTopicList(activity, MMKV.defaultMMKV().decodeString("userId"), authorId, page, pageSize);
    }

    @SingleClick
    @Override
    @NetFilter
    public void operation(int position, int type) {

        // The row's current flag decides the call: a followed topic is unfollowed, and any other
        // topic is followed.
        boolean isUnSubscribing = topics.get(position).isIsSubscribing();
        String topicId = topics.get(position).getId();

        if(isUnSubscribing)
            topicPresenter.unsubscribeTopic(activity, position, topicId);
        else
            topicPresenter.attentionTopic(activity, position, topicId);
        // The flag flips before any reply arrives, so the row changes at once; attentionTopicFail
        // and unsubscribeTopicFail flip it back for the same position.
        topics.get(position).setIsSubscribing(!topics.get(position).isIsSubscribing());
        adapter.notifyDataSetChanged();

    }

    /**
     * Left empty because operation has already flipped the row.
     */
    @Override
    public void attentionTopicSuccess(int position, String message) {

    }

    @Override
    public void attentionTopicFail(int position, String message) {
        topics.get(position).setIsSubscribing(!topics.get(position).isIsSubscribing());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void unsubscribeTopicSuccess(int position, String message) {

    }

    @Override
    public void unsubscribeTopicFail(int position, String message) {
        topics.get(position).setIsSubscribing(!topics.get(position).isIsSubscribing());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getTopicListSuccess(List<TopicResponse> topicList, int total) {
        // Page 1 replaces the rows (a refresh, or a load-more after a failed refresh).
        if (page == 1) {
            topics.clear();
        }
        // Only a reply with rows moves the page on, so after an empty load-more the next request
        // asks for the same page again.
        if (topicList.size() > 0) {
            page++;
        }

        // By this point the page has already been advanced, so it is still 1 only when page 1 came
        // back empty. For example, page 1 with 0 rows stays at 1 and shows EMPTY, while page 1
        // with 10 rows moves to 2 and shows content.
        if (page == 1 && topicList.size() <= 0) {
            authorFansStateLayout.showState(StateLayout.ViewState.EMPTY);
        } else {
            authorFansStateLayout.showState(StateLayout.ViewState.CONTENT);
        }

        if (isRefresh) {
            authorFansRefreshLayout.finishRefresh();
        } else
            authorFansRefreshLayout.finishLoadMore();

        // Whenever this reply holds fewer rows than the total sent with it, the refresh layout is
        // told there is no more data to load.
        if (topicList.size() < total) {
            authorFansRefreshLayout.finishLoadMoreWithNoMoreData();
        }

        topics.addAll(topicList);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void getTopicListFail(String message) {

        // The error state replaces the list only when nothing is shown yet; otherwise the rows
        // already loaded stay visible.
        if (page == 1 && topics.size() == 0) {
            authorFansStateLayout.showState(StateLayout.ViewState.ERROR);
        } else {
            authorFansStateLayout.showState(StateLayout.ViewState.CONTENT);
        }

        if (isRefresh)
            authorFansRefreshLayout.finishRefresh();
        else
            authorFansRefreshLayout.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Detaches this fragment from the presenter it was attached to in onCreateView.
        topicPresenter.detachView();
    }

    @Override
    public void getTopicSuccess(TopicResponse topicResponse) {

    }

    @Override
    public void getTopicFail(String message) {

    }

}
