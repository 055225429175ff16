/*
 * Shows one comment with its paged list of replies, lets the user like the comment or reply to it
 * or to a reply, and forwards taps on replies. onCreate reads the comment from the intent extra
 * "reply", binds its header and asks the presenter for the full comment; getCommentSuccess swaps
 * in the server record, rebinds it and only then requests replies, which fill the comments list
 * given to the adapter. The page and refreshing fields match each reply result to a
 * pull-to-refresh or a load-more. Each annotated click entry point builds an AspectJ join point
 * and runs, in order, the network check, login check and fast-click throttle its annotations name,
 * then a static Body method with the real work.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.login.ILoginFilter;
import net.obdevel.qingdu.login.INetFilter;
import net.obdevel.qingdu.login.LoginAssistant;
import net.obdevel.qingdu.login.LoginFilter;
import net.obdevel.qingdu.login.LoginFilterAspect;
import net.obdevel.qingdu.login.NetFilter;
import net.obdevel.qingdu.login.NetFilterAspect;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.login.SingleClickAspect;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.CommentResponse;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.stateswitch.StateLayoutListeners;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.adapter.CommentDetailAdapter;
import net.obdevel.qingdu.ui.presenter2.ArticlesCommentPresenter;
import net.obdevel.qingdu.ui.viewImpl.ArticlesCommentView;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.util.ClickThrottle;
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.DateUtil;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.view.CommentDialog;
import net.obdevel.qingdu.view.CustomProgressDialog;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MemberSignature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 文章评论详情
 */
public class CommentDetailActivity extends BaseActivity implements ArticlesCommentView, ICommentContent {
    @BindView(R.id.comment_detail_toolbar)
    Toolbar commentDetailToolbar;
    /**
     * Outer state layout around the whole comment. It stays on the loading view until a comment
     * with an author is known, and shows the error view when loading the comment fails.
     */
    @BindView(R.id.comment_detail_state_layout)
    StateLayout commentDetailStateLayout;
    @BindView(R.id.content_list_list_header)
    MaterialHeader materialHeader;
    @BindView(R.id.content_list_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.comment_detail_medal)
    HistoryViewGroup commentDetailMedal;
    @BindView(R.id.comment_content_recycler)
    RecyclerView commentDetailRecyclerView;
    /**
     * Inner state layout around the replies only, so a reply failure or an empty reply list never
     * hides the comment above it.
     */
    @BindView(R.id.comment_detail_content_state_layout)
    StateLayout commentDetailContentStateLayout;
    @BindView(R.id.comment_detail_reply_comment)
    TextView commentDetailReplyComment;
    @BindView(R.id.comment_content_pic)
    NiceImageView commentContentPic;
    @BindView(R.id.comment_content_author)
    TextView commentContentAuthor;
    @BindView(R.id.comment_content_time)
    TextView commentContentTime;
    @BindView(R.id.comment_content_content)
    TextView commentContentContent;
    @BindView(R.id.comment_content_like)
    TextView commentContentLike;
    /**
     * Title text holding the formatted reply count, set in bindCommentContent.
     */
    @BindView(R.id.personal_manager_title)
    TextView personalManagerTitle;
    CommentDetailAdapter adapter;
    /**
     * Handed to the adapter in onCreate and indexed by adapter position in every reply handler, so
     * positions must follow this list's order. It is cleared on page 1 and appended to on later
     * pages, then the adapter is notified.
     */
    private List<CommentResponse.RecordsBean> comments = new ArrayList<>();
    private ArticlesCommentPresenter presenter;
    /**
     * Next page of replies to request. It is reset to 1 by onRefresh and createCommentSuccess, and
     * getArticleCommentsSuccess advances it only when a page comes back non-empty.
     */
    private int page = 1;
    /**
     * Replies asked for per request, sent with every loadReplies call.
     */
    private int pageSize = 100;
    /**
     * True when the pending reply request came from pull-to-refresh, false for load-more;
     * callbacks read it to pick finishRefresh or finishLoadMore. Requests sent from
     * getCommentSuccess or createCommentSuccess leave it as it was.
     */
    private boolean refreshing = false;
    /**
     * One reply dialog reused for every reply; showReplyDialog replaces its listener and hint on
     * each call.
     */
    private CommentDialog dialog;
    /**
     * The comment on screen: first the copy passed in the intent, then the server record from
     * getCommentSuccess. Likes, replies and reply loading all use its id, and the header like
     * state lives in it.
     */
    private CommentResponse.RecordsBean comment;
    /**
     * Static join-point descriptors, one per intercepted method. initJoinPoints fills them once in
     * the static block, and each entry point passes its own to Factory.makeJP on every call.
     */
    private static JoinPoint.StaticPart onViewClickLoginPoint;
    private static JoinPoint.StaticPart onViewClickPoint;
    private static JoinPoint.StaticPart commentPoint;
    private static JoinPoint.StaticPart gotoHomePoint;
    private static JoinPoint.StaticPart commentAllPoint;
    private static JoinPoint.StaticPart likePoint;
    private static JoinPoint.StaticPart sharePoint;
    private static JoinPoint.StaticPart collectionPoint;
    private static JoinPoint.StaticPart topicPoint;
    private static JoinPoint.StaticPart expandPoint;
    private static JoinPoint.StaticPart morePoint;
    private static JoinPoint.StaticPart copyPoint;

    static {
        // Static initialisation runs before any instance exists, so every descriptor is set before
        // the first click builds a join point.
        initJoinPoints();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail_layout);
        // ButterKnife.bind must come after setContentView, because it looks the bound views up in
        // the inflated layout.
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bg_gray), 0);
        // The toolbar's navigation icon closes the screen.
        commentDetailToolbar.setNavigationOnClickListener(v -> finish());
        materialHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});
        personalManagerTitle.setTypeface(font);
        presenter = new ArticlesCommentPresenter();
        // After attachView the presenter delivers results to this activity's callbacks; onDestroy
        // ends the link with detachView.
        presenter.attachView(this);
        dialog = new CommentDialog(this);
        // Precondition: the caller must put a serialized comment under "reply". Neither getExtras
        // nor the cast is checked before use.
        comment = (CommentResponse.RecordsBean) getIntent().getExtras().getSerializable("reply");
        // A copy that already has an author can be shown at once. Without one, the header stays on
        // the loading view until getCommentSuccess binds the server record.
        if (comment.getAuthor() != null) {
            commentDetailStateLayout.showState(StateLayout.ViewState.CONTENT);
        } else {
            commentDetailStateLayout.showState(StateLayout.ViewState.ING);
        }
        // Replies always start on the loading view, because they are requested only after the
        // comment itself has loaded.
        commentDetailContentStateLayout.showState(StateLayout.ViewState.ING);
        // Load-more stays off until getArticleCommentsSuccess gets a non-empty first page.
        smartRefreshLayout.setEnableLoadMore(false);
        // Binds the intent copy now so the header has content before the network answers.
        bindCommentContent();
        // Retrying the whole screen calls autoRefresh. That reaches onRefresh below, which resets
        // page to 1 and reloads the comment, then the replies.
        commentDetailStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                commentDetailStateLayout.showState(StateLayout.ViewState.ING);
                smartRefreshLayout.autoRefresh();
            }
        });
        // Retrying the replies reuses the current page and does not reload the comment.
        commentDetailContentStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                commentDetailContentStateLayout.showState(StateLayout.ViewState.ING);
                presenter.loadReplies(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), comment.getId(), page, pageSize);
            }
        });
        // Long press on the header text offers copying. Only non-empty content opens the dialog.
        // Here the text is passed directly with no list, the reverse of the reply long press
        // below.
        commentContentContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.isEmpty(comment.getContent()))
                    showCopyDialog(0, null, comment.getContent());
                // Returning false leaves the long click unconsumed, so the view's other long-click
                // handling still runs.
                return false;
            }
        });
        // Starts the load chain: comment first, then replies from getCommentSuccess.
        loadCommentDetail();
        adapter = new CommentDetailAdapter(getApplicationContext(), comments);
        commentDetailRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        commentDetailRecyclerView.setAdapter(adapter);
        // Registers this activity as the adapter's ICommentContent handler, so taps inside a reply
        // row can reach the comment, like, gotoHome and copy entry points below.
        adapter.setCommentContent(this);
        adapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Tapping a reply row targets that reply. Its author becomes the replier, its id
                // the reply id, and the hint is "回复" plus the author's nickname. A reply whose
                // author is null throws here.
                String hint = "回复" + comments.get(position).getAuthor().getNickname();
                String replierID = comments.get(position).getAuthor().getId();
                String replyID = comments.get(position).getId();
                showReplyDialog(hint, replierID, replyID, position);
            }
        });

        // Load-more is off until the first page arrives; refresh is on from the start.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more keeps page, which the previous success already advanced, and fetches
                // only replies.
                refreshing = false;
                presenter.loadReplies(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), comment.getId(), page, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and reloads the comment first. getCommentSuccess then
                // requests the replies.
                page = 1;
                refreshing = true;
                loadCommentDetail();
            }
        });
        adapter.setOnItemLongClickListener(new BasicAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClickListener(View v, int position) {
                showCopyDialog(position, comments, "");
            }
        });
    }

    /**
     * 获取评论详情
     */
    private void loadCommentDetail() {
        // Answered by getCommentSuccess or getCommentFail. MMKV.decodeString returns null when no
        // "userId" is stored, and that null is passed to the presenter as is.
        presenter.loadComment(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), comment.getId());
    }

    /**
     * 评论内容绑定
     */
    private void bindCommentContent() {
        // The circle placeholder shows while the avatar loads, or if it fails.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.shape_circle_head);
        // Author fields are skipped when there is no author, which leaves the avatar, name and
        // badges from any earlier bind in place.
        if (comment.getAuthor() != null) {
            Glide.with(this)
                    .load(comment.getAuthor().getAvatar())
                    .apply(requestOptions)
                    .into(commentContentPic);
            commentContentAuthor.setText(comment.getAuthor().getNickname());
            // An empty color keeps the default text color. A non-empty value must be a form
            // Color.parseColor accepts, such as "#FF5722", or it throws IllegalArgumentException.
            if (!TextUtils.isEmpty(comment.getAuthor().getNicknameColor()))
                commentContentAuthor.setTextColor(Color.parseColor(comment.getAuthor().getNicknameColor()));
            CommonUtils.showMedalBadges(this, commentDetailMedal, comment.getAuthor().getBadges(), 14);
        }
        // The stored creation time is turned into a Date, then into text relative to now.
        commentContentTime.setText(DateUtil.formatRelativeToNow(DateUtil.toDate(comment.getCreatedTime())));
        commentContentContent.setText(comment.getContent());
        personalManagerTitle.setText(TextUtil.formatCount(comment.getTotalReplies(), true) + "条回复");
        // The like state is bound last and on its own, because the like handlers refresh it
        // without rebinding the rest.
        bindLikeState();

    }

    /**
     * Shows the like count and picks the filled or outline icon from isIsLiking. It is called
     * after each local like change and each rollback, so the icon and the number stay in step with
     * the comment field.
     */
    private void bindLikeState() {
        commentContentLike.setText(TextUtil.formatCount(comment.getLike(), false));
        if (comment.isIsLiking())
            commentContentLike.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.discover_detail_like_selected),
                    null, null, null);
        else
            commentContentLike.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.discover_detail_like_normal),
                    null, null, null);
    }

    /**
     * Header clicks that need network and login: the like button and the reply box. The call
     * enters the network advice, which leads to the login advice, then the throttle, then
     * onViewClickLoginBody.
     */
    @LoginFilter(loginDefine = 0)
    @NetFilter
    @SingleClick
    public void onViewClickLogin(View view) {
        // The join point carries this as both this and target and the view as its one argument.
        // Each advice reads the Method from its signature to find the annotations.
        JoinPoint point = Factory.makeJP(onViewClickLoginPoint, this, this, view);
        onViewClickLoginNetFilterAdvice(this, view, point, NetFilterAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Header clicks that need no login pass only through the fast-click throttle before
     * onViewClickBody.
     */
    @SingleClick
    public void onViewClick(View view) {
        JoinPoint point = Factory.makeJP(onViewClickPoint, this, this, view);
        onViewClickSingleClickAdvice(this, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Reply to the reply at position. Like onViewClickLogin, it passes through the network, login
     * and throttle stages before commentBody.
     */
    @Override
    @LoginFilter(loginDefine = 0)
    @NetFilter
    @SingleClick
    public void comment(int position) {
        // The int is boxed with Conversions.intObject because join-point arguments are carried as
        // Objects.
        JoinPoint point = Factory.makeJP(commentPoint, this, this, Conversions.intObject(position));
        commentNetFilterAdvice(this, position, point, NetFilterAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    @SingleClick
    public void gotoHome(int position, int type) {
        // Opens a user's home page from a reply row. Only the throttle runs before gotoHomeBody.
        JoinPoint point = Factory.makeJP(gotoHomePoint, this, this, Conversions.intObject(position), Conversions.intObject(type));
        gotoHomeSingleClickAdvice(this, position, type, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    @SingleClick
    public void commentAll(int position) {
        JoinPoint point = Factory.makeJP(commentAllPoint, this, this, Conversions.intObject(position));
        commentAllSingleClickAdvice(this, position, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Likes or unlikes the reply at position. It goes through network, login and throttle to
     * likeBody.
     */
    @Override
    @LoginFilter(loginDefine = 0)
    @NetFilter
    @SingleClick
    public void like(int position, int num) {
        JoinPoint point = Factory.makeJP(likePoint, this, this, Conversions.intObject(position), Conversions.intObject(num));
        likeNetFilterAdvice(this, position, num, point, NetFilterAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    @SingleClick
    public void share(int position, int type, boolean isOwn) {
        // With three arguments the join point is built from an Object array rather than separate
        // parameters.
        JoinPoint point = Factory.makeJP(sharePoint, this, this,
                new Object[]{Conversions.intObject(position), Conversions.intObject(type), Conversions.booleanObject(isOwn)});
        shareSingleClickAdvice(this, position, type, isOwn, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    @SingleClick
    public void collection(int position, int num) {
        JoinPoint point = Factory.makeJP(collectionPoint, this, this, Conversions.intObject(position), Conversions.intObject(num));
        collectionSingleClickAdvice(this, position, num, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    @SingleClick
    public void topic(int position, int type) {
        JoinPoint point = Factory.makeJP(topicPoint, this, this, Conversions.intObject(position), Conversions.intObject(type));
        topicSingleClickAdvice(this, position, type, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    @SingleClick
    public void expand(int position) {
        JoinPoint point = Factory.makeJP(expandPoint, this, this, Conversions.intObject(position));
        expandSingleClickAdvice(this, position, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    @SingleClick
    public void more(int position, int type, boolean isOwn) {
        JoinPoint point = Factory.makeJP(morePoint, this, this,
                new Object[]{Conversions.intObject(position), Conversions.intObject(type), Conversions.booleanObject(isOwn)});
        moreSingleClickAdvice(this, position, type, isOwn, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Long press copy for a reply row; throttled, then handed to copyBody.
     */
    @Override
    @SingleClick
    public void copy(int position) {
        JoinPoint point = Factory.makeJP(copyPoint, this, this, Conversions.intObject(position));
        copySingleClickAdvice(this, position, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * 显示回复弹窗
     *
     * @param hint      提示
     * @param replierId 被回复用户的ID
     * @param replyId   被回复评论的ID
     * @param position  被回复评论在列表中的位置，-1 表示回复当前评论
     */
    private void showReplyDialog(String hint, String replierId, String replyId, int position) {
        // The listener is replaced on every call, so Send uses the ids and position captured by
        // the latest showReplyDialog.
        dialog.setOnClickBottomListener(new CommentDialog.OnClickBottomListener() {
            @Override
            public void onSendClick(String content) {
                // Empty input shows a toast and returns, leaving the dialog open with nothing
                // sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showCenterToast(getApplicationContext(), "请输入评论内容");
                    return;
                }
                // The progress dialog stays up until createCommentSuccess or commentFail stops it.
                CustomProgressDialog.startSmallProgressDialog(CommentDetailActivity.this);
                // comment.getId() is read when Send is pressed, so it uses the comment current
                // then. From the header reply box, replyId and replierId are null and position is
                // -1.
                presenter.postReply(getApplicationContext(), content, comment.getId(), replyId, replierId, position);
                // The dialog closes without waiting for the result. Its text is cleared only in
                // createCommentSuccess, so a failed send keeps the draft for the next opening.
                dialog.dismiss();
            }

            @Override
            public void afterDismiss() {
                // Hides the soft keyboard every time the dialog goes away, whether sent or
                // cancelled.
                CommonUtils.hideKeyboard(CommentDetailActivity.this);
            }
        });
        dialog.show();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                YQLog.logError("setOnShowListener");
                // When it fires, it focuses the dialog's input field and toggles the soft keyboard
                // so typing can start at once.
                CommentDetailActivity.this.dialog.getCommentDetailCommentContent().requestFocus();
                CommonUtils.toggleKeyboardVisibility(CommentDetailActivity.this);
            }
        });

        // An empty hint, as the header reply box passes, falls back to the generic prompt text.
        if (TextUtils.isEmpty(hint))
            dialog.setHint("请输入评论内容...");
        else dialog.setHint(hint);
    }

    @Override
    public void getArticleCommentsSuccess(List<CommentResponse.RecordsBean> items, int total) {
        // Ends whichever gesture started this request, chosen by the refreshing flag.
        if (refreshing)
            smartRefreshLayout.finishRefresh();
        else smartRefreshLayout.finishLoadMore();
        // Page 1 replaces the list and later pages append. For example, a refresh returning 20
        // replies leaves exactly those 20.
        if (page == 1)
            comments.clear();
        // An empty first page shows the empty state with its prompt and keeps load-more off; for
        // example, a comment with no replies yet.
        if (page == 1 && items.size() == 0) {
            commentDetailContentStateLayout.showState(StateLayout.ViewState.EMPTY, "暂无评论，来抢个沙发吧");
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            commentDetailContentStateLayout.showState(StateLayout.ViewState.CONTENT);
            smartRefreshLayout.setEnableLoadMore(true);
            comments.addAll(items);
        }
        adapter.notifyDataSetChanged();
        // The page advances only on a non-empty result. After an empty later page, the next
        // load-more asks for the same page again.
        if (items.size() > 0)
            ++page;
        // Compares this page's size with total. For example, total 150 with 100 items returned
        // closes load-more with no more data, while total 30 with 30 items leaves it open.
        if (items.size() < total) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void getArticleCommentsFail(String msg) {
        // The error view shows only when nothing is listed yet. With replies already shown it
        // keeps them on screen and only ends the gesture.
        if (page == 1 && comments.size() == 0) {
            commentDetailContentStateLayout.showState(StateLayout.ViewState.ERROR);
        } else {
            commentDetailContentStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        if (refreshing)
            smartRefreshLayout.finishRefresh();
        else smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void getArticlesSuccess(ArticleResponse.RecordsBean article) {

    }

    @Override
    public void getArticlesFail(String msg) {

    }

    @Override
    public void getCommentSuccess(CommentResponse.RecordsBean record) {
        // Replaces the intent copy with the server record, so later likes, replies and reply loads
        // use its fields.
        comment = record;
        bindCommentContent();
        commentDetailStateLayout.showState(StateLayout.ViewState.CONTENT);
        // Replies are requested only here, after the comment has loaded, using the current page,
        // which onRefresh resets to 1.
        presenter.loadReplies(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), comment.getId(), page, pageSize);
    }

    @Override
    public void getCommentFail(String msg) {
        // The error view's retry listener set in onCreate calls autoRefresh, which starts the
        // whole chain again.
        commentDetailStateLayout.showState(StateLayout.ViewState.ERROR);
    }

    @Override
    public void createCommentSuccess(String msg, int position) {
        CustomProgressDialog.stopSmallProgressDialog();
        // After a reply is posted the list reloads from page 1 so the new reply appears in the
        // order the server returns.
        page = 1;
        // Switches to content at once, so a list that was empty no longer shows the empty prompt
        // while reloading.
        commentDetailContentStateLayout.showState(StateLayout.ViewState.CONTENT);
        presenter.loadReplies(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), comment.getId(), page, pageSize);
        if (dialog != null)
            dialog.setContent("");
    }

    @Override
    public void commentFail(String msg) {
        // Only the progress dialog stops. The reply dialog was already dismissed and still holds
        // the draft.
        CustomProgressDialog.stopSmallProgressDialog();
    }

    @Override
    public void likeArticleSuccess(int position, String msg) {

    }

    @Override
    public void likeArticleFail(int position, String msg) {

    }

    @Override
    public void delCommentSuccess(String msg) {

    }

    @Override
    public void collectionSuccess(int position, String msg) {

    }

    @Override
    public void collectionFail(int position, String msg) {

    }

    @Override
    public void likeCommentCommentSuccess(int position, String msg) {

    }

    @Override
    public void likeCommentCommentFail(int position, String msg) {
        // Undoes the optimistic change likeBody made, flipping count and state back. For example,
        // liked at 5 becomes unliked at 4.
        int like = comments.get(position).isIsLiking() ? comments.get(position).getLike() - 1 : comments.get(position).getLike() + 1;
        comments.get(position).setLike(like);
        comments.get(position).setIsLiking(!comments.get(position).isIsLiking());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void likeArticleCommentSuccess(int position, String msg) {

    }

    @Override
    public void likeArticleCommentFail(int position, String msg) {
        // Reverts the header like made in onViewClickLoginBody. The state is flipped first, then
        // the count follows the new state: for example, liked at 6 becomes unliked, and 6 - 1
        // gives 5.
        comment.setIsLiking(!comment.isIsLiking());
        comment.setLike(comment.isIsLiking() ? comment.getLike() + 1 : comment.getLike() - 1);
        bindLikeState();
    }

    @Override
    public void reportSuccess(String msg) {

    }

    @Override
    public void reportFail(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching stops presenter results from reaching this destroyed activity.
        presenter.detachView();
    }

    @Override
    public void onResume() {
        // Umeng page tracking starts before super.onResume and ends after super.onPause, so it
        // brackets the time the screen is visible.
        MobclickAgent.onPageStart("comment_detail_page");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("comment_detail_page");
    }

    /**
     * 初始化切面连接点
     */
    private static void initJoinPoints() {
        // Builds one static descriptor per intercepted method from its name, declaring class,
        // parameter types and names and return type. The advice later gets the Method from these
        // to read its annotations, so they must match the real signatures.
        Factory factory = new Factory("CommentDetailActivity.java", CommentDetailActivity.class);
        onViewClickLoginPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClickLogin", "net.obdevel.qingdu.ui.activity.CommentDetailActivity", "android.view.View", "view", "", "void"), 253);
        onViewClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClick", "net.obdevel.qingdu.ui.activity.CommentDetailActivity", "android.view.View", "view", "", "void"), 273);
        morePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "more", "net.obdevel.qingdu.ui.activity.CommentDetailActivity", "int:int:boolean", "position:type:isOwn", "", "void"), 569);
        copyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "copy", "net.obdevel.qingdu.ui.activity.CommentDetailActivity", "int", "position", "", "void"), 575);
        commentPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "comment", "net.obdevel.qingdu.ui.activity.CommentDetailActivity", "int", "position", "", "void"), 496);
        gotoHomePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "gotoHome", "net.obdevel.qingdu.ui.activity.CommentDetailActivity", "int:int", "position:type", "", "void"), 506);
        commentAllPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "commentAll", "net.obdevel.qingdu.ui.activity.CommentDetailActivity", "int", "position", "", "void"), 521);
        likePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "like", "net.obdevel.qingdu.ui.activity.CommentDetailActivity", "int:int", "position:num", "", "void"), 528);
        sharePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "share", "net.obdevel.qingdu.ui.activity.CommentDetailActivity", "int:int:boolean", "position:type:isOwn", "", "void"), 545);
        collectionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "collection", "net.obdevel.qingdu.ui.activity.CommentDetailActivity", "int:int", "position:num", "", "void"), 551);
        topicPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "topic", "net.obdevel.qingdu.ui.activity.CommentDetailActivity", "int:int", "position:type", "", "void"), 557);
        expandPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "expand", "net.obdevel.qingdu.ui.activity.CommentDetailActivity", "int", "position", "", "void"), 563);
    }

    // 切面织入：网络检查 -> 登录检查 -> 防重复点击 -> 方法体

    private static final void commentSingleClickStep(CommentDetailActivity activity, int position, JoinPoint point) {
        // Each Step method links one stage to the next, passing the same join point on so every
        // stage reads the same Method and annotations. This one leads from login to the throttle
        // for comment.
        commentSingleClickAdvice(activity, position, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void onViewClickLoginSingleClickStep(CommentDetailActivity activity, View view, JoinPoint point) {
        // Login passed for a header click; the throttle decides whether onViewClickLoginBody runs.
        onViewClickLoginSingleClickAdvice(activity, view, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void likeSingleClickStep(CommentDetailActivity activity, int position, int num, JoinPoint point) {
        // Login passed for a reply like; the throttle decides whether likeBody runs.
        likeSingleClickAdvice(activity, position, num, point, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void commentLoginStep(CommentDetailActivity activity, int position, JoinPoint point) {
        // Network passed for a reply; the login stage runs next.
        commentLoginFilterAdvice(activity, position, point, LoginFilterAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void onViewClickLoginLoginStep(CommentDetailActivity activity, View view, JoinPoint point) {
        // Network passed for a header click; the login stage runs next.
        onViewClickLoginLoginFilterAdvice(activity, view, point, LoginFilterAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void likeLoginStep(CommentDetailActivity activity, int position, int num, JoinPoint point) {
        // Network passed for a reply like; the login stage runs next.
        likeLoginFilterAdvice(activity, position, num, point, LoginFilterAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void likeNetFilterAdvice(CommentDetailActivity activity, int position, int num, JoinPoint point,
            NetFilterAspect aspect, ProceedingJoinPoint joinPoint) {
        // Throws if no network filter has been registered with LoginAssistant, or if the join
        // point's signature is not a member signature. If the resolved method lacks NetFilter, it
        // returns and nothing runs. With no network, it passes the annotation's netDefine to the
        // filter instead of going on.
        INetFilter iNetFilter = LoginAssistant.getInstance().getINetFilter();
        if (iNetFilter == null) {
            throw new RuntimeException("NetManger没有初始化");
        }
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        NetFilter annotation = ((MethodSignature) signature).getMethod().getAnnotation(NetFilter.class);
        if (annotation == null) {
            return;
        }
        Context applicationContext = LoginAssistant.getInstance().getApplicationContext();
        if (iNetFilter.isNetAvailable(applicationContext)) {
            likeLoginStep(activity, position, num, joinPoint);
        } else {
            iNetFilter.network(applicationContext, annotation.netDefine());
        }
    }

    private static final void commentNetFilterAdvice(CommentDetailActivity activity, int position, JoinPoint point,
            NetFilterAspect aspect, ProceedingJoinPoint joinPoint) {
        // Same network gate as likeNetFilterAdvice, going on to commentLoginStep when a connection
        // is available.
        INetFilter iNetFilter = LoginAssistant.getInstance().getINetFilter();
        if (iNetFilter == null) {
            throw new RuntimeException("NetManger没有初始化");
        }
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        NetFilter annotation = ((MethodSignature) signature).getMethod().getAnnotation(NetFilter.class);
        if (annotation == null) {
            return;
        }
        Context applicationContext = LoginAssistant.getInstance().getApplicationContext();
        if (iNetFilter.isNetAvailable(applicationContext)) {
            commentLoginStep(activity, position, joinPoint);
        } else {
            iNetFilter.network(applicationContext, annotation.netDefine());
        }
    }

    private static final void onViewClickLoginNetFilterAdvice(CommentDetailActivity activity, View view, JoinPoint point,
            NetFilterAspect aspect, ProceedingJoinPoint joinPoint) {
        // Same network gate again, going on to onViewClickLoginLoginStep when a connection is
        // available.
        INetFilter iNetFilter = LoginAssistant.getInstance().getINetFilter();
        if (iNetFilter == null) {
            throw new RuntimeException("NetManger没有初始化");
        }
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        NetFilter annotation = ((MethodSignature) signature).getMethod().getAnnotation(NetFilter.class);
        if (annotation == null) {
            return;
        }
        Context applicationContext = LoginAssistant.getInstance().getApplicationContext();
        if (iNetFilter.isNetAvailable(applicationContext)) {
            onViewClickLoginLoginStep(activity, view, joinPoint);
        } else {
            iNetFilter.network(applicationContext, annotation.netDefine());
        }
    }

    private static final void likeLoginFilterAdvice(CommentDetailActivity activity, int position, int num, JoinPoint point,
            LoginFilterAspect aspect, ProceedingJoinPoint joinPoint) {
        // Throws if no login filter is registered. When the user is logged out, it passes the
        // annotation's loginDefine, 0 on every method here, to the filter's login and returns
        // without running the body.
        ILoginFilter iLoginFilter = LoginAssistant.getInstance().getILoginFilter();
        if (iLoginFilter == null) {
            throw new RuntimeException("LoginManger没有初始化");
        }
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        LoginFilter annotation = ((MethodSignature) signature).getMethod().getAnnotation(LoginFilter.class);
        if (annotation == null) {
            return;
        }
        Context applicationContext = LoginAssistant.getInstance().getApplicationContext();
        if (iLoginFilter.isLogin(applicationContext)) {
            likeSingleClickStep(activity, position, num, joinPoint);
        } else {
            iLoginFilter.login(applicationContext, annotation.loginDefine());
        }
    }

    private static final void commentLoginFilterAdvice(CommentDetailActivity activity, int position, JoinPoint point,
            LoginFilterAspect aspect, ProceedingJoinPoint joinPoint) {
        // Same login gate as likeLoginFilterAdvice, going on to commentSingleClickStep for a
        // logged-in user.
        ILoginFilter iLoginFilter = LoginAssistant.getInstance().getILoginFilter();
        if (iLoginFilter == null) {
            throw new RuntimeException("LoginManger没有初始化");
        }
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        LoginFilter annotation = ((MethodSignature) signature).getMethod().getAnnotation(LoginFilter.class);
        if (annotation == null) {
            return;
        }
        Context applicationContext = LoginAssistant.getInstance().getApplicationContext();
        if (iLoginFilter.isLogin(applicationContext)) {
            commentSingleClickStep(activity, position, joinPoint);
        } else {
            iLoginFilter.login(applicationContext, annotation.loginDefine());
        }
    }

    private static final void onViewClickLoginLoginFilterAdvice(CommentDetailActivity activity, View view, JoinPoint point,
            LoginFilterAspect aspect, ProceedingJoinPoint joinPoint) {
        // Same login gate, going on to onViewClickLoginSingleClickStep for a logged-in user.
        ILoginFilter iLoginFilter = LoginAssistant.getInstance().getILoginFilter();
        if (iLoginFilter == null) {
            throw new RuntimeException("LoginManger没有初始化");
        }
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        LoginFilter annotation = ((MethodSignature) signature).getMethod().getAnnotation(LoginFilter.class);
        if (annotation == null) {
            return;
        }
        Context applicationContext = LoginAssistant.getInstance().getApplicationContext();
        if (iLoginFilter.isLogin(applicationContext)) {
            onViewClickLoginSingleClickStep(activity, view, joinPoint);
        } else {
            iLoginFilter.login(applicationContext, annotation.loginDefine());
        }
    }

    private static final void gotoHomeSingleClickAdvice(CommentDetailActivity activity, int position, int type, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // The last stage for every intercepted method. A null Method is logged and ignored, and a
        // method without SingleClick is ignored. ClickThrottle.isFastClick receives the
        // annotation's value; a call it reports as fast is dropped, otherwise the body runs.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            gotoHomeBody(activity, position, type, joinPoint);
        }
    }

    private static final void shareSingleClickAdvice(CommentDetailActivity activity, int position, int type, boolean isOwn,
            JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Same throttle for share.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            shareBody(activity, position, type, isOwn, joinPoint);
        }
    }

    private static final void commentSingleClickAdvice(CommentDetailActivity activity, int position, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Same throttle for comment, reached only after the network and login stages.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            commentBody(activity, position, joinPoint);
        }
    }

    private static final void onViewClickLoginSingleClickAdvice(CommentDetailActivity activity, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Same throttle for header clicks that need login.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            onViewClickLoginBody(activity, view, joinPoint);
        }
    }

    private static final void likeSingleClickAdvice(CommentDetailActivity activity, int position, int num, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Same throttle for reply likes, reached after the network and login stages.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            likeBody(activity, position, num, joinPoint);
        }
    }

    private static final void moreSingleClickAdvice(CommentDetailActivity activity, int position, int type, boolean isOwn,
            JoinPoint point, SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            moreBody(activity, position, type, isOwn, joinPoint);
        }
    }

    private static final void commentAllSingleClickAdvice(CommentDetailActivity activity, int position, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Same throttle for commentAll.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            commentAllBody(activity, position, joinPoint);
        }
    }

    private static final void onViewClickSingleClickAdvice(CommentDetailActivity activity, View view, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Same throttle for header clicks that need no login.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            onViewClickBody(activity, view, joinPoint);
        }
    }

    private static final void collectionSingleClickAdvice(CommentDetailActivity activity, int position, int num, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            collectionBody(activity, position, num, joinPoint);
        }
    }

    private static final void expandSingleClickAdvice(CommentDetailActivity activity, int position, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            expandBody(activity, position, joinPoint);
        }
    }

    private static final void topicSingleClickAdvice(CommentDetailActivity activity, int position, int type, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            topicBody(activity, position, type, joinPoint);
        }
    }

    private static final void copySingleClickAdvice(CommentDetailActivity activity, int position, JoinPoint point,
            SingleClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // Same throttle for copy.
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            copyBody(activity, position, joinPoint);
        }
    }

    private static final void onViewClickLoginBody(CommentDetailActivity activity, View view, JoinPoint joinPoint) {
        // Like button: it sends like or unlike for the header comment with position -1, chosen by
        // the state before the toggle. It then flips state and count at once without waiting for
        // the server; likeArticleCommentFail undoes this. For example, unliked at 5 sends a like
        // and shows liked 6.
        int id = view.getId();
        if (id == R.id.comment_content_like) {
            if (activity.comment.isIsLiking())
                activity.presenter.unlikeArticleComment(activity.getApplicationContext(), -1, activity.comment.getId());
            else
                activity.presenter.likeArticleComment(activity.getApplicationContext(), -1, activity.comment.getId());
            activity.comment.setIsLiking(!activity.comment.isIsLiking());
            activity.comment.setLike(activity.comment.isIsLiking() ? activity.comment.getLike() + 1 : activity.comment.getLike() - 1);
            activity.bindLikeState();
        } else if (id == R.id.comment_detail_reply_comment) {
            activity.showReplyDialog("", null, null, -1);
        }
    }

    private static final void onViewClickBody(CommentDetailActivity activity, View view, JoinPoint joinPoint) {
        // Tapping the header author name or avatar opens that author's home page. Other ids do
        // nothing.
        int id = view.getId();
        if (id == R.id.comment_content_detail_author || id == R.id.comment_content_detail_pic) {
            Intent intent = new Intent(activity.getApplicationContext(), AuthorHomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("author", activity.comment.getAuthor());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    private static final void commentBody(CommentDetailActivity activity, int position, JoinPoint joinPoint) {
        // Same reply target as tapping a reply row in onCreate, built from the reply at position.
        activity.showReplyDialog("回复" + activity.comments.get(position).getAuthor().getNickname(),
                activity.comments.get(position).getAuthor().getId(),
                activity.comments.get(position).getId(), position);
    }

    private static final void gotoHomeBody(CommentDetailActivity activity, int position, int type, JoinPoint joinPoint) {
        Intent intent = new Intent(activity.getApplicationContext(), AuthorHomeActivity.class);
        Bundle bundle = new Bundle();
        // Type 1 opens the reply's author; any other type opens the user that reply answered.
        if (type == 1)
            bundle.putSerializable("author", activity.comments.get(position).getAuthor());
        else bundle.putSerializable("author", activity.comments.get(position).getReplier());
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private static final void likeBody(CommentDetailActivity activity, int position, int num, JoinPoint joinPoint) {
        // Sends like or unlike for the reply, chosen by its state before the toggle, with position
        // so a failure can find the row. The list is updated at once; for example, unliked at 3
        // shows liked 4 until likeCommentCommentFail reverts it.
        if (activity.comments.get(position).isIsLiking())
            activity.presenter.unlikeCommentReply(activity.getApplicationContext(), position, activity.comments.get(position).getId());
        else
            activity.presenter.likeCommentReply(activity.getApplicationContext(), position, activity.comments.get(position).getId());
        int like = activity.comments.get(position).isIsLiking() ? activity.comments.get(position).getLike() - 1 : activity.comments.get(position).getLike() + 1;
        activity.comments.get(position).setLike(like);
        activity.comments.get(position).setIsLiking(!activity.comments.get(position).isIsLiking());
        activity.adapter.notifyDataSetChanged();
    }

    private static final void copyBody(CommentDetailActivity activity, int position, JoinPoint joinPoint) {
        // Same copy dialog as the reply long press in onCreate: the list and position, with an
        // empty text.
        activity.showCopyDialog(position, activity.comments, "");
    }

    private static final void shareBody(CommentDetailActivity activity, int position, int type, boolean isOwn, JoinPoint joinPoint) {
    }

    private static final void moreBody(CommentDetailActivity activity, int position, int type, boolean isOwn, JoinPoint joinPoint) {
    }

    private static final void commentAllBody(CommentDetailActivity activity, int position, JoinPoint joinPoint) {
    }

    private static final void collectionBody(CommentDetailActivity activity, int position, int num, JoinPoint joinPoint) {
    }

    private static final void expandBody(CommentDetailActivity activity, int position, JoinPoint joinPoint) {
    }

    private static final void topicBody(CommentDetailActivity activity, int position, int type, JoinPoint joinPoint) {
    }

}
