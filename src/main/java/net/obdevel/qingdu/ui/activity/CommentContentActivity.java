/*
 * Shows one article with its comment list, and lets the user like, collect, comment on, share or
 * report it. The article passed in the intent is drawn at once, then ArticlesCommentPresenter
 * reloads it. Its success callback caches a row in the local database, redraws the header and only
 * then requests comments, so comment loads follow an article load except on retry, load-more or
 * after posting. Paging state lives in page, pageSize and refreshing: the refresh and load-more
 * listeners set it, and the comment callbacks read it to decide whether to clear the list and
 * which spinner to stop. Like and collect changes are applied to the local objects before the
 * request answers, and the matching fail callbacks flip them back.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.DateUtil;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.base.BasicAdapter;
import net.obdevel.qingdu.db.ArticleBean;
import net.obdevel.qingdu.db.DbManager;
import net.obdevel.qingdu.login.LoginFilter;
import net.obdevel.qingdu.login.NetFilter;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.CommentResponse;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.stateswitch.StateLayoutListeners;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.adapter.CommentContentAdapter;
import net.obdevel.qingdu.ui.presenter2.ArticlesCommentPresenter;
import net.obdevel.qingdu.ui.viewImpl.ArticlesCommentView;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.view.ChoosePicDialog;
import net.obdevel.qingdu.view.CommentDialog;
import net.obdevel.qingdu.view.CustomProgressDialog;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

/**
 * Acts as the view for ArticlesCommentPresenter, through the ArticlesCommentView callbacks, and as
 * the item callback target for CommentContentAdapter, through ICommentContent.
 */
public class CommentContentActivity extends BaseActivity implements ArticlesCommentView, ICommentContent {

    @BindView(R.id.comment_content_header)
    MaterialHeader materialHeader;
    @BindView(R.id.comment_content_recycler)
    RecyclerView commentContentRecycler;
    @BindView(R.id.comment_content_scrollView)
    SmartRefreshLayout commentContentScrollView;
    @BindView(R.id.comment_content_source)
    TextView commentContentSource;
    @BindView(R.id.comment_content_time)
    TextView commentContentTime;
    @BindView(R.id.comment_content_content)
    TextView commentContentContent;
    @BindView(R.id.comment_content_like_num)
    TextView commentContentLikeNum;
    @BindView(R.id.comment_content_collection_num)
    TextView commentContentCollectionNum;
    @BindView(R.id.comment_content_comment_num)
    TextView commentContentCommentNum;
    @BindView(R.id.comment_content_author)
    TextView commentContentAuthor;
    @BindView(R.id.comment_content_toolbar)
    Toolbar commentContentToolbar;
    @BindView(R.id.comment_content_pic)
    NiceImageView commentContentPic;
    @BindView(R.id.comment_content_content_stateLayout)
    StateLayout commentContentContentStateLayout;
    @BindView(R.id.comment_content_stateLayout)
    StateLayout commentContentStateLayout;
    @BindView(R.id.comment_detail_comment_content)
    EditText commentDetailCommentContent;
    CommentContentAdapter commentAdapter;
    @BindView(R.id.comment_content_like)
    TextView commentContentLike;
    @BindView(R.id.comment_content_collection)
    TextView commentContentCollection;
    @BindView(R.id.comment_content_comment)
    TextView commentContentComment;
    @BindView(R.id.comment_content_share)
    ImageView commentContentShare;
    @BindView(R.id.comment_content_bottom)
    LinearLayout commentContentBottom;
    @BindView(R.id.comment_content_view_bottom)
    View commentContentViewBottom;
    @BindView(R.id.comment_content_title_toolbar)
    TextView mTxtTitle;
    @BindView(R.id.comment_content_image)
    NiceImageView commentContentImage;
    @BindView(R.id.login_top)
    LinearLayout loginTop;
    /**
     * Backing list for the adapter. It is cleared when page is 1 or on a refresh, and grows by
     * each later page; positions passed in from the adapter index into it.
     */
    private List<CommentResponse.RecordsBean> comments = new ArrayList<>();
    /**
     * Next comment page to request, starting at 1. It advances only when a response returns at
     * least one record, and goes back to 1 on refresh or after posting a comment.
     */
    private int page = 1;
    private int pageSize = 100;
    @BindView(R.id.comment_content_medal)
    HistoryViewGroup commentContentMedal;
    /**
     * True after a pull-to-refresh and false after a load-more. The comment callbacks use it to
     * choose between finishRefresh and finishLoadMore, and a true value also clears the list
     * before new records are added.
     */
    private boolean refreshing = false;
    /**
     * The article being shown. It starts as the intent's copy and is replaced by the network copy
     * in getArticlesSuccess; the like and collect handlers change its counters in place.
     */
    ArticleResponse.RecordsBean article;
    /**
     * Holds whichever comment or report dialog was opened last, so that createCommentSuccess can
     * clear its text.
     */
    private CommentDialog commentDialog;
    /**
     * Read from the intent's "type" extra. Together with a missing author, a value of 0 makes the
     * header area start in its loading state.
     */
    private int articleType = 0;
    private DbManager dbManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_content_layout);
        // Order matters here: ButterKnife.bind must run before any of the bound views below are
        // touched.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        ButterKnife.bind(this);
        commentContentToolbar.setNavigationOnClickListener(view -> finish());
        mTxtTitle.setTypeface(font);
        materialHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});
        articlePresenter = new ArticlesCommentPresenter();
        articlePresenter.attachView(this);
        // Load-more stays off until the first comment response holds records;
        // getArticleCommentsSuccess switches it on then.
        commentContentScrollView.setEnableLoadMore(false);
        choosePicDialog = new ChoosePicDialog(this);
        // Precondition: the starting intent must carry extras with a Serializable "article" of
        // this type, because getExtras() and the cast are not checked. Every later request uses
        // its id.
        article = (ArticleResponse.RecordsBean) getIntent().getExtras().getSerializable("article");
        articleType = getIntent().getExtras().getInt("type");
        // An intent copy with no author cannot fill the header, since fillArticleData skips it.
        // The header therefore shows loading until getArticlesSuccess or getArticlesFail switches
        // it.
        if(articleType == 0 && article.getAuthor() == null){
            commentContentStateLayout.showState(StateLayout.ViewState.ING);
        }else{
            commentContentStateLayout.showState(StateLayout.ViewState.CONTENT);
        }

        // The comment list stays loading until loadComments answers. That call runs only after
        // the article itself loads, or from a retry or load-more.
        commentContentContentStateLayout.showState(StateLayout.ViewState.ING);
        // Retrying the header repeats the full article load, which on success also reloads
        // comments.
        commentContentStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                commentContentStateLayout.showState(StateLayout.ViewState.ING);
                articlePresenter.loadArticle(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId());
            }
        });
        // Retrying the comment list asks for the current page again and does not reload the
        // article.
        commentContentContentStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                commentContentContentStateLayout.showState(StateLayout.ViewState.ING);
                articlePresenter.loadComments(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId(), page, pageSize);
            }
        });
        // Long-pressing the article body offers a copy dialog only when there is text. Returning
        // false leaves the long press unconsumed.
        commentContentContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(!TextUtils.isEmpty(article.getContent())){
                    showCopyDialog(0, null, article.getContent());
                }
                return false;
            }
        });
        commentContentScrollView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshing = true;
                // The page is reset before loadArticle, because getArticlesSuccess passes this
                // page on to loadComments.
                page = 1;
                articlePresenter.loadArticle(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId());
            }
        });
        commentContentScrollView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Cleared so that the comment callback stops the load-more spinner and appends
                // rather than clearing.
                refreshing = false;
                articlePresenter.loadComments(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId(), page, pageSize);
            }
        });
        dbManager = DbManager.getInstance(this);
        // The intent copy is drawn first, so the header has content while the network copy is
        // still loading.
        fillArticleData();
        articlePresenter.loadArticle(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId());
        // The comments list is handed to the adapter; every later change to comments is followed
        // by notifyDataSetChanged.
        commentAdapter = new CommentContentAdapter(getApplicationContext(), comments);
        commentContentRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        commentContentRecycler.setAdapter(commentAdapter);
        commentAdapter.setCommentContent(this);
        commentContentRecycler.setFocusable(false);
        commentAdapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                Intent intent = new Intent(getApplicationContext(), CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped comment is passed whole to CommentDetailActivity under "reply";
                // position indexes comments.
                bundle.putSerializable("reply", comments.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        commentAdapter.setOnItemLongClickListener(new BasicAdapter.OnItemLongClickListener() {

            @Override
            public void onLongClickListener(View view, int position) {
                showCopyDialog(position, comments,"");

            }
        });
    }

    /**
     * Draws the header from the current article. It is called once with the intent copy and again
     * after each successful article load.
     */
    private void fillArticleData() {
        // Header fields are filled once the article has an author (from the intent or the network
        // copy). Without one this method leaves the views untouched.
        if(article.getAuthor() != null) {
            // The attribution prefers the article's source and falls back to the author's nickname
            // when the source is empty.
            if (!TextUtils.isEmpty(article.getSource())) {
                commentContentSource.setText("出自 " + article.getSource());
            } else {
                commentContentSource.setText("出自 " + article.getAuthor().getNickname());
            }
            commentContentTime.setText(DateUtil.formatRelativeToNow(DateUtil.toDate(article.getCreatedTime())));
            commentContentContent.setText(article.getContent());
            commentContentAuthor.setText(article.getAuthor().getNickname());
            // A custom nickname color is applied only when one is set; otherwise the view keeps
            // the color it already has.
            if (!TextUtils.isEmpty(article.getAuthor().getNicknameColor())) {
                commentContentAuthor.setTextColor(Color.parseColor(article.getAuthor().getNicknameColor()));
            }
            // The article image is hidden when there is no URI, so no empty space is left in the
            // header.
            if (TextUtils.isEmpty(article.getImageUri())) {
                commentContentImage.setVisibility(View.GONE);
            } else {
                commentContentImage.setVisibility(View.VISIBLE);
                Glide.with(this).load(article.getImageUri()).into(commentContentImage);
            }
            // The avatar shows the circle placeholder until Glide finishes loading it.
            RequestOptions mRequestOptions = new RequestOptions()
                    .placeholder(R.drawable.shape_circle_head);
            Glide.with(this).load(article.getAuthor().getAvatar()).apply(mRequestOptions).into(commentContentPic);
            refreshArticleCounts();
            CommonUtils.showMedalBadges(this, commentContentMedal, article.getAuthor().getBadges(), 14);
        }

    }

    /**
     * Redraws the three counters and the like and collect icons from the article's current fields.
     * Both the click handlers and the fail rollbacks call it after changing those fields.
     */
    private void refreshArticleCounts() {
        commentContentLikeNum.setText("赞 " + TextUtil.formatCount(article.getLike(), true));
        commentContentCollectionNum.setText("收藏 " + TextUtil.formatCount(article.getCollect(), true));
        commentContentCommentNum.setText("评论 " + TextUtil.formatCount(article.getComment(), true));
        if (!article.isIsLiking()) {
            commentContentLike.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.detail_like_normal), null, null, null);
        } else {
            commentContentLike.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.detail_like_selected), null, null, null);
        }
        if (!article.isIsSubscribing()) {
            commentContentCollection.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.detail_collect_normal), null, null, null);
        } else {
            commentContentCollection.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.detail_collect_selected), null, null, null);
        }
    }

    ChoosePicDialog choosePicDialog;


    /**
     * Like, comment and collect clicks, dispatched on the view id. Like and collect update the
     * counters before the request answers.
     */
    @SingleClick
    @LoginFilter(loginDefine = 0)
    @NetFilter
    public void onViewClickLogin(View view) {
        switch (view.getId()) {
            case R.id.comment_content_like_relative: {
                MobclickAgent.onEvent(getApplicationContext(), "article_detail_like", !article.isIsLiking() ? "点赞" : "取消点赞");
                // The request is chosen from the state before the toggle, so it matches what the
                // user saw when tapping.
                if(!article.isIsLiking()) {
                    articlePresenter.likeArticle(getApplicationContext(), 0, article.getId());
                }else{
                    articlePresenter.unlikeArticle(getApplicationContext(), 0, article.getId());
                }
                // Optimistic toggle. Example: isLiking false with like 10 sends likeArticle, then
                // sets isLiking true and like 11. likeArticleFail reverses this back to false and
                // 10.
                article.setIsLiking(!article.isIsLiking());
                article.setLike(article.isIsLiking() ? article.getLike() + 1 : article.getLike() - 1);
                refreshArticleCounts();
            }
            break;
            case R.id.comment_content_comment_relative: {
                showCommentDialog("");
            }
            break;
            case R.id.comment_content_collection_relative: {
                MobclickAgent.onEvent(getApplicationContext(), "article_detail_collection", !article.isIsSubscribing() ? "收藏" : "取消收藏");
                if (article.isIsSubscribing()) {
                    articlePresenter.uncollectArticle(getApplicationContext(), 0, article.getId());
                } else {
                    articlePresenter.collectArticle(getApplicationContext(), 0, article.getId());
                }
                // Same optimistic pattern as the like: the subscribing flag flips and collect
                // moves by one, and collectionFail reverses it.
                article.setIsSubscribing(!article.isIsSubscribing());
                article.setCollect(article.isIsSubscribing() ? article.getCollect() + 1 : article.getCollect() - 1);
                refreshArticleCounts();
            }
            break;
        }
    }

    /**
     * Clicks that need no login filter. Both the author name and the avatar open the author's home
     * page, and share opens the share dialog.
     */
    @SingleClick
    public void onViewClick(View view){
        switch (view.getId()) {
            case R.id.comment_content_author:
            case R.id.comment_content_pic: {
                Intent intent = new Intent(getApplicationContext(), AuthorHomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("author", article.getAuthor());
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;
            case R.id.comment_content_share: {
                showShareDialog(TextUtils.isEmpty(article.getImageUri())? 0 : 1);
            }
            break;
        }
    }

    @SingleClick
    @Override
    public void share(int position, int shareType, boolean isOwn) {

    }

    /**
     * Reuses the single ChoosePicDialog and replaces its listener on every call. Its two choices
     * are labelled by setTitle as share and report, and they map to the album and camera callbacks
     * below.
     */
    public void showShareDialog(int type) {
        choosePicDialog.setOnClickBottomListener(new ChoosePicDialog.OnClickBottomListener() {

            @LoginFilter
            @Override
            public void onChooseCameraClick() {
                // The camera choice is used as report: it closes this dialog and opens a report
                // input.
                choosePicDialog.dismiss();
                showReportDialog();
            }

            @Override
            public void onChooseAlbumClick() {
                MobclickAgent.onEvent(getApplicationContext(), "sharePage", "作品详情");
                // shareArticle takes a list, so the current article is wrapped in a one-item list.
                // Its second argument is 1 when the article has an image and 0 when it has none.
                List<ArticleResponse.RecordsBean> articleShare = new ArrayList<>();
                articleShare.add(article);
                shareArticle(0, TextUtils.isEmpty(article.getImageUri()) ? 0:1, articleShare);
                choosePicDialog.dismiss();
            }

            @Override
            public void onChooseCancelClick() {
                choosePicDialog.dismiss();
            }
        });

        choosePicDialog.show();
        // The labels are set after show().
        choosePicDialog.setTitle("分享作品", "举报此内容");
    }

    /**
     * Creates a fresh CommentDialog for each report and stores it in commentDialog.
     */
    public void showReportDialog() {
        commentDialog = new CommentDialog(this);
        commentDialog.setOnClickBottomListener(new CommentDialog.OnClickBottomListener() {
            @Override
            public void onSendClick(String content) {
                MobclickAgent.onEvent(getApplicationContext(), "report", "作品详情");
                // Empty input keeps the dialog open and only shows a toast.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showCenterToast(getApplicationContext(), "请输入举报内容");
                    return;
                }
                // The progress dialog started here is stopped by reportSuccess or reportFail.
                CustomProgressDialog.startSmallProgressDialog(CommentContentActivity.this);
                articlePresenter.reportArticle(getApplicationContext(), content, article.getId(), "ARTICLE");
                commentDialog.dismiss();
            }

            @Override
            public void afterDismiss() {
                CommonUtils.hideKeyboard(CommentContentActivity.this);
            }
        });
        commentDialog.show();
        // Performs a click on the dialog's input right after show(); the hint and the
        // 200-character limit are set afterwards.
        commentDialog.getCommentDetailCommentContent().performClick();
        commentDialog.setHint("请输入举报内容");
        commentDialog.setMaxNum(200);
    }

    /**
     * Opens a new CommentDialog for a top-level comment on the article. On success,
     * createCommentSuccess clears its text and reloads page 1.
     */
    private void showCommentDialog(String hint) {
        commentDialog = new CommentDialog(this);
        commentDialog.setOnClickBottomListener(new CommentDialog.OnClickBottomListener() {
            @Override
            public void onSendClick(String content) {
                // Empty input leaves the dialog open; otherwise a progress dialog runs until
                // createCommentSuccess or commentFail.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showCenterToast(getApplicationContext(), "请输入评论内容");
                    return;
                }
                CustomProgressDialog.startSmallProgressDialog(CommentContentActivity.this);
                articlePresenter.postComment(getApplicationContext(), content, article.getId());
                commentDialog.dismiss();
            }

            @Override
            public void afterDismiss() {
                CommonUtils.hideKeyboard(CommentContentActivity.this);
            }
        });
        commentDialog.show();
        commentDialog.getCommentDetailCommentContent().performClick();
    }

    /**
     * Type 1 opens the comment's own author. Any other type opens the author of the comment's
     * first reply, so getReplies() must hold at least one item in that case.
     */
    @SingleClick
    @Override
    public void gotoHome(int position, int type) {
        Intent intent = new Intent(getApplicationContext(), AuthorHomeActivity.class);
        Bundle bundle = new Bundle();
        if (type == 1) {
            bundle.putSerializable("author", comments.get(position).getAuthor());
        } else {
            bundle.putSerializable("author", comments.get(position).getReplies().get(0).getAuthor());
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @SingleClick
    @Override
    public void comment(int position) {
    }

    @SingleClick
    @Override
    public void commentAll(int position) {
        Intent intent = new Intent(getApplicationContext(), CommentDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("reply", comments.get(position));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Toggles the like on one comment optimistically, with the same rule as the article like.
     */
    @SingleClick
    @LoginFilter(loginDefine = 0)
    @NetFilter
    @Override
    public void like(int position, int num) {
        MobclickAgent.onEvent(getApplicationContext(), "article_detail_like", !comments.get(position).isIsLiking() ? "点赞" : "取消点赞");
        if (comments.get(position).isIsLiking()) {
            articlePresenter.unlikeArticleComment(getApplicationContext(), position, comments.get(position).getId());
        } else {
            articlePresenter.likeArticleComment(getApplicationContext(), position, comments.get(position).getId());
        }
        // The count moves opposite to the current flag. Example: isLiking true with like 5 sends
        // the unlike request, then gives like 4 and isLiking false. likeArticleCommentFail
        // restores 5 and true.
        int likeNum = comments.get(position).isIsLiking() ? comments.get(position).getLike() - 1 : comments.get(position).getLike() + 1;
        comments.get(position).setLike(likeNum);
        comments.get(position).setIsLiking(!comments.get(position).isIsLiking());
        // Redraws the whole list, because the adapter is told only that the data changed and not
        // which item.
        commentAdapter.notifyDataSetChanged();
    }

    @SingleClick
    @Override
    public void more(int position, int num, boolean isOwn) {

    }

    @SingleClick
    @Override
    public void collection(int position, int num) {
    }

    @SingleClick
    @Override
    public void topic(int position, int type) {
    }

    /**
     * Only redraws; the expanded state itself is kept outside this method.
     */
    @SingleClick
    @Override
    public void expand(int position) {
        commentAdapter.notifyDataSetChanged();
    }

    @SingleClick
    @Override
    public void copy(int position) {
        showCopyDialog(position, comments,"");
    }

    private ArticlesCommentPresenter articlePresenter;

    /**
     * Caches the fetched article in the database, adopts it as the current article, redraws the
     * header and then loads comments for the current page. On a refresh that page has just been
     * set to 1.
     */
    @Override
    public void getArticlesSuccess(ArticleResponse.RecordsBean record) {
        commentContentStateLayout.showState(StateLayout.ViewState.CONTENT);
        // Building the cache row reads the author and topic objects. Any exception there or in the
        // insert is dropped, so the header still updates and comments still load.
        try{
            ArticleBean articleBean = new ArticleBean();
            articleBean.setArticleId(record.getId());
            articleBean.setAuthorId(record.getAuthor().getId());
            articleBean.setCollect(record.getCollect());
            articleBean.setComment(record.getComment());
            articleBean.setContent(record.getContent());
            articleBean.setCreatedTime(record.getCreatedTime());
            articleBean.setImageUri(record.getImageUri());
            articleBean.setLiking(record.isIsLiking());
            articleBean.setReply(record.getReply());
            articleBean.setSubscribing(record.isIsSubscribing());
            articleBean.setSource(record.getSource());
            articleBean.setTopicId(record.getTopic().getId());
            articleBean.setUpdateTime(System.currentTimeMillis());
            articleBean.setAvatar(record.getAuthor().getAvatar());
            articleBean.setNickname(record.getAuthor().getNickname());
            dbManager.insertArticle(articleBean);
        }catch (Exception ex){}
        article = record;
        fillArticleData();
        articlePresenter.loadComments(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId(), page, pageSize);
    }

    /**
     * The header shows its error state, whose retry runs loadArticle again; the refresh spinner is
     * stopped only if a refresh started this load.
     */
    @Override
    public void getArticlesFail(String msg) {
        commentContentStateLayout.showState(StateLayout.ViewState.ERROR);
        if (refreshing)
            commentContentScrollView.finishRefresh();
    }

    /**
     * Example, taking size as 100: page 1 returns 30 records, so the list is cleared, the 30 are
     * added, load-more is enabled, page becomes 2, and since 30 < 100 the footer is marked as
     * having no more data.
     */
    @Override
    public void getArticleCommentsSuccess(List<CommentResponse.RecordsBean> records, int size) {
        if (refreshing) {
            comments.clear();
            commentContentScrollView.finishRefresh();
        } else
            commentContentScrollView.finishLoadMore();
        // Page 1 always replaces the list, including the reload after posting a comment when
        // refreshing is false.
        if (page == 1)
            comments.clear();
        // An empty first page shows the empty state and turns load-more off; an empty later page
        // keeps the current list.
        if (page == 1 && records.size() == 0) {
            commentContentContentStateLayout.showState(StateLayout.ViewState.EMPTY, "暂无评论，来抢个沙发吧");
            commentContentScrollView.setEnableLoadMore(false);
        } else {
            commentContentContentStateLayout.showState(StateLayout.ViewState.CONTENT);
            commentContentScrollView.setEnableLoadMore(true);
            comments.addAll(records);
        }
        // Page advances only on a non-empty response, so a later load-more asks for the same page
        // again.
        if (records.size() > 0) {
            page += 1;
        }
        if (records.size() < size) {
            commentContentScrollView.finishLoadMoreWithNoMoreData();
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * The error state covers the list only when nothing has been shown yet; otherwise the existing
     * comments stay visible and only the spinner stops.
     */
    @Override
    public void getArticleCommentsFail(String msg) {
        if (page == 1 && comments.size() == 0) {
            commentContentContentStateLayout.showState(StateLayout.ViewState.ERROR);
        } else {
            commentContentContentStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        if (refreshing)
            commentContentScrollView.finishRefresh();
        else
            commentContentScrollView.finishLoadMore();
    }

    @Override
    public void getCommentSuccess(CommentResponse.RecordsBean record) {

    }

    @Override
    public void getCommentFail(String msg) {

    }

    /**
     * After a comment is posted, the list is reloaded from page 1 so the new comment appears. The
     * article counters are not reloaded here.
     */
    @Override
    public void createCommentSuccess(String resp, int position) {
        CustomProgressDialog.stopSmallProgressDialog();
        // The dialog has already been dismissed in onSendClick; this only clears its stored text.
        if (commentDialog != null)
            commentDialog.setContent("");
        page = 1;
        commentContentStateLayout.showState(StateLayout.ViewState.CONTENT);
        articlePresenter.loadComments(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId(), page, pageSize);
    }

    @Override
    public void commentFail(String msg) {
        CustomProgressDialog.stopSmallProgressDialog();
    }

    @Override
    public void delCommentSuccess(String message) {

    }

    @Override
    public void likeArticleSuccess(int position, String resp) {

    }

    /**
     * Undoes the optimistic toggle from onViewClickLogin by flipping the flag back and moving the
     * count one step the other way, then redraws.
     */
    @Override
    public void likeArticleFail(int position, String msg) {
        article.setIsLiking(!article.isIsLiking());
        article.setLike(article.isIsLiking() ? article.getLike() + 1 : article.getLike() - 1);
        refreshArticleCounts();
    }

    @Override
    public void collectionSuccess(int position, String resp) {

    }

    @Override
    public void likeArticleCommentSuccess(int position, String resp) {

    }

    /**
     * Undoes the toggle made in like(): the same arithmetic applied to the flipped flag restores
     * the earlier count and flag.
     */
    @Override
    public void likeArticleCommentFail(int position, String msg) {
        int likeNum = comments.get(position).isIsLiking() ? comments.get(position).getLike() - 1 : comments.get(position).getLike() + 1;
        comments.get(position).setLike(likeNum);
        comments.get(position).setIsLiking(!comments.get(position).isIsLiking());
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void likeCommentCommentSuccess(int position, String resp) {

    }

    @Override
    public void likeCommentCommentFail(int position, String msg) {

    }

    /**
     * Undoes the optimistic collect toggle: the flag flips back and the count moves back by one.
     */
    @Override
    public void collectionFail(int position, String msg) {
        article.setIsSubscribing(!article.isIsSubscribing());
        article.setCollect(article.isIsSubscribing() ? article.getCollect() + 1 : article.getCollect() - 1);
        refreshArticleCounts();
    }

    /**
     * Stops the progress dialog started in showReportDialog and confirms the report with a toast.
     */
    @Override
    public void reportSuccess(String resp) {
        CustomProgressDialog.stopSmallProgressDialog();
        ToastUtil.showCenterToast(getApplicationContext(), "举报成功，请耐心等待调查结果");
    }

    @Override
    public void reportFail(String msg) {
        CustomProgressDialog.stopSmallProgressDialog();
        ToastUtil.showCenterToast(getApplicationContext(), msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view from the presenter after the activity is destroyed.
        articlePresenter.detachView();
    }
}
