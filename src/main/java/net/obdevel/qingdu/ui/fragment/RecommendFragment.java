/*
 * Shows recommended articles as a swipeable card pager with a row of indicator dots and
 * pull-to-refresh. Articles are requested from ArticlesPresenter, which answers through the
 * ArticlesView callbacks below. Card buttons reach the CardPagerAdapter.IRecommendInterface
 * methods. Each of these builds a JoinPoint from a static part made in the static initializer and
 * passes it down a fixed chain of static guards: network check, then login check (like, collection
 * and attention only), then a fast-click check, and only then the action itself. Like and
 * collection change the local article at once, and the matching fail callbacks flip that change
 * back.
 */
package net.obdevel.qingdu.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.YQApplication;
import net.obdevel.qingdu.util.ClickThrottle;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.event.RefreshAttentionEvent;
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
import net.obdevel.qingdu.net.response.PersonalResponse;
import net.obdevel.qingdu.stateswitch.StateLayout;
import net.obdevel.qingdu.stateswitch.EmptyState;
import net.obdevel.qingdu.stateswitch.StateLayoutListeners;
import net.obdevel.qingdu.ui.BaseFragment;
import net.obdevel.qingdu.ui.activity.AuthorHomeActivity;
import net.obdevel.qingdu.ui.activity.CommentContentActivity;
import net.obdevel.qingdu.ui.activity.ShareActivity;
import net.obdevel.qingdu.ui.activity.TopicDetailListActivity;
import net.obdevel.qingdu.ui.adapter.CardPagerAdapter;
import net.obdevel.qingdu.ui.presenter2.ArticlesPresenter;
import net.obdevel.qingdu.ui.viewImpl.ArticlesView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MemberSignature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment implements CardPagerAdapter.IRecommendInterface, ArticlesView {
    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView, so the bound views
     * are valid only between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.recommend_title)
    TextView textView;
    @BindView(R.id.vp_show_industry_list)
    ViewPager mViewPager;
    @BindView(R.id.indicator)
    LinearLayout indicator;
    @BindView(R.id.recommend_state)
    StateLayout recommendState;
    @BindView(R.id.content_recommend_header)
    MaterialHeader contentRecommendHeader;
    @BindView(R.id.content_recommend_refreshLayout)
    SmartRefreshLayout contentRecommendRefreshLayout;
    @BindView(R.id.recommend_action_bar)
    LinearLayout recommendActionBar;

    private CardPagerAdapter cardPagerAdapter;
    private ArticlesPresenter articlesPresenter;
    /**
     * Lowest alpha a card gets in the page transformer, used for cards a full page or more away
     * from the centre.
     */
    private float minAlpha = 0.5f;
    /**
     * One dot per adapter item, rebuilt by buildIndicator after each successful load. It stays
     * null until the first load finishes, and onPageSelected indexes into it.
     */
    private ImageView[] indicatorDots = null;
    /**
     * Static, so getCurrentPage can read it without an instance. It holds the index last reported
     * by onPageSelected and keeps its old value until the next selection.
     */
    private static int currentPage;
    /**
     * Handed to the adapter's constructor. The click actions read the article at the card position
     * from this list with List.get, so a position outside its size throws
     * IndexOutOfBoundsException.
     */
    private List<ArticleResponse.RecordsBean> articles = new ArrayList<>();
    /**
     * Each static part describes one of the seven click methods for Factory.makeJP. All are filled
     * once by initJoinPoints from the static initializer.
     */
    private static JoinPoint.StaticPart shareStaticPart = null;
    private static JoinPoint.StaticPart hotTopicStaticPart = null;
    private static JoinPoint.StaticPart likeStaticPart = null;
    private static JoinPoint.StaticPart collectionStaticPart = null;
    private static JoinPoint.StaticPart commentStaticPart = null;
    private static JoinPoint.StaticPart attentionStaticPart = null;
    private static JoinPoint.StaticPart gotoHomeStaticPart = null;

    static {
        // Runs once when the class loads, so every static part is set before any click method can
        // build a join point from it.
        RecommendFragment.initJoinPoints();
    }

    /**
     * Index of the last selected card; 0 until a selection has been reported.
     */
    public static int getCurrentPage() {
        return currentPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_recommand, container, false);
        // Must come before any use of the @BindView fields below, which are null until this
        // binding runs.
        unbinder = ButterKnife.bind(this, view);
        textView.setTypeface(YQApplication.titleTypeface);
        // Lets refreshInfo receive RefreshAttentionEvent. It is paired with the unregister in
        // onDestroyView, so there is one registration per created view.
        EventBus.getDefault().register(this);
        // The loading state stays up until the presenter answers through getArticlesSuccess or
        // getArticlesFail.
        recommendState.showState(StateLayout.ViewState.ING);
        // The retry reads articlesPresenter when it runs, not when it is set, so it does not
        // matter that the presenter is only assigned further down.
        recommendState.setErrorStateRetryListener(new StateLayoutListeners.RetryListener() {
            @Override
            public void onRetry() {
                recommendState.showState(StateLayout.ViewState.ING);
                // Always reloads page 1 with 10 items for the user id kept in the default MMKV
                // store; decodeString returns null if that key was never written.
                articlesPresenter.loadRecommendedArticles(activity, MMKV.defaultMMKV().decodeString("userId"),
                        1, 10);
            }
        });
        // Empty-state retry does the same reload as the error-state retry above.
        recommendState.setEmptyStateRetryListener(new EmptyState.EmptyRetryListener() {
            @Override
            public void onRetry() {
                recommendState.showState(StateLayout.ViewState.ING);
                articlesPresenter.loadRecommendedArticles(activity, MMKV.defaultMMKV().decodeString("userId"), 1, 10);
            }
        });
        // Tints the refresh header spinner with the hot-topic colour.
        contentRecommendHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.normal_hot_topic)});
        // Only pull-down refresh is enabled, so this screen never asks for pages after the first.
        contentRecommendRefreshLayout.setEnableLoadMore(false);
        // Both getArticlesSuccess and getArticlesFail call finishRefresh, so the spinner stops
        // whichever way the reload ends.
        contentRecommendRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 获取数据
                articlesPresenter.loadRecommendedArticles(activity, MMKV.defaultMMKV().decodeString("userId"), 1, 10);
            }
        });
        // The adapter gets the screen width so it can size the cards.
        cardPagerAdapter = new CardPagerAdapter(articles, getActivity(), YQApplication.screenWidth);
        // The presenter is attached to this view before the first load, because the load reports
        // back through the ArticlesView methods.
        articlesPresenter = new ArticlesPresenter();
        articlesPresenter.attachView(this);
        mViewPager.setAdapter(cardPagerAdapter);
        // First load of the screen: page 1, 10 articles.
        articlesPresenter.loadRecommendedArticles(activity, MMKV.defaultMMKV().decodeString("userId"), 1,
                10);
        // Keeps the dots in step with the visible card and records the page for getCurrentPage.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int i) {
                // Each pass marks dot i selected and dot j normal unless j equals i. For example,
                // with 3 dots and i = 1, dots 0 and 2 end normal and dot 1 selected.
                for (int j = 0; j < indicatorDots.length; j++) {

                    indicatorDots[i].setBackgroundResource(R.drawable.shape_circle_selected);

                    if (i != j) {
                        indicatorDots[j].setBackgroundResource(R.drawable.shape_circle_normal);
                    }
                }
                currentPage = i;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        // Fades cards by their distance from the centre. Position 0 gives alpha 0.5 + 1 × 0.5 = 1;
        // position -0.5 gives 0.5 + 0.5 × 0.5 = 0.75; position 0.5 gives the same 0.75; beyond ±1
        // gives 0.5.
        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(@NonNull View view, float position) {
                if (position < -1 || position > 1) {
                    view.setAlpha(minAlpha);
                } else if (position <= 0) {
                    view.setAlpha(minAlpha + (position + 1) * (1 - minAlpha));
                } else {
                    view.setAlpha(minAlpha + (1 - position) * (1 - minAlpha));
                }
            }
        });
        // Keeps up to 10 pages on each side alive, which covers a full 10-item page of results, so
        // cards are not recreated while swiping.
        mViewPager.setOffscreenPageLimit(10);
        // ViewPager takes this margin in pixels, so the gap between cards does not scale with
        // screen density.
        mViewPager.setPageMargin(23);
        // From here on, card button taps reach the interface methods of this fragment.
        cardPagerAdapter.setRecommendInterface(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        articlesPresenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * <br>描述：viewPage指示器，伴随其数据初始化而初始化
     */

    private void buildIndicator() {
        // Sized from the adapter count at call time, so it must run after the cards are added. A
        // count of 0 gives an empty array and no dots.
        indicatorDots = new ImageView[cardPagerAdapter.getCount()];
        for (int j = 0; j < indicatorDots.length; j++) {
            ImageView imageView = new ImageView(getActivity());
            // Fixed 20 × 20 pixel dots with 10 pixels of margin on each side.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
            lp.setMargins(10, 0, 10, 0);
            imageView.setLayoutParams(lp);
            imageView.setPadding(10, 0, 10, 0);
            indicatorDots[j] = imageView;
            // The first dot starts selected, matching setCurrentItem(0) in getArticlesSuccess.
            if (j == 0) {
                indicatorDots[j].setBackgroundResource(R.drawable.shape_circle_selected);
            } else {
                indicatorDots[j].setBackgroundResource(R.drawable.shape_circle_normal);
            }

            // Dots are appended to the row; getArticlesSuccess clears the row first so repeated
            // loads do not add extra dots.
            indicator.addView(indicatorDots[j]);
        }
    }


    /**
     * Wraps the position and type as join point arguments and sends them to the fast-click guard.
     * The share itself happens in shareArticle only when the tap is not too fast.
     */
    @Override
    @SingleClick
    public void share(int position, int type) {
        JoinPoint joinPoint = Factory.makeJP(shareStaticPart, this, this, Conversions.intObject(position),
                Conversions.intObject(type));
        RecommendFragment.guardSingleClickShare(this, position, type, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Passes through the fast-click guard only, then openTopic.
     */
    @Override
    @SingleClick
    public void hotTopic(int position) {
        JoinPoint joinPoint = Factory.makeJP(hotTopicStaticPart, this, this, Conversions.intObject(position));
        RecommendFragment.guardSingleClickTopic(this, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs the chain checkNetForLike, onLikeNetPassed, checkLoginForLike, onLikeLoginPassed,
     * guardSingleClickLike and finally toggleLike. The order is fixed by these calls, not by the
     * order of the annotations.
     */
    @Override
    @SingleClick
    @LoginFilter(loginDefine = 0)
    @NetFilter
    public void like(int position) {
        JoinPoint joinPoint = Factory.makeJP(likeStaticPart, this, this, Conversions.intObject(position));
        RecommendFragment.checkNetForLike(this, position, joinPoint, NetFilterAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same chain as like, ending in toggleCollection.
     */
    @NetFilter
    @LoginFilter(loginDefine = 0)
    @Override
    @SingleClick
    public void collection(int position) {
        JoinPoint joinPoint = Factory.makeJP(collectionStaticPart, this, this, Conversions.intObject(position));
        RecommendFragment.checkNetForCollection(this, position, joinPoint, NetFilterAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Fast-click guard only, then openComment, which uses type to choose the analytics event.
     */
    @Override
    @SingleClick
    public void comment(int position, int type) {
        JoinPoint joinPoint = Factory.makeJP(commentStaticPart, this, this, Conversions.intObject(position),
                Conversions.intObject(type));
        RecommendFragment.guardSingleClickComment(this, position, type, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Network, login and fast-click checks, ending in followAuthor.
     */
    @Override
    @NetFilter
    @LoginFilter(loginDefine = 0)
    @SingleClick
    public void attention(int position) {
        JoinPoint joinPoint = Factory.makeJP(attentionStaticPart, this, this, Conversions.intObject(position));
        RecommendFragment.checkNetForAttention(this, position, joinPoint, NetFilterAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Fast-click guard only, then openAuthorHome.
     */
    @Override
    @SingleClick
    public void gotoHome(int position) {
        JoinPoint joinPoint = Factory.makeJP(gotoHomeStaticPart, this, this, Conversions.intObject(position));
        RecommendFragment.guardSingleClickGotoHome(this, position, joinPoint, SingleClickAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }


    /**
     * Logs a share analytics event, then copies the article's content, image, source and author
     * nickname into the intent for ShareActivity. type is passed through unchanged.
     */
    private static final void shareArticle(RecommendFragment recommendFragment, int position, int type,
                                           JoinPoint joinPoint) {
        MobclickAgent.onEvent(recommendFragment.activity, "sharePage", "推荐页");
        Intent intent = new Intent(recommendFragment.getActivity(), ShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", recommendFragment.articles.get(position).getContent());
        intent.putExtra("pic", recommendFragment.articles.get(position).getImageUri());
        intent.putExtra("source", recommendFragment.articles.get(position).getSource());
        intent.putExtra("name", recommendFragment.articles.get(position).getAuthor().getNickname());
        recommendFragment.startActivity(intent);
    }

    /**
     * Passes the article's topic as a Serializable extra to the topic list screen.
     */
    private static final void openTopic(RecommendFragment recommendFragment, int position, JoinPoint joinPoint) {
        MobclickAgent.onEvent(recommendFragment.activity, "topic", "推荐页话题点击");
        Intent intent = new Intent(recommendFragment.getActivity(), TopicDetailListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("topic", recommendFragment.articles.get(position).getTopic());
        intent.putExtras(bundle);
        recommendFragment.startActivity(intent);
    }

    /**
     * Needs an INetFilter set up in LoginAssistant and throws otherwise. It reads the NetFilter
     * annotation from the method behind the join point by reflection; without the annotation the
     * tap is dropped. With network it continues to the login check; without it, it hands netDefine
     * to iNetFilter.network and the like never runs.
     */
    private static final void checkNetForLike(RecommendFragment recommendFragment, int position,
                                              JoinPoint joinPoint, NetFilterAspect aspectOf,
                                              ProceedingJoinPoint proceedingJoinPoint) {
        // 获取网络监测事件管理器
        INetFilter iNetFilter = LoginAssistant.getInstance().getINetFilter();
        // 判断网络监测管理器是否为空
        if (iNetFilter == null) {
            throw new RuntimeException("NetManger没有初始化");
        }
        // 获取注解
        Signature signature = proceedingJoinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        Method method = ((MethodSignature) signature).getMethod();

        // 获取方法上的注解
        NetFilter netFilter = method.getAnnotation(NetFilter.class);
        if (netFilter == null) {
            return;
        }

        // 判断网络是否可用
        Context context = LoginAssistant.getInstance().getApplicationContext();
        if (iNetFilter.isNetAvailable(context)) {
            // 网络可用
            RecommendFragment.onLikeNetPassed(recommendFragment, position, proceedingJoinPoint);
        } else {
            // 网络不可用
            iNetFilter.network(context, netFilter.netDefine());
        }
    }

    /**
     * Same network gate as checkNetForLike, continuing to the collection login check.
     */
    private static final void checkNetForCollection(RecommendFragment recommendFragment, int position,
                                                    JoinPoint joinPoint, NetFilterAspect aspectOf,
                                                    ProceedingJoinPoint proceedingJoinPoint) {
        // 获取网络监测事件管理器
        INetFilter iNetFilter = LoginAssistant.getInstance().getINetFilter();
        // 判断网络监测管理器是否为空
        if (iNetFilter == null) {
            throw new RuntimeException("NetManger没有初始化");
        }
        // 获取注解
        Signature signature = proceedingJoinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        Method method = ((MethodSignature) signature).getMethod();

        // 获取方法上的注解
        NetFilter netFilter = method.getAnnotation(NetFilter.class);
        if (netFilter == null) {
            return;
        }

        // 判断网络是否可用
        Context context = LoginAssistant.getInstance().getApplicationContext();
        if (iNetFilter.isNetAvailable(context)) {
            // 网络可用
            RecommendFragment.onCollectionNetPassed(recommendFragment, position, proceedingJoinPoint);
        } else {
            // 网络不可用
            iNetFilter.network(context, netFilter.netDefine());
        }
    }

    /**
     * Same network gate as checkNetForLike, continuing to the attention login check.
     */
    private static final void checkNetForAttention(RecommendFragment recommendFragment, int position,
                                                   JoinPoint joinPoint, NetFilterAspect aspectOf,
                                                   ProceedingJoinPoint proceedingJoinPoint) {
        // 获取网络监测事件管理器
        INetFilter iNetFilter = LoginAssistant.getInstance().getINetFilter();
        // 判断网络监测管理器是否为空
        if (iNetFilter == null) {
            throw new RuntimeException("NetManger没有初始化");
        }
        // 获取注解
        Signature signature = proceedingJoinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        Method method = ((MethodSignature) signature).getMethod();

        // 获取方法上的注解
        NetFilter netFilter = method.getAnnotation(NetFilter.class);
        if (netFilter == null) {
            return;
        }

        // 判断网络是否可用
        Context context = LoginAssistant.getInstance().getApplicationContext();
        if (iNetFilter.isNetAvailable(context)) {
            // 网络可用
            RecommendFragment.onAttentionNetPassed(recommendFragment, position, proceedingJoinPoint);
        } else {
            // 网络不可用
            iNetFilter.network(context, netFilter.netDefine());
        }
    }

    /**
     * Needs an ILoginFilter in LoginAssistant and throws otherwise. It reads LoginFilter from the
     * method; if that is missing the tap is dropped. A logged-in user goes on to the fast-click
     * guard; otherwise iLoginFilter.login gets loginDefine, 0 for like, and the like does not run.
     */
    private static final void checkLoginForLike(RecommendFragment recommendFragment, int position,
                                                JoinPoint joinPoint, LoginFilterAspect aspectOf,
                                                ProceedingJoinPoint proceedingJoinPoint) {
        // 获取登录逻辑管理器
        ILoginFilter iLoginFilter = LoginAssistant.getInstance().getILoginFilter();
        // 判断登录管理器是否为空
        if (iLoginFilter == null) {
            throw new RuntimeException("LoginManger没有初始化");
        }
        // 获取注解
        Signature signature = proceedingJoinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        Method method = ((MethodSignature) signature).getMethod();

        //获取方法上的注解
        LoginFilter loginFilter = method.getAnnotation(LoginFilter.class);
        if (loginFilter == null) {
            return;
        }

        // 判断用户是否登录了
        Context context = LoginAssistant.getInstance().getApplicationContext();
        if (iLoginFilter.isLogin(context)) {
            // 如果登录了则可以执行原方法
            RecommendFragment.onLikeLoginPassed(recommendFragment, position, proceedingJoinPoint);
        } else {
            // 如果没有登录就交给登录管理器处理
            iLoginFilter.login(context, loginFilter.loginDefine());
        }
    }

    /**
     * Same login gate as checkLoginForLike, continuing to the collection fast-click guard.
     */
    private static final void checkLoginForCollection(RecommendFragment recommendFragment, int position,
                                                      JoinPoint joinPoint, LoginFilterAspect aspectOf,
                                                      ProceedingJoinPoint proceedingJoinPoint) {
        // 获取登录逻辑管理器
        ILoginFilter iLoginFilter = LoginAssistant.getInstance().getILoginFilter();
        // 判断登录管理器是否为空
        if (iLoginFilter == null) {
            throw new RuntimeException("LoginManger没有初始化");
        }
        // 获取注解
        Signature signature = proceedingJoinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        Method method = ((MethodSignature) signature).getMethod();

        //获取方法上的注解
        LoginFilter loginFilter = method.getAnnotation(LoginFilter.class);
        if (loginFilter == null) {
            return;
        }

        // 判断用户是否登录了
        Context context = LoginAssistant.getInstance().getApplicationContext();
        if (iLoginFilter.isLogin(context)) {
            // 如果登录了则可以执行原方法
            RecommendFragment.onCollectionLoginPassed(recommendFragment, position, proceedingJoinPoint);
        } else {
            // 如果没有登录就交给登录管理器处理
            iLoginFilter.login(context, loginFilter.loginDefine());
        }
    }

    /**
     * Same login gate as checkLoginForLike, continuing to the attention fast-click guard.
     */
    private static final void checkLoginForAttention(RecommendFragment recommendFragment, int position,
                                                     JoinPoint joinPoint, LoginFilterAspect aspectOf,
                                                     ProceedingJoinPoint proceedingJoinPoint) {
        // 获取登录逻辑管理器
        ILoginFilter iLoginFilter = LoginAssistant.getInstance().getILoginFilter();
        // 判断登录管理器是否为空
        if (iLoginFilter == null) {
            throw new RuntimeException("LoginManger没有初始化");
        }
        // 获取注解
        Signature signature = proceedingJoinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        Method method = ((MethodSignature) signature).getMethod();

        //获取方法上的注解
        LoginFilter loginFilter = method.getAnnotation(LoginFilter.class);
        if (loginFilter == null) {
            return;
        }

        // 判断用户是否登录了
        Context context = LoginAssistant.getInstance().getApplicationContext();
        if (iLoginFilter.isLogin(context)) {
            // 如果登录了则可以执行原方法
            RecommendFragment.onAttentionLoginPassed(recommendFragment, position, proceedingJoinPoint);
        } else {
            // 如果没有登录就交给登录管理器处理
            iLoginFilter.login(context, loginFilter.loginDefine());
        }
    }

    /**
     * Login passed; the fast-click check is the last gate before followAuthor.
     */
    private static final void onAttentionLoginPassed(RecommendFragment recommendFragment, int position,
                                                     JoinPoint joinPoint){
        RecommendFragment.guardSingleClickAttention(recommendFragment, position, joinPoint,
                SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Network passed; next comes the login check.
     */
    private static final void onAttentionNetPassed(RecommendFragment recommendFragment, int position, JoinPoint joinPoint) {
        RecommendFragment.checkLoginForAttention(recommendFragment, position, joinPoint,
                LoginFilterAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * type 1 is logged as opening the detail view and any other value as opening comments. Both
     * cases open CommentContentActivity with the whole article as a Serializable extra.
     */
    private static final void openComment(RecommendFragment recommendFragment, int position, int type, JoinPoint joinPoint) {
        if (type == 1) {
            MobclickAgent.onEvent(recommendFragment.activity, "contentDetail", "推荐页进入详情");
        } else {
            MobclickAgent.onEvent(recommendFragment.activity, "comment", "推荐页进入评论");
        }
        Intent intent = new Intent(recommendFragment.getActivity(), CommentContentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("article", recommendFragment.articles.get(position));
        intent.putExtras(bundle);
        recommendFragment.startActivity(intent);
    }

    /**
     * Login passed; the fast-click check is the last gate before toggleCollection.
     */
    private static final void onCollectionLoginPassed(RecommendFragment recommendFragment, int position, JoinPoint joinPoint) {
        RecommendFragment.guardSingleClickCollection(recommendFragment, position, joinPoint,
                SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Network passed; next comes the login check.
     */
    private static final void onCollectionNetPassed(RecommendFragment recommendFragment, int position, JoinPoint joinPoint) {
        RecommendFragment.checkLoginForCollection(recommendFragment, position, joinPoint,
                LoginFilterAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The analytics label is chosen from the flag before it flips. The request is sent, then the
     * count and flag change at once. For example, collect = 5 and isIsSubscribing false calls
     * collectArticle, sets collect to 6 and the flag to true. collectionFail applies the reverse
     * step using the flipped flag.
     */
    private static final void toggleCollection(RecommendFragment recommendFragment, int position, JoinPoint joinPoint) {
        MobclickAgent.onEvent(recommendFragment.activity, "recommend_collection", "推荐页" + (!recommendFragment.articles.get(position).isIsSubscribing() ? "收藏" : "取消收藏"));
        MobclickAgent.onEvent(recommendFragment.activity, "collection", "推荐页" + (!recommendFragment.articles.get(position).isIsSubscribing() ? "收藏" : "取消收藏"));
        int num;
        if (recommendFragment.articles.get(position).isIsSubscribing()) {
            recommendFragment.articlesPresenter.uncollectArticle(recommendFragment.activity, position, recommendFragment.articles.get(position).getId());
            num = recommendFragment.articles.get(position).getCollect() - 1;
        } else {
            recommendFragment.articlesPresenter.collectArticle(recommendFragment.activity, position, recommendFragment.articles.get(position).getId());
            num = recommendFragment.articles.get(position).getCollect() + 1;
        }
        recommendFragment.articles.get(position).setCollect(num);
        recommendFragment.articles.get(position).setIsSubscribing(!recommendFragment.articles.get(position).isIsSubscribing());
        recommendFragment.cardPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Login passed; the fast-click check is the last gate before toggleLike.
     */
    private static final void onLikeLoginPassed(RecommendFragment recommendFragment, int position, JoinPoint joinPoint) {
        RecommendFragment.guardSingleClickLike(recommendFragment, position, joinPoint,
                SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Network passed; next comes the login check.
     */
    private static final void onLikeNetPassed(RecommendFragment recommendFragment, int position, JoinPoint joinPoint) {
        RecommendFragment.checkLoginForLike(recommendFragment, position, joinPoint,
                LoginFilterAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same optimistic pattern as toggleCollection on the like count and isIsLiking. For example,
     * like = 12 with isIsLiking true sends unlikeArticle, then sets like to 11 and the flag to
     * false. likeFail undoes this using the new flag.
     */
    private static final void toggleLike(RecommendFragment recommendFragment, int position, JoinPoint joinPoint) {
        MobclickAgent.onEvent(recommendFragment.activity, "recommend_like", "推荐页" + (!recommendFragment.articles.get(position).isIsLiking() ? "点赞" : "取消点赞"));
        MobclickAgent.onEvent(recommendFragment.activity, "like", "推荐页" + (!recommendFragment.articles.get(position).isIsLiking() ? "点赞" : "取消点赞"));
        if (recommendFragment.articles.get(position).isIsLiking()) {
            recommendFragment.articlesPresenter.unlikeArticle(recommendFragment.activity, position,
                    recommendFragment.articles.get(position).getId());
        } else {
            recommendFragment.articlesPresenter.likeArticle(recommendFragment.activity, position,
                    recommendFragment.articles.get(position).getId());
        }
        int num;
        if (recommendFragment.articles.get(position).isIsLiking()) {
            num = recommendFragment.articles.get(position).getLike() - 1;
        } else {
            num = recommendFragment.articles.get(position).getLike() + 1;
        }
        recommendFragment.articles.get(position).setLike(num);
        recommendFragment.articles.get(position).setIsLiking(!recommendFragment.articles.get(position).isIsLiking());
        recommendFragment.cardPagerAdapter.notifyDataSetChanged();
    }

    /**
     * One static part per click method, each describing the declaring type, the parameter types
     * and names, and the void return. The guards read annotations from the method these strings
     * describe, so the strings must match each method's real name and parameter list.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("RecommendFragment.java", RecommendFragment.class);
        shareStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "share",
                "net.obdevel.qingdu.ui.fragment.RecommendFragment", "int:int", "position:type", "", "void"), 211);
        hotTopicStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "hotTopic",
                "net.obdevel.qingdu.ui.fragment.RecommendFragment", "int", "position", "", "void"), 225);
        likeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "like",
                "net.obdevel.qingdu.ui.fragment.RecommendFragment", "int", "position", "", "void"), 240);
        collectionStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "collection",
                "net.obdevel.qingdu.ui.fragment.RecommendFragment", "int", "position", "", "void"), 261);
        commentStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "comment",
                "net.obdevel.qingdu.ui.fragment.RecommendFragment", "int:int", "position:type", "", "void"), 278);
        attentionStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "attention",
                "net.obdevel.qingdu.ui.fragment.RecommendFragment", "int", "position", "", "void"), 296);
        gotoHomeStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "gotoHome",
                "net.obdevel.qingdu.ui.fragment.RecommendFragment", "int", "position", "", "void"), 306);
    }

    /**
     * Reads the Method behind the join point and drops the tap if it is null or lacks SingleClick.
     * The annotation's value goes to ClickThrottle.isFastClick, and openTopic runs only when that
     * returns false.
     */
    private static final void guardSingleClickTopic(RecommendFragment recommendFragment, int position, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // 获取点击事件注解
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature) signature).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }

        //获取点击注解
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        // 判断是否快速点击，如果不是快速点击，那么则允许通过
        if (!ClickThrottle.isFastClick(singleClick.value())) {
            RecommendFragment.openTopic(recommendFragment, position, proceedingJoinPoint);
        }
    }

    /**
     * Same fast-click gate as guardSingleClickTopic, ending in shareArticle with the position and
     * type.
     */
    private static final void guardSingleClickShare(RecommendFragment recommendFragment, int position, int type, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // 获取分享事件注解
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature) signature).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }

        //获取点击注解
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        // 判断是否快速点击，如果不是快速点击，那么则允许通过
        if (!ClickThrottle.isFastClick(singleClick.value())) {
            RecommendFragment.shareArticle(recommendFragment, position, type, proceedingJoinPoint);
        }
    }

    /**
     * Same fast-click gate, ending in toggleLike.
     */
    private static final void guardSingleClickLike(RecommendFragment recommendFragment, int position, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // 获取点赞事件注解
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature) signature).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }

        //获取点击注解
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        // 判断是否快速点击，如果不是快速点击，那么则允许通过
        if (!ClickThrottle.isFastClick(singleClick.value())) {
            RecommendFragment.toggleLike(recommendFragment, position, proceedingJoinPoint);
        }
    }

    /**
     * Same fast-click gate, ending in toggleCollection.
     */
    private static final void guardSingleClickCollection(RecommendFragment recommendFragment, int position, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // 获取收藏事件注解
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature) signature).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }

        //获取点击注解
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        // 判断是否快速点击，如果不是快速点击，那么则允许通过
        if (!ClickThrottle.isFastClick(singleClick.value())) {
            RecommendFragment.toggleCollection(recommendFragment, position, proceedingJoinPoint);
        }
    }

    /**
     * Same fast-click gate, ending in openComment with the position and type.
     */
    private static final void guardSingleClickComment(RecommendFragment recommendFragment, int position, int type, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // 获取评论事件注解
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature) signature).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }

        //获取点击注解
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        // 判断是否快速点击，如果不是快速点击，那么则允许通过
        if (!ClickThrottle.isFastClick(singleClick.value())) {
            RecommendFragment.openComment(recommendFragment, position, type, proceedingJoinPoint);
        }
    }

    /**
     * Same fast-click gate, ending in followAuthor.
     */
    private static final void guardSingleClickAttention(RecommendFragment recommendFragment, int position, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // 获取关注事件注解
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature) signature).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }

        //获取点击注解
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        // 判断是否快速点击，如果不是快速点击，那么则允许通过
        if (!ClickThrottle.isFastClick(singleClick.value())) {
            RecommendFragment.followAuthor(recommendFragment, position, proceedingJoinPoint);
        }
    }

    /**
     * Sends a subscribe request only when the author is not yet marked subscribed. The local flag
     * changes only later, in attentionSuccess.
     */
    private static final void followAuthor(RecommendFragment recommendFragment, int position, JoinPoint joinPoint) {
        if (!recommendFragment.articles.get(position).getAuthor().isIsSubscribing()) {
            recommendFragment.articlesPresenter.subscribeAuthor(recommendFragment.activity, recommendFragment.articles.get(position).getAuthor().getId());
        }
    }

    /**
     * Same fast-click gate, ending in openAuthorHome.
     */
    private static final void guardSingleClickGotoHome(RecommendFragment recommendFragment, int position, JoinPoint joinPoint, SingleClickAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // 获取跳转事件注解
        Signature signature = proceedingJoinPoint.getSignature();
        Method method = ((MethodSignature) signature).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return;
        }
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }

        //获取点击注解
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        // 判断是否快速点击，如果不是快速点击，那么则允许通过
        if (!ClickThrottle.isFastClick(singleClick.value())) {
            RecommendFragment.openAuthorHome(recommendFragment, position, proceedingJoinPoint);
        }
    }

    /**
     * Passes the article's author as a Serializable extra to the author's home screen.
     */
    private static final void openAuthorHome(RecommendFragment recommendFragment, int position, JoinPoint joinPoint) {
        Intent intent = new Intent(recommendFragment.getActivity(), AuthorHomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("author", recommendFragment.articles.get(position).getAuthor());
        intent.putExtras(bundle);
        recommendFragment.startActivity(intent);
    }

    /**
     * This screen takes no action on this callback or on fail below.
     */
    @Override
    public void success(PersonalResponse response) {

    }

    @Override
    public void fail(String error) {

    }

    /**
     * Replaces the whole card set with the new page: clear cards and dots, pick the state view,
     * add the cards, stop the refresh, go back to the first card, then rebuild the dots. The dots
     * are built after the cards are added because buildIndicator sizes itself from the adapter
     * count.
     */
    @Override
    public void getArticlesSuccess(List<ArticleResponse.RecordsBean> articles, int pageSize) {
        cardPagerAdapter.removeAllCardItem();
        indicator.removeAllViews();
        // Only an empty result reaches the empty state, which offers the reload retry set in
        // onCreateView.
        if (articles.size() <= 0) {
            recommendState.showState(StateLayout.ViewState.EMPTY);
        } else {
            recommendState.showState(StateLayout.ViewState.CONTENT);
        }
        for (ArticleResponse.RecordsBean article : articles) {
            cardPagerAdapter.addCardItem(article);
        }

        contentRecommendRefreshLayout.finishRefresh();
        // Returning to card 0 matches buildIndicator, which marks dot 0 selected.
        mViewPager.setCurrentItem(0);
        buildIndicator();
        cardPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void getArticlesFail(String error) {
        recommendState.showState(StateLayout.ViewState.ERROR);
        contentRecommendRefreshLayout.finishRefresh();
    }

    /**
     * The like was already applied in toggleLike, so success needs no further change.
     */
    @Override
    public void likeSuccess(int position, String message) {

    }

    @Override
    public void likeFail(int position, String message) {
        int num;
        if (articles.get(position).isIsLiking()) {
            num = articles.get(position).getLike() - 1;
        } else {
            num = articles.get(position).getLike() + 1;
        }
        articles.get(position).setLike(num);
        articles.get(position).setIsLiking(!articles.get(position).isIsLiking());
        cardPagerAdapter.notifyDataSetChanged();
    }

    /**
     * The change was already applied in toggleCollection, so success needs no further change.
     */
    @Override
    public void collectionSuccess(int position, String message) {

    }

    @Override
    public void collectionFail(int position, String message) {
        int num;
        if (articles.get(position).isIsSubscribing()) {
            num = articles.get(position).getCollect() - 1;
        } else {
            num = articles.get(position).getCollect() + 1;
        }
        articles.get(position).setCollect(num);
        articles.get(position).setIsSubscribing(!articles.get(position).isIsSubscribing());
        cardPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void delSuccess(int position, String message) {

    }

    @Override
    public void delFail(String message) {

    }

    @Override
    public void reportSuccess(String message) {

    }

    @Override
    public void reportFail(String message) {

    }

    @Override
    public void attentionSuccess(int position, String message) {
        articles.get(position).getAuthor().setIsSubscribing(true);
        cardPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void attentionFail(int position, String message) {

    }

    @Override
    public void getUnSubscribeSuccess(int position, String message) {
        articles.get(position).setIsSubscribing(false);
        cardPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void getUnSubscribeFail(int position, String message) {

    }

    @Override
    public void refresh() {
        if (!contentRecommendRefreshLayout.isRefreshing()) {
            contentRecommendRefreshLayout.autoRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshInfo(RefreshAttentionEvent refreshAttentionEvent) {
        if (refreshAttentionEvent.getType() == 0) {
            contentRecommendRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            YQLog.logError("onResume = mainRecommend");
            MobclickAgent.onPageStart("mainRecommend");
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: page timing is ended only if the page was visible.
        super.onPause();
        if (!isHidden()) {
            YQLog.logError("onPause = mainRecommend");
            MobclickAgent.onPageEnd("mainRecommend");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        YQLog.logError("hidden = " + hidden);
        if (hidden) {
            MobclickAgent.onPageEnd("mainRecommend");
        } else {
            MobclickAgent.onPageStart("mainRecommend");
        }
    }
}
