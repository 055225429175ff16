/*
 * Hosts the app's main screen, where a radio group of tab buttons switches among fragments kept in
 * one content frame and a publish button opens other screens. Each tab fragment is created on its
 * first selection, cached in a field, and afterwards hidden or shown inside a single fragment
 * transaction, so its state survives tab switches. onViewClick does the same switching for clicks
 * and passes each click to onTabReselected, which turns a quick second tap on one tab into a
 * refresh of that fragment. A click routed through onViewClickLogin passes a login check before
 * the publish chooser opens, and the back key needs a double press to finish.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.login.ILoginFilter;
import net.obdevel.qingdu.login.LoginAssistant;
import net.obdevel.qingdu.login.LoginFilter;
import net.obdevel.qingdu.login.LoginFilterAspect;
import net.obdevel.qingdu.ui.BaseActivity;
import net.obdevel.qingdu.ui.BaseFragment;
import net.obdevel.qingdu.ui.fragment.DiscoversFragment;
import net.obdevel.qingdu.ui.fragment.ImageFragment;
import net.obdevel.qingdu.ui.fragment.PersonalFragment;
import net.obdevel.qingdu.ui.fragment.RecommendFragment;
import net.obdevel.qingdu.ui.fragment.TopicFragment;
import net.obdevel.qingdu.util.CommonUtils;
import net.obdevel.qingdu.util.YQLog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MemberSignature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.main_divide)
    View mainDivide;
    @BindView(R.id.frame_layout_content)
    FrameLayout frameLayoutContent;
    /**
     * These fields double as a cache: null means the tab was never opened, and hideAllFragments
     * skips null entries. imageFragment is only read by hideAllFragments in this class, so it
     * stays null here.
     */
    private RecommendFragment recommendFragment = null;
    private PersonalFragment personalFragment = null;
    private TopicFragment topicFragment = null;
    private DiscoversFragment discoversFragment = null;
    private ImageFragment imageFragment = null;
    @BindView(R.id.main_btn_recommend)
    RadioButton mainBtnRecommend;
    @BindView(R.id.main_btn_topic)
    RadioButton mainBtnTopic;
    @BindView(R.id.main_btn_publish)
    TextView mainBtnPublish;
    @BindView(R.id.main_btn_discover)
    RadioButton mainBtnDiscover;
    @BindView(R.id.main_btn_personal)
    RadioButton mainBtnPersonal;
    /**
     * Epoch time of the last back press that showed the toast; the initial 0 makes the first press
     * compare against a huge gap, so it only shows the toast.
     */
    private long lastBackPressTime = 0;
    /**
     * Static description of the onViewClickLogin execution, built once in the static initializer
     * and reused on every call.
     */
    private static JoinPoint.StaticPart onViewClickLoginPoint = null;

    static {
        initStaticParts();
    }

    /**
     * Builds the method-execution static part that identifies onViewClickLogin by its declaring
     * class, its single View parameter and its void return type.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        onViewClickLoginPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClickLogin", "net.obdevel.qingdu.ui.activity.MainActivity", "android.view.View", "v", "", "void"), 214);
    }

    /**
     * Does no UI work itself: each call wraps this activity and the view in a join point and hands
     * them to checkLoginFilter, which opens the publish chooser only for a logged-in user.
     */
    @LoginFilter
    public void onViewClickLogin(View view) {
        JoinPoint joinPoint = Factory.makeJP(onViewClickLoginPoint, this, this, view);
        checkLoginFilter(this, view, joinPoint, LoginFilterAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reads the LoginFilter annotation back from the join point's method signature. A logged-in
     * user goes on to startPublishChooser; otherwise the filter's login is called with the
     * annotation's loginDefine value, and the click itself is not repeated afterwards.
     */
    private static final void checkLoginFilter(MainActivity mainActivity, View view, JoinPoint joinPoint, LoginFilterAspect loginFilterAspect, ProceedingJoinPoint proceedingJoinPoint) {
        ILoginFilter iLoginFilter = LoginAssistant.getInstance().getILoginFilter();
        // LoginAssistant must have a filter registered before any guarded click, or this throws a
        // RuntimeException.
        if (iLoginFilter == null) {
            throw new RuntimeException("LoginManger没有初始化");
        }
        Signature signature = proceedingJoinPoint.getSignature();
        if (signature instanceof MemberSignature) {
            LoginFilter loginFilter = ((MethodSignature) signature).getMethod().getAnnotation(LoginFilter.class);
            // Without a LoginFilter annotation on the method nothing happens at all: neither login
            // nor the chooser.
            if (loginFilter != null) {
                Context applicationContext = LoginAssistant.getInstance().getApplicationContext();
                if (iLoginFilter.isLogin(applicationContext)) {
                    startPublishChooser(mainActivity, view, proceedingJoinPoint);
                } else {
                    iLoginFilter.login(applicationContext, loginFilter.loginDefine());
                }
            }
        } else {
            // Signatures that are not member signatures are rejected with a RuntimeException.
            throw new RuntimeException("该注解只能用于方法上");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: ButterKnife.bind must follow setContentView so the views exist, and
        // initDefaultFragment must follow bind because it reads mainBtnRecommend.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Stores first_enter as false in the default MMKV store every time this screen is created.
        MMKV.defaultMMKV().encode("first_enter",false);
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
        StatusBarUtil.setLightMode(this);
        initDefaultFragment();
        CommonUtils.requestPhoneStatePermission(this, null);
        getDeviceInfo(getApplicationContext());
    }

    /**
     * Returns a two-element array with the device id at index 0 and the MAC at index 1. With a
     * null context, or when a lookup throws, the missing entries stay null and the exception is
     * swallowed, so callers never see a failure. onCreate ignores the result and uses the call
     * only for the two log lines.
     */
    public static String[] getDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
                YQLog.logError(deviceInfo[0]);
                YQLog.logError(deviceInfo[1]);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    /**
     * Only fills the frame when the recommend button starts checked; the fragment is kept in
     * recommendFragment so later tab switches show it instead of adding a second one.
     */
    private void initDefaultFragment() {
        if (mainBtnRecommend.isChecked()) {
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            recommendFragment = new RecommendFragment();
            beginTransaction.replace(R.id.frame_layout_content, recommendFragment).commit();
        }
    }

    /**
     * checkedId is the id of the newly checked button. One transaction per change: hide every fragment,
     * then add the tab's fragment the first time or show the cached one.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The transaction is committed at the end in every case, including publish, which only
        // starts PublishActivity and leaves the visible fragment as it was.
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        YQLog.logError("onCheckedChanged" + checkedId);
        switch (checkedId) {
            case R.id.main_btn_discover:
                hideAllFragments(beginTransaction);
                if (discoversFragment == null) {
                    discoversFragment = new DiscoversFragment();
                    beginTransaction.add(R.id.frame_layout_content, discoversFragment);
                    break;
                } else {
                    beginTransaction.show(discoversFragment);
                    break;
                }
            case R.id.main_btn_personal:
                hideAllFragments(beginTransaction);
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    beginTransaction.add(R.id.frame_layout_content, personalFragment);
                    break;
                } else {
                    beginTransaction.show(personalFragment);
                    break;
                }
            case R.id.main_btn_publish:
                // Records a publish event in analytics before opening PublishActivity.
                MobclickAgent.onEvent(this, "publish", "首页点击");
                startActivity(new Intent(getApplicationContext(), PublishActivity.class));
                break;
            case R.id.main_btn_recommend:
                hideAllFragments(beginTransaction);
                if (recommendFragment == null) {
                    recommendFragment = new RecommendFragment();
                    beginTransaction.add(R.id.frame_layout_content, recommendFragment);
                    break;
                } else {
                    beginTransaction.show(recommendFragment);
                    break;
                }
            case R.id.main_btn_topic:
                hideAllFragments(beginTransaction);
                if (topicFragment == null) {
                    topicFragment = new TopicFragment();
                    beginTransaction.add(R.id.frame_layout_content, topicFragment);
                    break;
                } else {
                    beginTransaction.show(topicFragment);
                    break;
                }
        }
        beginTransaction.commit();
    }

    /**
     * Hides go into the caller's transaction, so they take effect together with the following add
     * or show on commit, and two tabs are never visible at once.
     */
    public void hideAllFragments(FragmentTransaction ft) {
        if (recommendFragment != null) {
            ft.hide(recommendFragment);
        }
        if (topicFragment != null) {
            ft.hide(topicFragment);
        }
        if (discoversFragment != null) {
            ft.hide(discoversFragment);
        }
        if (personalFragment != null) {
            ft.hide(personalFragment);
        }
        if (imageFragment != null) {
            ft.hide(imageFragment);
        }
    }

    /**
     * The back key needs two presses within 2000 ms to finish. For example, presses at
     * 10000 and 11500 ms finish; presses at 10000 and 12500 ms only show the toast again.
     * Returning true stops the default back handling, and other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        long currentTimeMillis = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentTimeMillis - this.lastBackPressTime < 2000) {
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                this.lastBackPressTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Opens PublishChooseActivity only when the view is the publish button; any other view does
     * nothing.
     */
    private static final void startPublishChooser(MainActivity mainActivity, View view, JoinPoint joinPoint) {
        if (view.getId() == R.id.main_btn_publish) {
            mainActivity.startActivity(new Intent(mainActivity.getApplicationContext(), PublishChooseActivity.class));
        }
    }

    /**
     * Click counterpart of onCheckedChanged: the same hide-then-add-or-show for each tab, plus
     * light status-bar mode for every tab but personal, and a call to onTabReselected. Views with
     * other ids only commit the transaction without changes.
     */
    public void onViewClick(View view) {
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.main_btn_discover:
                StatusBarUtil.setLightMode(this);
                hideAllFragments(beginTransaction);
                if (discoversFragment == null) {
                    discoversFragment = new DiscoversFragment();
                    beginTransaction.add(R.id.frame_layout_content, discoversFragment);
                } else {
                    beginTransaction.show(discoversFragment);
                }
                // Called after the fragment was added or shown, so a quick second tap refreshes
                // the fragment that is now on screen.
                onTabReselected(view, discoversFragment);
                break;
            case R.id.main_btn_personal:
                hideAllFragments(beginTransaction);
                if (personalFragment == null) {
                    personalFragment = new PersonalFragment();
                    beginTransaction.add(R.id.frame_layout_content, personalFragment);
                } else {
                    beginTransaction.show(personalFragment);
                }
                onTabReselected(view, personalFragment);
                break;
            case R.id.main_btn_recommend:
                StatusBarUtil.setLightMode(this);
                hideAllFragments(beginTransaction);
                if (recommendFragment == null) {
                    recommendFragment = new RecommendFragment();
                    beginTransaction.add(R.id.frame_layout_content, recommendFragment);
                } else {
                    beginTransaction.show(recommendFragment);
                }
                onTabReselected(view, recommendFragment);
                break;
            case R.id.main_btn_topic:
                StatusBarUtil.setLightMode(this);
                hideAllFragments(beginTransaction);
                if (topicFragment == null) {
                    topicFragment = new TopicFragment();
                    beginTransaction.add(R.id.frame_layout_content, topicFragment);
                } else {
                    beginTransaction.show(topicFragment);
                }
                onTabReselected(view, topicFragment);
                break;
        }
        beginTransaction.commit();
    }

    /**
     * Last tab click, as read by onTabReselected; 0 for both means no click is recorded yet.
     */
    private int lastClickedViewId = 0;
    private long lastClickTime = 0;

    /**
     * Detects a repeated tap: the same view within 1000 ms calls refresh on the fragment, and
     * any other tap just records the view and time. Resetting lastClickTime to 0 makes a third
     * quick tap count as a new first tap. For example, with taps at 0, 400 and 700 ms, the second
     * triggers and the third does not.
     */
    public void onTabReselected(View view, BaseFragment baseFragment) {
        long currentTimeMillis = System.currentTimeMillis();
        if (view.getId() != this.lastClickedViewId || currentTimeMillis - this.lastClickTime >= 1000) {
            this.lastClickedViewId = view.getId();
            this.lastClickTime = System.currentTimeMillis();
            return;
        }
        baseFragment.refresh();
        this.lastClickTime = 0;
    }
}
