/*
 * Shows a single article with a tabbed comment area beneath a collapsing header. onCreate binds
 * views, makes the status bar transparent and adds two comment-page fragments to a ViewPager
 * linked to the tab strip. It then asks the presenter to load the article for the stored userId.
 * The presenter calls getArticlesSuccess, which stores the result and fills the title, the HTML
 * body in a WebView and the cover image. Comment actions from ICommentContent find their item by
 * position in the comments list, and new comments go through a dialog to presenter.postComment.
 */
package net.obdevel.qingdu.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.jaeger.library.StatusBarUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.login.LoginFilter;
import net.obdevel.qingdu.login.NetFilter;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.net.response.ArticleResponse;
import net.obdevel.qingdu.net.response.CommentResponse;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.fragment.TestFragment;
import net.obdevel.qingdu.ui.presenter2.ArticlesCommentPresenter;
import net.obdevel.qingdu.ui.viewImpl.ArticlesCommentView;
import net.obdevel.qingdu.ui.viewImpl.ICommentContent;
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.ToastUtil;
import net.obdevel.qingdu.view.AppBarStateChangeListener;
import net.obdevel.qingdu.view.CommentDialog;
import net.obdevel.qingdu.view.CustomProgressDialog;

/**
 * Acts as the presenter's view for article and comment results and as the handler for per-comment
 * actions such as like, author tap, open all and copy.
 */
public class BlankActivity extends BaseActivity implements ArticlesCommentView, ICommentContent {

    @BindView(R.id.author_home_tab_layout)
    XTabLayout tabLayout;
    @BindView(R.id.comment_content_content_stateLayout)
    ViewPager viewPager;
    /**
     * Holds the pages in tab order; the adapter returns these same instances by position, so its
     * length must match tabTitles.
     */
    private Fragment[] fragments;
    @BindView(R.id.center_appbar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.article_toolbar)
    Toolbar articleToolbar;
    private ArticlesCommentPresenter presenter;
    private CommentDialog commentDialog;
    private ArticleResponse.RecordsBean article;

    @BindView(R.id.comment_content_title)
    TextView commentContentTitle;
    @BindView(R.id.comment_content_content)
    WebView commentContentContent;
    @BindView(R.id.comment_content_image)
    ImageView commentContentImage;

    /**
     * Every position passed to gotoHome, like, commentAll and copy is an index into this list, so
     * it must line up with what the comment UI shows.
     */
    private List<CommentResponse.RecordsBean> comments = new ArrayList<>();

    private int pageIndex = 1;

    private int pageSize = 100;

    private boolean loading = false;

    /**
     * Tab labels by page position: index 0 is the latest tab, index 1 the hot tab.
     */
    private String[] tabTitles = new String[]{"最新", "热门"};
    TestFragment testFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testlayout_content);
        ButterKnife.bind(BlankActivity.this);
        // An alpha of 0 leaves the status bar fully transparent so the header image shows behind
        // it.
        StatusBarUtil.setTranslucentForImageView(this,0,null);
        StatusBarUtil.setLightMode(this);
        articleToolbar.setNavigationOnClickListener(view -> {
            finish();
        });
        fragments = new Fragment[]{TestFragment.newInstance("508f9052e62057a27ab9d090d6acced3"),
               TestFragment.newInstance("508f9052e62057a27ab9d090d6acced3")};

        // The status bar style follows the header: transparent with a white back icon while
        // expanded over the image, solid gray with the dark back icon once collapsed. States other
        // than these two leave the current style unchanged.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    StatusBarUtil.setTranslucentForImageView(BlankActivity.this,0,null);
                    StatusBarUtil.setDarkMode(BlankActivity.this);
                    articleToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back_white));
                } else if (state == State.COLLAPSED) {
                    StatusBarUtil.setColor(BlankActivity.this,getResources().getColor(R.color.bg_gray),0);
                    StatusBarUtil.setLightMode(BlankActivity.this);
                    articleToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
                }
            }
        });

        presenter = new ArticlesCommentPresenter();
        // The view must be attached before loadArticle runs, or the presenter has nowhere to
        // deliver getArticlesSuccess.
        presenter.attachView(this);

        article = new ArticleResponse.RecordsBean();
        article.setId("508f9052e62057a27ab9d090d6acced3");
        presenter.loadArticle(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), article.getId());
        // getItem hands back the prebuilt fragments instead of creating new ones on each call.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        tabLayout.setTabMode(XTabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);
        // Selecting index 0 opens the screen on the first tab.
        tabLayout.getTabAt(0).select();
        bindXTabPager(tabLayout, viewPager);
    }

    /**
     * Wraps an HTML fragment in a full page whose viewport meta tag fits the screen width and
     * whose CSS caps image width at 100% with auto height, so wide images shrink instead of
     * scrolling sideways.
     */
    private String buildHtml(String targetContent){
        String content = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                " <style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";
        return content + targetContent + "</body></html>";
    }

    /**
     * Must run only after article holds the loaded record, since it reads the title, body and
     * cover from it.
     */
    @SuppressLint("JavascriptInterface")
    private void bindArticleContent() {
        commentContentTitle.setText(article.getAlbumTitle());
        commentContentTitle.setTypeface(YQApplication.typeface);
        WebSettings webSettings = commentContentContent.getSettings();
        // Wide viewport plus overview mode scales the page to the WebView width, and single-column
        // layout keeps text in one column.
        webSettings.setJavaScriptEnabled(false);

        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕大小
        webSettings.setLoadWithOverviewMode(true);
        // 不支持缩放
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置成正常大小
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        // 设置文本为支持部分或单列显示
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 隐藏垂直滚动条
        commentContentContent.setVerticalScrollBarEnabled(false);
        // 禁用WebView覆盖滚动条
        commentContentContent.setVerticalScrollbarOverlay(false);

        commentContentContent.setHorizontalScrollBarEnabled(false);//水平不显示
        commentContentContent.setVerticalScrollBarEnabled(false);//垂直不显示
        // A null base URL with UTF-8 encoding renders the built page straight from the string,
        // with no network fetch for the page itself.
        commentContentContent.loadDataWithBaseURL(null, buildHtml(article.getAlbumContent()), "text/html", "UTF-8", null);

        commentContentContent.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
                //获取宽高
                commentContentContent.measure(w,h);
            }
        });
        // 页面加载完后把内容高度传给 App.resize
        commentContentContent.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Once the page has loaded, this asks the page for its body height and passes it
                // to App.resize, the interface name registered below.
                commentContentContent.loadUrl("javascript:App.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
            }
        });
        // 以 App 名称向页面暴露本 Activity
        commentContentContent.addJavascriptInterface(this, "App");

        // Returning false marks the touch as unhandled here, so the WebView still receives it.
        commentContentContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // me_bg is shown both while the cover loads and when loading fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.me_bg).error(R.drawable.me_bg);
        Glide.with(this).load(article.getAlbumCover()).apply(options).into(commentContentImage);
    }

    @Override
    public void getArticlesSuccess(ArticleResponse.RecordsBean bean) {
        // Replaces the placeholder article before binding, so postComment later sends the loaded
        // record's id.
        article = bean;
        bindArticleContent();
    }

    @Override
    public void getArticlesFail(String msg) {

    }

    @Override
    public void getArticleCommentsSuccess(List<CommentResponse.RecordsBean> comments, int size) {

    }

    @Override
    public void getArticleCommentsFail(String msg) {

    }

    /**
     * Stops the small progress dialog that onSendClick starts before posting, so a failed post
     * does not leave a spinner on screen.
     */
    @Override
    public void commentFail(String msg) {
        CustomProgressDialog.stopSmallProgressDialog();
    }

    @Override
    public void createCommentSuccess(String msg, int position) {

    }

    @Override
    public void getCommentSuccess(CommentResponse.RecordsBean comment) {

    }

    @Override
    public void getCommentFail(String msg) {

    }

    @Override
    public void likeCommentCommentSuccess(int position, String msg) {

    }

    @Override
    public void likeCommentCommentFail(int position, String msg) {

    }

    @Override
    public void likeArticleCommentSuccess(int position, String msg) {

    }

    @Override
    public void likeArticleCommentFail(int position, String msg) {

    }

    @Override
    public void likeArticleSuccess(int position, String message) {

    }

    @Override
    public void likeArticleFail(int position, String message) {

    }

    @Override
    public void collectionSuccess(int position, String message) {

    }

    @Override
    public void collectionFail(int position, String message) {

    }

    @Override
    public void reportSuccess(String msg) {

    }

    @Override
    public void reportFail(String msg) {

    }

    @Override
    public void delCommentSuccess(String msg) {

    }

    /**
     * Only the comment button's id is handled; clicks from other views fall through the switch and
     * do nothing.
     */
    @SingleClick
    @LoginFilter(loginDefine = 0)
    @NetFilter
    public void onViewClickLogin(View v) {
        switch (v.getId()){
            case R.id.comment_content_comment:
                showCommentDialog("");
                break;
        }

    }

    /**
     * Creates a new dialog on every call and overwrites the field, so the send listener's dismiss
     * always acts on the dialog that was just shown.
     */
    private void showCommentDialog(String targetId) {
        commentDialog = new CommentDialog(this);
        commentDialog.setOnClickBottomListener(new CommentDialog.OnClickBottomListener() {
            //点击提交按钮
            @Override
            public void onSendClick(String msg) {
                // An empty message shows a toast and returns early, so no request is sent and the
                // dialog stays open.
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.showCenterToast(getApplicationContext(), "请输入评论内容");
                    return;
                }
                // The order is progress dialog, then request, then dismiss; commentFail closes the
                // progress dialog on failure.
                CustomProgressDialog.startSmallProgressDialog(BlankActivity.this);
                presenter.postComment(getApplicationContext(), msg, article.getId());
                commentDialog.dismiss();
            }

            @Override
            public void afterDismiss() {
                CommonUtils.hideKeyboard(BlankActivity.this);
            }
        });
        commentDialog.show();
        // Runs after show(), once the dialog's content view exists, and triggers that view's click
        // handling.
        commentDialog.getCommentDetailCommentContent().performClick();
    }

    @SingleClick
    @Override
    public void gotoHome(int position, int type) {
        Intent intent = new Intent(getApplicationContext(), AuthorHomeActivity.class);
        Bundle bundle = new Bundle();
        // Type 1 opens the author of the comment itself; any other type opens the author of its
        // first reply, which needs at least one reply.
        if(type == 1)
            bundle.putSerializable("author", comments.get(position).getAuthor());
        else
            bundle.putSerializable("author", comments.get(position).getReplies().get(0).getAuthor());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @SingleClick
    @Override
    public void comment(int position) {

    }

    @SingleClick
    @LoginFilter(loginDefine = 0)
    @NetFilter
    @Override
    public void like(int position, int num) {
        // The request is chosen by the current flag: a liked comment gets unliked and an unliked
        // one gets liked.
        if (comments.get(position).isIsLiking()) {
            presenter.unlikeArticleComment(getApplicationContext(), position, comments.get(position).getId());
        } else {
            presenter.likeArticleComment(getApplicationContext(), position, comments.get(position).getId());
        }
        // The count and flag change locally right away. The ternary reads the flag before the next
        // lines flip it: liked with 5 likes sends unlike, stores 4 and sets the flag false;
        // unliked with 5 sends like, stores 6 and sets it true.
        int likeNum = comments.get(position).isIsLiking() ? comments.get(position).getLike() - 1
                : comments.get(position).getLike() + 1;
        comments.get(position).setLike(likeNum);
        comments.get(position).setIsLiking(!comments.get(position).isIsLiking());

    }

    @SingleClick
    @Override
    public void share(int position, int type, boolean isOwn) {

    }

    @SingleClick
    @Override
    public void collection(int position, int num) {

    }

    @SingleClick
    @Override
    public void topic(int position, int type) {

    }

    @SingleClick
    @Override
    public void expand(int position) {

    }

    @SingleClick
    @Override
    public void more(int position, int type, boolean isOwn) {

    }

    /**
     * Opens the detail screen with the whole comment record at this position passed under the key
     * reply.
     */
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
     * Passes the whole comments list and the position to the shared copy dialog.
     */
    @SingleClick
    @Override
    public void copy(int position) {
        showCopyDialog(position, comments, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
