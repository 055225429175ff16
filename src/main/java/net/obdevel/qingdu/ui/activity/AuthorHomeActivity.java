/*
 * Shows another user's profile page: a collapsing header with avatar, signature, medals and
 * counts, plus a three-tab pager of that user's works, collections and followed topics. The
 * activity requires an "author" Serializable extra, which is drawn at once and then replaced when
 * the presenter delivers fresh details to success. Follow and unfollow taps update the header at
 * once and are rolled back if the presenter reports failure. Clicks pass through a static filter
 * chain (network check, then login check, then click throttling) before the real handler runs. The
 * current tab also drives paired analytics page start and end events.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.login.ILoginFilter;
import net.obdevel.qingdu.login.INetFilter;
import net.obdevel.qingdu.login.LoginAssistant;
import net.obdevel.qingdu.login.LoginFilter;
import net.obdevel.qingdu.login.LoginFilterAspect;
import net.obdevel.qingdu.login.NetFilter;
import net.obdevel.qingdu.login.NetFilterAspect;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.login.SingleClickAspect;
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.fragment.AttentionTopicFragment;
import net.obdevel.qingdu.ui.fragment.TopicListFragment;
import net.obdevel.qingdu.ui.presenter2.AuthorPresenter;
import net.obdevel.qingdu.ui.viewImpl.AuthorView;
import net.obdevel.qingdu.util.ClickThrottle;
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.TextUtil;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.view.AppBarStateChangeListener;
import net.obdevel.qingdu.view.HistoryViewGroup;
import net.obdevel.qingdu.view.NiceImageView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MemberSignature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the AuthorView for AuthorPresenter, which calls back into success, attentionFail and
 * getUnSubscribeFail to refresh or revert the header.
 */
public class AuthorHomeActivity extends BaseActivity implements AuthorView {

    /**
     * Static join point parts built once in the static initializer. Each carries the signature of
     * its click method, so the filter chain can read that method's annotations at run time.
     */
    private static JoinPoint.StaticPart loginClickJoinPoint;
    private static JoinPoint.StaticPart viewClickJoinPoint;

    @BindView(R.id.center_appbar_layout)
    AppBarLayout centerAppbarLayout;
    @BindView(R.id.item_topic_hot_bottom)
    LinearLayout itemTopicHotBottom;
    @BindView(R.id.personal_img_avar)
    NiceImageView personalImgAvar;
    @BindView(R.id.personal_img_edit)
    ImageView personalImgEdit;
    @BindView(R.id.personal_nick_name_show)
    TextView personalNickNameShow;
    @BindView(R.id.personal_sign_show)
    TextView personalSignShow;
    @BindView(R.id.personal_medal)
    HistoryViewGroup personalMedal;
    @BindView(R.id.personal_fans_new)
    TextView personalFansNew;
    @BindView(R.id.personal_fans_num_show)
    TextView personalFansNumShow;
    @BindView(R.id.personal_fans_num_txt)
    TextView personalFansNumTxt;
    @BindView(R.id.personal_fans_num)
    LinearLayout personalFansNum;
    @BindView(R.id.personal_like_new)
    TextView personalLikeNew;
    @BindView(R.id.personal_like_num_show)
    TextView personalLikeNumShow;
    @BindView(R.id.personal_like_num_txt)
    TextView personalLikeNumTxt;
    @BindView(R.id.personal_like_num)
    LinearLayout personalLikeNum;
    @BindView(R.id.personal_content_num_show)
    TextView personalContentNumShow;
    @BindView(R.id.personal_content_num_txt)
    TextView personalContentNumTxt;
    @BindView(R.id.personal_has_login)
    RelativeLayout personalHasLogin;
    @BindView(R.id.personal_not_login)
    LinearLayout personalNotLogin;
    @BindView(R.id.login_login)
    TextView loginLogin;
    @BindView(R.id.personal_attention_new)
    TextView personalAttentionNew;
    @BindView(R.id.personal_attention_num_show)
    TextView personalAttentionNumShow;
    @BindView(R.id.personal_attention_num_txt)
    TextView personalAttentionNumTxt;
    @BindView(R.id.personal_attention_num)
    LinearLayout personalAttentionNum;
    @BindView(R.id.personal_num_all)
    LinearLayout personalNumAll;
    @BindView(R.id.personal_has_bg)
    ImageView personalHasBg;
    @BindView(R.id.personal_has_bg_shape)
    ImageView personalHasBgShape;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.author_home_tol_bar)
    Toolbar authorHomeTolBar;
    @BindView(R.id.author_home_title)
    TextView authorHomeTitle;
    @BindView(R.id.author_home_attention)
    TextView authorHomeAttention;
    @BindView(R.id.author_home_tab_layout)
    XTabLayout authorHomeTabLayout;
    @BindView(R.id.author_home_tab_view_pager)
    ViewPager authorHomeTabViewPager;
    /**
     * Order must match tabTitles and the position switch in onPageSelected: index 0 works, 1
     * collections, 2 followed topics.
     */
    Fragment[] fragments;
    AuthorPresenter presenter;
    /**
     * Starts as the profile passed in the Intent, then is replaced by the presenter's response. It
     * is also mutated in place by follow toggles and their rollbacks.
     */
    private PersonalResponse author;
    private String authorId;
    private String[] tabTitles = new String[]{"作品","收藏","关注的话题"};
    /**
     * Set by refreshPersonalInfo and read by the app bar listener, so the back icon and status bar
     * mode match the header style after each collapse and expand.
     */
    private boolean hasBackground = false;
    /**
     * Starts with the name for tab 0, so the first onResume reports the page that is actually
     * shown.
     */
    private String pageName = "author_home_article";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because the bound views only exist once the
        // layout is inflated.
        setContentView(R.layout.activity_author_home_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucentForImageView(this,0,null);
        // Renders the passed-in profile at once so the header is filled before the network load
        // completes.
        author = (PersonalResponse) getIntent().getExtras().getSerializable("author");
        authorId = author.getId();

        // All three fragments are created up front from authorId. The pager adapter only indexes
        // this array, so its length sets the tab count.
        fragments = new Fragment[]{
                TopicListFragment.newInstance(0,authorId),
                TopicListFragment.newInstance(1,authorId),
                AttentionTopicFragment.newInstance(authorId)
        };

        refreshPersonalInfo();

        authorHomeTolBar.setNavigationOnClickListener(view -> finish());

        // Expanded and intermediate states share the same handling: header visible, no title,
        // translucent status bar, and icon colours chosen by hasBackground. Only the fully
        // collapsed state shows the "<nickname>的主页" title and a solid gray status bar with dark
        // icons.
        centerAppbarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    //展开状态
                    personalHasLogin.setVisibility(View.VISIBLE);
                    authorHomeTitle.setText("");
                    StatusBarUtil.setTranslucentForImageView(AuthorHomeActivity.this,0,null);
                    if (hasBackground){
                        authorHomeTolBar.setNavigationIcon(getResources().getDrawable(R.drawable.back_white));
                        StatusBarUtil.setDarkMode(AuthorHomeActivity.this);
                    }else {
                        authorHomeTolBar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
                        StatusBarUtil.setLightMode(AuthorHomeActivity.this);
                    }
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    personalHasLogin.setVisibility(View.INVISIBLE);
                    authorHomeTolBar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
                    authorHomeTitle.setText(author.getNickname() + "的主页");
                    StatusBarUtil.setColor(AuthorHomeActivity.this,getResources().getColor(R.color.bg_gray),0);
                    StatusBarUtil.setLightMode(AuthorHomeActivity.this);
                } else {
                    //中间状态
                    personalHasLogin.setVisibility(View.VISIBLE);
                    authorHomeTitle.setText("");
                    StatusBarUtil.setTranslucentForImageView(AuthorHomeActivity.this,0,null);
                    if (hasBackground){
                        authorHomeTolBar.setNavigationIcon(getResources().getDrawable(R.drawable.back_white));
                        StatusBarUtil.setDarkMode(AuthorHomeActivity.this);
                    }else {
                        authorHomeTolBar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
                        StatusBarUtil.setLightMode(AuthorHomeActivity.this);
                    }
                }
            }
        });

        presenter = new AuthorPresenter();
        presenter.attachView(this);
        // Passes the viewer's stored userId along with the viewed authorId, presumably so the
        // response can carry whether the viewer already follows this author.
        presenter.loadPersonalDetail(getApplicationContext(), MMKV.defaultMMKV().decodeString("userId"), authorId);

        authorHomeTabViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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

        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs never
        // recreates them.
        authorHomeTabViewPager.setOffscreenPageLimit(3);
        authorHomeTabLayout.setTabMode(XTabLayout.MODE_FIXED);
        authorHomeTabLayout.setupWithViewPager(authorHomeTabViewPager);
        authorHomeTabLayout.getTabAt(0).select();
        // Added after setupWithViewPager, so this listener runs alongside the tab layout's own
        // page listener.
        bindXTabPager(authorHomeTabLayout, authorHomeTabViewPager);
    }

    @Override
    public void bindXTabPager(XTabLayout tabLayout, ViewPager viewPager) {
        // Every scroll frame and every selection reapplies the tab font at the given position.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the current scroll, so during a drag from tab 0
                // toward tab 1 this keeps restyling tab 0 until the scroll passes.
                String tabTitle = tabLayout.getTabAt(position).getText().toString();
                applyFont(tabLayout, tabTitle, position);
            }

            @Override
            public void onPageSelected(int position) {
                String tabTitle = tabLayout.getTabAt(position).getText().toString();
                applyFont(tabLayout, tabTitle, position);

                // The old page must be ended before pageName is overwritten, or the end event
                // would carry the new tab's name. Positions outside 0 to 2 keep the previous name,
                // but the adapter only has three pages.
                MobclickAgent.onPageEnd(pageName);

                switch (position){
                    case 0:
                        pageName = "author_home_article";
                        break;
                    case 1:
                        pageName = "author_home_collection";
                        break;
                    case 2:
                        pageName = "author_home_topic";
                        break;
                }

                MobclickAgent.onPageStart(pageName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so later callbacks do not touch this destroyed activity's views.
        presenter.detachView();
    }

    /**
     * Entry for the fans and following count taps. It only applies the single-click throttle
     * before openFansOrAttentionList.
     */
    @SingleClick
    public void onViewClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(viewClickJoinPoint, this, this, view);
        checkSingleClickForViewClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Entry for the follow button. Its annotations are checked in order: network by
     * checkNetForLoginClick, login by checkLoginForLoginClick, and throttling by
     * checkSingleClickForLoginClick. Only then does toggleAttention run.
     */
    @LoginFilter(loginDefine = 0)
    @NetFilter
    @SingleClick
    public void onViewClickLogin(View view) {
        // Factory.makeJP joins the static part built in initJoinPoints with this call's target and
        // argument. That static part is where the filters get the method signature.
        JoinPoint joinPoint = Factory.makeJP(loginClickJoinPoint, this, this, view);
        checkNetForLoginClick(this, view, joinPoint, NetFilterAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void proceedToLoginFilter(AuthorHomeActivity activity, View view, JoinPoint joinPoint) {
        checkLoginForLoginClick(activity, view, joinPoint, LoginFilterAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final void proceedToSingleClickFilter(AuthorHomeActivity activity, View view, JoinPoint joinPoint) {
        checkSingleClickForLoginClick(activity, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // 网络检查：可用时继续登录检查，否则交给网络过滤器处理
    private static final void checkNetForLoginClick(AuthorHomeActivity activity, View view, JoinPoint joinPoint,
            NetFilterAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        INetFilter iNetFilter = LoginAssistant.getInstance().getINetFilter();
        if (iNetFilter == null) {
            throw new RuntimeException("NetManger没有初始化");
        }
        Signature signature = proceedingJoinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        NetFilter annotation = ((MethodSignature) signature).getMethod().getAnnotation(NetFilter.class);
        if (annotation == null) {
            return;
        }
        Context applicationContext = LoginAssistant.getInstance().getApplicationContext();
        if (iNetFilter.isNetAvailable(applicationContext)) {
            proceedToLoginFilter(activity, view, proceedingJoinPoint);
        } else {
            iNetFilter.network(applicationContext, annotation.netDefine());
        }
    }

    // 登录检查：已登录时继续防重复点击检查，否则跳转登录
    private static final void checkLoginForLoginClick(AuthorHomeActivity activity, View view, JoinPoint joinPoint,
            LoginFilterAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        ILoginFilter iLoginFilter = LoginAssistant.getInstance().getILoginFilter();
        if (iLoginFilter == null) {
            throw new RuntimeException("LoginManger没有初始化");
        }
        Signature signature = proceedingJoinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        LoginFilter annotation = ((MethodSignature) signature).getMethod().getAnnotation(LoginFilter.class);
        if (annotation == null) {
            return;
        }
        Context applicationContext = LoginAssistant.getInstance().getApplicationContext();
        if (iLoginFilter.isLogin(applicationContext)) {
            proceedToSingleClickFilter(activity, view, proceedingJoinPoint);
        } else {
            iLoginFilter.login(applicationContext, annotation.loginDefine());
        }
    }

    // 防重复点击：间隔足够时才执行关注操作
    private static final void checkSingleClickForLoginClick(AuthorHomeActivity activity, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The method is resolved from the static signature, so the SingleClick value read below is
        // the one declared on onViewClickLogin.
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        // The action runs only when isFastClick returns false for the annotation's interval. A tap
        // counted as too soon is dropped with no feedback.
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            activity.toggleAttention(view);
        }
    }

    // 防重复点击：间隔足够时才打开粉丝或关注列表
    private static final void checkSingleClickForViewClick(AuthorHomeActivity activity, View view, JoinPoint joinPoint,
            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }
        if (!ClickThrottle.isFastClick(method.getAnnotation(SingleClick.class).value())) {
            activity.openFansOrAttentionList(view);
        }
    }

    /**
     * Optimistic update: the request is sent, and the local flag and fan count change before any
     * reply. Example: not following with 5 fans sends followAuthor, then the flag becomes true and
     * the count 6. Views with any other id are ignored.
     */
    private void toggleAttention(View view) {
        if (view.getId() == R.id.author_home_attention) {
            if (author.isIsSubscribing()) {
                presenter.unfollowAuthor(getApplicationContext(), author.getId());
            } else {
                presenter.followAuthor(getApplicationContext(), author.getId());
            }
            author.setIsSubscribing(!author.isIsSubscribing());
            // Runs after the flag flip, so the new flag decides the direction: now following adds
            // one, now not following subtracts one.
            author.setFans(author.isIsSubscribing() ? author.getFans() + 1 : author.getFans() - 1);
            refreshAttentionState();
        }
    }

    /**
     * Both counts open AuthorFansActivity for this author. fans_type 2 is used for the following
     * count and 1 for the fans count. Any other view id builds the Intent but starts nothing.
     */
    private void openFansOrAttentionList(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.personal_attention_num:
                intent.setClass(getApplicationContext(), AuthorFansActivity.class);
                intent.putExtra("fans_type", 2);
                intent.putExtra("uid", author.getId());
                startActivity(intent);
                break;
            case R.id.personal_fans_num:
                intent.setClass(getApplicationContext(), AuthorFansActivity.class);
                intent.putExtra("fans_type", 1);
                intent.putExtra("uid", author.getId());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void attentionSuccess(int code, String msg) {

    }

    /**
     * Reverts the optimistic change from toggleAttention by flipping the flag back and recomputing
     * the count from the restored flag. Example: following with 10 fans, an unfollow tap gives
     * false and 9; this rollback gives true and 10.
     */
    @Override
    public void attentionFail(int code, String msg) {
        author.setIsSubscribing(!author.isIsSubscribing());
        author.setFans(author.isIsSubscribing() ? author.getFans() + 1 : author.getFans() - 1);
        refreshAttentionState();
    }

    @Override
    public void fail(String msg) {

    }

    @Override
    public void success(PersonalResponse response) {
        author = response;
        refreshPersonalInfo();
    }

    @Override
    public void getUnSubscribeSuccess(int code, String msg) {

    }

    /**
     * Same rollback as attentionFail, for the unfollow path. Success callbacks do nothing, because
     * the view already shows the new state.
     */
    @Override
    public void getUnSubscribeFail(int code, String msg) {
        author.setIsSubscribing(!author.isIsSubscribing());
        author.setFans(author.isIsSubscribing() ? author.getFans() + 1 : author.getFans() - 1);
        refreshAttentionState();
    }

    /**
     * Redraws the whole header from author. It runs for the Intent copy and again for each
     * presenter success. The edit icon is always hidden here, since this page shows someone else's
     * profile.
     */
    private void refreshPersonalInfo() {
        personalImgEdit.setVisibility(View.GONE);
        // Fan count is left to refreshAttentionState, which follow toggles can call alone without
        // redrawing the rest.
        personalAttentionNumShow.setText("" + TextUtil.formatCount(author.getFollows(), true));
        personalLikeNumShow.setText("" + TextUtil.formatCount(author.getLikes(), true));
        personalContentNumShow.setText("" + TextUtil.formatCount(author.getWords(), true));

        // font is not declared here, so it comes from BaseActivity. It is reapplied on each
        // refresh along with the new texts.
        personalAttentionNumShow.setTypeface(font);
        personalLikeNumShow.setTypeface(font);
        personalContentNumShow.setTypeface(font);
        personalFansNumShow.setTypeface(font);
        personalNickNameShow.setTypeface(font);

        personalSignShow.setText(author.getSignature());
        personalNickNameShow.setText(author.getNickname());

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.shape_circle_head)
                .error(R.drawable.shape_circle_head);

        Glide.with(this)
                .load(author.getAvatar())
                .apply(options)
                .into(personalImgAvar);

        // The trailing 20 is passed through to the shared badge helper for this medal row.
        CommonUtils.showMedalBadges(getApplicationContext(),personalMedal,author.getBadges(),20);

        refreshAttentionState();
        // hasBackground must be updated before applyHeaderTheme and before later app bar state
        // changes read it. An empty or null background URL counts as no background.
        hasBackground = !TextUtils.isEmpty(author.getBackground());
        applyHeaderTheme(!TextUtils.isEmpty(author.getBackground()));
    }

    /**
     * Every field here comes from the subscribing flag. Following shows "已关注" on the bind
     * background in blue with no icon; not following shows "关注" on blue in white with the publish
     * icon on the left.
     */
    private void refreshAttentionState() {
        personalFansNumShow.setText("" + TextUtil.formatCount(author.getFans(), true));
        authorHomeAttention.setBackground(author.isIsSubscribing() ? getResources().getDrawable(R.drawable.shape_bind_bg) : getResources().getDrawable(R.drawable.shape_blue_bg));
        authorHomeAttention.setText(author.isIsSubscribing() ? "已关注" : "关注");
        authorHomeAttention.setTextColor(author.isIsSubscribing() ? getResources().getColor(R.color.color_blue_get_code) : getResources().getColor(R.color.white));
        authorHomeAttention.setCompoundDrawablesWithIntrinsicBounds(author.isIsSubscribing() ? null : getResources().getDrawable(R.drawable.publish_topic), null, null, null);
    }


    /**
     * 更新头部主题样式
     *
     * @param hasBg 是否更换背景图片和主题色彩
     */
    private void applyHeaderTheme(boolean hasBg) {
        // With a custom background, the image loads from its URL under a gray overlay. The icons
        // and all header text switch to white, and the status bar uses dark mode to match.
        if (hasBg) {
            StatusBarUtil.setDarkMode(this);
            // Drawable alpha runs 0 to 255, so 120 leaves the overlay a little under half opaque.
            // It changes the shared background drawable of this view.
            personalHasBgShape.getBackground().setAlpha(120);   //背景纱层透明度
            personalHasBgShape.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(author.getBackground())
                    .into(personalHasBg);
            authorHomeTolBar.setNavigationIcon(getResources().getDrawable(R.drawable.back_white));
            personalAttentionNumShow.setTextColor(getResources().getColor(R.color.white));
            personalAttentionNumTxt.setTextColor(getResources().getColor(R.color.white));
            personalNickNameShow.setTextColor(getResources().getColor(R.color.white));
            personalSignShow.setTextColor(getResources().getColor(R.color.white));

            personalFansNumShow.setTextColor(getResources().getColor(R.color.white));
            personalFansNumTxt.setTextColor(getResources().getColor(R.color.white));
            personalLikeNumShow.setTextColor(getResources().getColor(R.color.white));
            personalLikeNumTxt.setTextColor(getResources().getColor(R.color.white));
            personalContentNumShow.setTextColor(getResources().getColor(R.color.white));
            personalContentNumTxt.setTextColor(getResources().getColor(R.color.white));

            personalImgEdit.setImageDrawable(getResources().getDrawable(R.drawable.me_edit_white));
        } else {
            // Without a custom background, the default header image is loaded, the overlay is
            // hidden, and dark text and back icon return. Every colour changed in the other branch
            // is reset here, so switching between profiles leaves no white text behind.
            Glide.with(this)
                    .load(getResources().getDrawable(R.drawable.me_bg))
                    .into(personalHasBg);
            StatusBarUtil.setLightMode(this);
            personalHasBgShape.setVisibility(View.GONE);
            authorHomeTolBar.setNavigationIcon(getResources().getDrawable(R.drawable.back));
            personalNickNameShow.setTextColor(getResources().getColor(R.color.normal_hot_topic));
            personalSignShow.setTextColor(getResources().getColor(R.color.color_small_gray));

            personalFansNumShow.setTextColor(getResources().getColor(R.color.normal_hot_topic));
            personalFansNumTxt.setTextColor(getResources().getColor(R.color.color_small_gray));
            personalLikeNumShow.setTextColor(getResources().getColor(R.color.normal_hot_topic));
            personalLikeNumTxt.setTextColor(getResources().getColor(R.color.color_small_gray));
            personalContentNumShow.setTextColor(getResources().getColor(R.color.normal_hot_topic));
            personalContentNumTxt.setTextColor(getResources().getColor(R.color.color_small_gray));
            personalAttentionNumShow.setTextColor(getResources().getColor(R.color.normal_hot_topic));
            personalAttentionNumTxt.setTextColor(getResources().getColor(R.color.color_small_gray));

            personalImgEdit.setImageDrawable(getResources().getDrawable(R.drawable.me_edit));
        }
    }

    @Override
    public void onResume() {
        // Opens the analytics page under the current tab's name. onPause closes the same name, so
        // each resume and pause pair matches even after tab changes.
        YQLog.logError("topic_detail_onResume" + pageName);
        MobclickAgent.onPageStart(pageName);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        YQLog.logError("topic_detail_onPause" + pageName);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AuthorHomeActivity.java", AuthorHomeActivity.class);
        // Records each click method's modifiers, name, owning class, parameter type, parameter
        // name and return type. The chain later resolves that Method and its annotations from this
        // signature.
        loginClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClickLogin", "net.obdevel.qingdu.ui.activity.AuthorHomeActivity", "android.view.View", "view", "", "void"), 261);
        viewClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClick", "net.obdevel.qingdu.ui.activity.AuthorHomeActivity", "android.view.View", "view", "", "void"), 279);
    }

    static {
        // Runs at class load, so both static parts exist before any click can reach makeJP.
        initJoinPoints();
    }
}
