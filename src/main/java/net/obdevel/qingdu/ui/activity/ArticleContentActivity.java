/*
 * Shows one article with a cover image, title, HTML body and a paged list of comments, and lets
 * the user post, like, copy and open those comments. onCreate first binds the article passed in
 * the intent, then asks ArticlesCommentPresenter for a fresh copy. On the first load and on
 * pull-to-refresh, getArticlesSuccess rebinds the article and only then requests comment page 1.
 * Presenter results return through the ArticlesCommentView callbacks, which switch the two
 * StateLayouts, stop the SmartRefreshLayout spinner and fill the comment list shared with
 * CommentContentAdapter. Taps inside comment rows arrive through ICommentContent, and the page and
 * isRefresh fields decide what is fetched next and which spinner to stop.
 */
package net.obdevel.qingdu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.base.BasicAdapter;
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
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.view.AppBarStateChangeListener;
import net.obdevel.qingdu.view.ChoosePicDialog;
import net.obdevel.qingdu.view.CommentDialog;
import net.obdevel.qingdu.view.CustomProgressDialog;

public class ArticleContentActivity extends BaseActivity implements ArticlesCommentView, ICommentContent {
    @BindView(R.id.article_toolbar)
    Toolbar articleToolbar;
    @BindView(R.id.comment_content_header)
    MaterialHeader commentContentHeader;
    @BindView(R.id.comment_content_title)
    TextView commentContentTitle;
    @BindView(R.id.comment_content_content)
    WebView commentContentContent;
    @BindView(R.id.comment_content_stateLayout)
    StateLayout commentContentStateLayout;
    @BindView(R.id.article_comment_num)
    TextView textNum;
    @BindView(R.id.comment_content_scrollView)
    SmartRefreshLayout commentContentScrollView;
    @BindView(R.id.comment_content_recycler)
    RecyclerView commentContentRecycler;
    @BindView(R.id.comment_content_content_stateLayout)
    StateLayout commentContentContentStateLayout;
    @BindView(R.id.nest_scroll_view)
    NestedScrollView nestedScrollView;
    @BindView(R.id.comment_content_image)
    ImageView commentContentImage;
    @BindView(R.id.comment_content_view_bottom)
    View commentContentViewBottom;
    @BindView(R.id.comment_content_comment)
    TextView commentContentComment;
    @BindView(R.id.comment_content_bottom)
    RelativeLayout commentContentBottom;
    @BindView(R.id.comment_content_root)
    RelativeLayout commentContentRoot;
    @BindView(R.id.center_appbar_layout)
    AppBarLayout appBarLayout;
    /**
     * Created anew on each showCommentDialog call; createCommentSuccess clears its text only if
     * one has been shown.
     */
    private CommentDialog commentDialog;
    private ChoosePicDialog choosePicDialog;
    private CommentContentAdapter adapter;
    /**
     * Backing list handed to CommentContentAdapter, so every change here must be followed by
     * adapter.notifyDataSetChanged() before the rows update.
     */
    private List<CommentResponse.RecordsBean> comments = new ArrayList<>();
    /**
     * Next comment page to request: reset to 1 on refresh and after posting, and raised only after
     * a non-empty batch arrives.
     */
    private int page = 1;
    private int pageSize = 100;
    private ArticlesCommentPresenter presenter;
    private ArticleResponse.RecordsBean article;
    /**
     * Picks which spinner a result closes: true after pull-to-refresh (finishRefresh), false after
     * load-more (finishLoadMore).
     */
    private boolean isRefresh = false;
    private DbManager dbManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_content_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setDarkMode(this);
        articleToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        // The refresh header takes an array of colors; a single entry gives it one tint.
        commentContentHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});
        // Load-more stays off until the first non-empty comment page turns it on in
        // getArticleCommentsSuccess.
        commentContentScrollView.setEnableLoadMore(false);
        nestedScrollView.setFillViewport(true);
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                // Expanded means the dark cover image is behind the toolbar, so the white back
                // icon and dark status bar are used; collapsed switches both back. Any other state
                // leaves the current look as it is.
                if (state == State.EXPANDED) {
                    //展开状态
                    StatusBarUtil.setDarkMode(ArticleContentActivity.this);
                    articleToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_white));
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    StatusBarUtil.setLightMode(ArticleContentActivity.this);
                    articleToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
                }
            }
        });
        presenter = new ArticlesCommentPresenter();
        presenter.attachView(this);
        choosePicDialog = new ChoosePicDialog(ArticleContentActivity.this);
        // The launching intent must carry a serializable "article" extra; without it getExtras()
        // or the cast fails here, and every later request uses this article's id.
        article = (ArticleResponse.RecordsBean) getIntent().getExtras().getSerializable("article");
        commentContentScrollView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // Requests the page held in page, which the previous successful batch has already
                // advanced.
                presenter.loadComments(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId(), page, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                // Page goes back to 1 before the article reload, because getArticlesSuccess chains
                // the comment load with this field and page 1 clears the old list.
                page = 1;
                presenter.loadArticle(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId());
            }
        });
        // A title in the intent's article means there is enough to show the header at once;
        // otherwise the header shows its loading state until getArticlesSuccess.
        if (!TextUtils.isEmpty(article.getAlbumTitle())) {
            commentContentStateLayout.showState(StateLayout.ViewState.CONTENT);
        } else {
            commentContentStateLayout.showState(StateLayout.ViewState.ING);
        }
        commentContentContentStateLayout.showState(StateLayout.ViewState.ING);
        commentContentStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                commentContentStateLayout.showState(StateLayout.ViewState.ING);
                presenter.loadArticle(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId());

            }
        });
        commentContentContentStateLayout.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                commentContentContentStateLayout.showState(StateLayout.ViewState.ING);
                // Retry repeats the page that failed, since page is only raised after a successful
                // non-empty batch.
                presenter.loadComments(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId(), page, pageSize);

            }
        });

        commentContentContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!TextUtils.isEmpty(article.getContent())) {
                    showCopyDialog(0, null, article.getContent());
                }
                // Returning false leaves the long press unconsumed, so the WebView's own handling
                // still runs after the copy dialog is shown.
                return false;
            }
        });

        dbManager = DbManager.getInstance(this);
        // Binding the intent's article before the network call gives the title, cover and comment
        // count something to show while loading.
        bindArticle();
        presenter.loadArticle(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId());
        // The adapter shares the comments list itself, so clearing or adding to it here changes
        // what the adapter shows.
        adapter = new CommentContentAdapter(getApplicationContext(), comments);
        commentContentRecycler.setLayoutManager(new LinearLayoutManager(this));
        commentContentRecycler.setAdapter(adapter);
        adapter.setCommentContent(ArticleContentActivity.this);
        adapter.setOnItemClick(new BasicAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                Intent intent = new Intent(getApplicationContext(), CommentDetailActivity.class);
                Bundle bundle = new Bundle();
                // The clicked comment object itself is passed as the "reply" extra, so it must be
                // serializable.
                bundle.putSerializable("reply", comments.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        adapter.setOnItemLongClickListener(new BasicAdapter.OnItemLongClickListener() {
            @Override
            public void onLongClickListener(View view, int position) {
                showCopyDialog(position, comments, "");
            }
        });


    }

    /**
     * Wraps the body so its width follows the device and images shrink to at most the view width
     * with their height kept in proportion, which keeps wide images from pushing the page
     * sideways.
     */
    private static final String HTML_HEAD = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
            "<style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";

    private static final String HTML_FOOT = "</body></html>";


    /**
     * Example: "<p>x</p>" becomes HTML_HEAD + "<p>x</p>" + "</body></html>", giving one complete
     * document to the WebView.
     */
    private String wrapHtml(String html) {
        return HTML_HEAD + html + HTML_FOOT;
    }

    @SuppressLint("JavascriptInterface")
    private void bindArticle() {
        commentContentTitle.setText(article.getAlbumTitle());
        commentContentTitle.setTypeface(YQApplication.typeface);
        WebSettings settings = commentContentContent.getSettings();
        settings.setJavaScriptEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        commentContentContent.setVerticalScrollBarEnabled(false);
        commentContentContent.setVerticalScrollbarOverlay(false);
        commentContentContent.setHorizontalScrollBarEnabled(false);
        commentContentContent.setVerticalScrollBarEnabled(false);
        // The body comes from getAlbumContent() with a null base URL, so the page has no origin of
        // its own.
        commentContentContent.loadDataWithBaseURL(null, wrapHtml(article.getAlbumContent()), "text/html", "UTF-8",
                null);
        commentContentContent.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                commentContentContent.measure(w, h);
            }
        });

        commentContentContent.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {

                commentContentContent
                        .loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });

        commentContentContent.addJavascriptInterface(this, "App");

        commentContentContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

        // The comment count shown here comes from the article and is refreshed only when the
        // article is bound again.
        textNum.setText(TextUtil.formatCount(article.getComment(), false));
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.me_bg)
                .error(R.drawable.me_bg);
        // The me_bg drawable is shown both while the cover loads and if the load fails.
        Glide.with(this).load(article.getAlbumCover()).apply(options).into(commentContentImage);
    }

    /**
     * Handles only the comment entry view; any other id falls through the switch and does nothing.
     */
    @SingleClick
    @LoginFilter(loginDefine = 0)
    @NetFilter
    public void onViewClickLogin(View view) {
        switch (view.getId()) {
            case R.id.comment_content_comment:
                showCommentDialog("");
                break;
        }
    }

    private void showCommentDialog(String content) {
        commentDialog = new CommentDialog(this);
        commentDialog.setOnClickBottomListener(new CommentDialog.OnClickBottomListener() {
            @Override
            public void onSendClick(String content) {
                // Empty text shows a toast and leaves the dialog open. Otherwise the small
                // progress dialog starts here and is stopped by createCommentSuccess or
                // commentFail.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showCenterToast(ArticleContentActivity.this.getApplicationContext(), "请输入评论内容");
                } else {
                    CustomProgressDialog.startSmallProgressDialog(ArticleContentActivity.this);
                    presenter.postComment(getApplicationContext(), content, article.getId());
                    commentDialog.dismiss();
                }
            }

            @Override
            public void afterDismiss() {
                CommonUtils.hideKeyboard(ArticleContentActivity.this);
            }
        });
        commentDialog.show();
        commentDialog.getCommentDetailCommentContent().performClick();
    }

    @Override
    public void getArticlesSuccess(ArticleResponse.RecordsBean article) {
        // The article parameter hides the field; it is stored first so later calls that read the
        // field, such as the copy dialog and comment posting, use the server copy.
        commentContentStateLayout.showState(StateLayout.ViewState.CONTENT);
        this.article = article;
        bindArticle();
        // Chaining the comment load here is what fills the list on first open and after
        // pull-to-refresh, both of which reach this callback through loadArticle.
        presenter.loadComments(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId(), page, pageSize);
    }

    @Override
    public void getArticlesFail(String msg) {
        // The refresh is also stopped here, because onRefresh reached the article request and no
        // comment callback will follow to stop it.
        commentContentStateLayout.showState(StateLayout.ViewState.ERROR);
        if (isRefresh) {
            commentContentScrollView.finishRefresh();
        } else {
            commentContentScrollView.finishLoadMore();
        }
    }

    @Override
    public void getArticleCommentsSuccess(List<CommentResponse.RecordsBean> comments, int total) {
        if (isRefresh) {
            commentContentScrollView.finishRefresh();
        } else {
            commentContentScrollView.finishLoadMore();
        }
        // Page 1 replaces the list, later pages append. Example with total 100: a first batch of
        // 100 clears the list, adds 100, leaves load-more open and sets page to 2; a next batch of
        // 30 is appended, sets page to 3 and ends load-more.
        if (page == 1) {
            this.comments.clear();
        }
        // An empty first page shows the empty-state message and turns load-more off, since there
        // is nothing to page through.
        if (page == 1 && comments.size() == 0) {
            commentContentContentStateLayout.showState(StateLayout.ViewState.EMPTY, "暂无评论，来抢个沙发吧");
            commentContentScrollView.setEnableLoadMore(false);
        } else {
            commentContentContentStateLayout.showState(StateLayout.ViewState.CONTENT);
            commentContentScrollView.setEnableLoadMore(true);
            this.comments.addAll(comments);
        }
        if (comments.size() > 0) {
            page++;
        }
        // total is the page size the server reports: a batch shorter than it is the last page.
        if (comments.size() < total) {
            commentContentScrollView.finishLoadMoreWithNoMoreData();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getArticleCommentsFail(String msg) {
        // Here comments is the field, so the error state replaces the list only when nothing has
        // been loaded yet; a failed later page keeps the loaded rows visible.
        if (page == 1 && comments.size() == 0) {
            commentContentContentStateLayout.showState(StateLayout.ViewState.ERROR);
        } else {
            commentContentContentStateLayout.showState(StateLayout.ViewState.CONTENT);
        }
        if (isRefresh) {
            commentContentScrollView.finishRefresh();
        } else {
            commentContentScrollView.finishLoadMore();
        }
    }

    @Override
    public void createCommentSuccess(String articleId, int position) {
        CustomProgressDialog.stopSmallProgressDialog();
        if (commentDialog != null) {
            commentDialog.setContent("");
        }
        // Reloading from page 1 clears and refetches the list so the new comment shows up; the
        // spinner this result closes is still chosen by whatever isRefresh was last set to.
        page = 1;
        commentContentContentStateLayout.showState(StateLayout.ViewState.CONTENT);
        presenter.loadComments(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId(), page, pageSize);
    }

    @Override
    public void commentFail(String articleId) {
        CustomProgressDialog.stopSmallProgressDialog();

    }

    @Override
    public void getCommentSuccess(CommentResponse.RecordsBean comment) {

    }

    @Override
    public void getCommentFail(String msg) {

    }

    @Override
    public void delCommentSuccess(String commentId) {

    }

    @Override
    public void likeArticleSuccess(int position, String articleId) {

    }

    @Override
    public void likeArticleFail(int position, String articleId) {

    }

    @Override
    public void likeArticleCommentSuccess(int position, String commentId) {

    }

    /**
     * Undoes the optimistic change made in like(): the same toggle applied again restores the
     * count and flag. Example: like(5, not liked) shows 6 and liked; this failure turns it back to
     * 5 and not liked.
     */
    @Override
    public void likeArticleCommentFail(int position, String msg) {
        int like = comments.get(position).isIsLiking() ? (comments.get(position).getLike() - 1) : (comments.get(position).getLike() + 1);
        comments.get(position).setLike(like);
        comments.get(position).setIsLiking(!comments.get(position).isIsLiking());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void likeCommentCommentSuccess(int position, String commentId) {

    }

    @Override
    public void likeCommentCommentFail(int position, String commentId) {

    }

    @Override
    public void collectionSuccess(int position, String articleId) {

    }

    @Override
    public void collectionFail(int position, String articleId) {

    }


    @Override
    public void reportSuccess(String commentId) {
        CustomProgressDialog.stopSmallProgressDialog();
        ToastUtil.showCenterToast(getApplicationContext(), "举报成功，请耐心等待调查结果");
    }

    @Override
    public void reportFail(String reason) {
        CustomProgressDialog.stopSmallProgressDialog();
        ToastUtil.showCenterToast(getApplicationContext(), reason);
    }

    @SingleClick
    @Override
    public void topic(int position, int type) {

    }

    @SingleClick
    @Override
    public void more(int position, int type, boolean isOwn) {

    }

    @SingleClick
    @Override
    public void expand(int position) {
        // Only redraws; the expanded state itself is kept outside this class.
        adapter.notifyDataSetChanged();
    }


    @SingleClick
    @Override
    public void share(int position, int type, boolean isOwn) {

    }

    @SingleClick
    @Override
    public void gotoHome(int position, int type) {
        Intent intent = new Intent(getApplicationContext(), AuthorHomeActivity.class);
        Bundle bundle = new Bundle();
        // Type 1 opens the comment's own author; any other type opens the author of the first
        // reply, so that reply list must hold at least one entry.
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
    public void copy(int position) {
        showCopyDialog(position, comments, "");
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

    @SingleClick
    @LoginFilter(loginDefine = 0)
    @NetFilter
    @Override
    public void like(int position, int num) {
        // The request sent depends on the state before the toggle below: a liked comment gets
        // unlike, otherwise like.
        if (comments.get(position).isIsLiking()) {
            presenter.unlikeArticleComment(getApplicationContext(), position, comments.get(position).getId());
        } else {
            presenter.likeArticleComment(getApplicationContext(), position, comments.get(position).getId());
        }
        // The count and flag change at once, before the server answers; likeArticleCommentFail
        // reverses exactly this step if the like request fails.
        int like = comments.get(position).isIsLiking() ? (comments.get(position).getLike() - 1) : (comments.get(position).getLike() + 1);
        comments.get(position).setLike(like);
        comments.get(position).setIsLiking(!comments.get(position).isIsLiking());
        adapter.notifyDataSetChanged();
    }

    @SingleClick
    @Override
    public void collection(int position, int num) {

    }

    @SingleClick
    @Override
    public void comment(int position) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the view attached in onCreate, pairing with presenter.attachView(this).
        presenter.detachView();
        RichText.clear(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking opens here and closes in onPause under the same name, so the two strings
        // must match.
        MobclickAgent.onPageStart("article_content");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("article_content");
    }
}
