/*
 * Lets the user pick one of two kinds of post, then opens PublishActivity with a type of 0 or 1
 * and the topic this screen was started with. onViewClick builds an AspectJ join point and runs
 * three checks in a fixed chain: checkNetFilter, then checkLoginFilter, then checkSingleClick.
 * Each check hands on to the next only when it passes, and only the last calls
 * startPublishActivity. The static join point part must exist before any call to onViewClick,
 * which the static initializer ensures. The screen slides in and out at the bottom and reports
 * page start and end to the analytics agent.
 */
package net.obdevel.qingdu.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;

import net.obdevel.qingdu.R;
import net.obdevel.qingdu.util.ClickThrottle;
import net.obdevel.qingdu.util.YQLog;
import net.obdevel.qingdu.login.ILoginFilter;
import net.obdevel.qingdu.login.INetFilter;
import net.obdevel.qingdu.login.LoginAssistant;
import net.obdevel.qingdu.login.LoginFilter;
import net.obdevel.qingdu.login.LoginFilterAspect;
import net.obdevel.qingdu.login.NetFilter;
import net.obdevel.qingdu.login.NetFilterAspect;
import net.obdevel.qingdu.login.SingleClick;
import net.obdevel.qingdu.login.SingleClickAspect;
import net.obdevel.qingdu.ui.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MemberSignature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class PublishChooseActivity extends BaseActivity {


    @BindView(R.id.go_to_one_label)
    RelativeLayout goToOneLabel;
    @BindView(R.id.go_to_two_label)
    RelativeLayout goToTwoLabel;
    @BindView(R.id.choose_publish_clear)
    ImageView choosePublishClear;
    /**
     * Topic taken from the starting intent's "topic" extra; it is null if the extra is absent and
     * is passed to PublishActivity unchanged.
     */
    private String topic;
    @BindView(R.id.choose_one_title)
    TextView chooseOneTitle;
    @BindView(R.id.choose_two_title)
    TextView chooseTwoTitle;
    @BindView(R.id.choose_one_content)
    TextView chooseOneContent;
    @BindView(R.id.choose_two_content)
    TextView chooseTwoContent;


    /**
     * Static description of the execution of onViewClick, shared by all instances; every call to
     * onViewClick builds its join point from it.
     */
    private static JoinPoint.StaticPart onViewClickJoinPoint = null;



    /**
     * 初始化切入点
     */
    static {
        initJoinPoints();
    }

    /**
     * 静态代码块执行时植入
     */
    private static void initJoinPoints() {
        // The method signature below names onViewClick with one View parameter and a void result.
        // It must match the real method, because the checks call getMethod on it and read the
        // annotations of the method it resolves to.
        Factory factory = new Factory("PublishChooseActivity.java", PublishChooseActivity.class);

        onViewClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onViewClick", "net.obdevel.qingdu.ui.activity.PublishChooseActivity", "android.view.View", "view", "", "void"), 62);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_publish_type_layout);
        ButterKnife.bind(this);
        // The clear button only closes the screen, which goes through the overridden finish and
        // its exit animation.
        choosePublishClear.setOnClickListener(view-> finish());
        topic = getIntent().getStringExtra("topic");
        StatusBarUtil.setColor(this, Color.parseColor("#fafafa"),0);
        overridePendingTransition(R.anim.slide_in_bottom,R.anim.slide_out_bottom);
        // The typeface field is inherited from BaseActivity and is applied to both titles and both
        // descriptions.
        chooseTwoTitle.setTypeface(font);
        chooseOneTitle.setTypeface(font);
        chooseOneContent.setTypeface(font);
        chooseTwoContent.setTypeface(font);
    }

    /**
     * The check methods read these annotations back at run time. loginDefine goes to the login
     * prompt, NetFilter's netDefine goes to the network prompt, and SingleClick's value is handed
     * to ClickThrottle.isFastClick.
     */
    @LoginFilter(loginDefine = 0)
    @NetFilter
    @SingleClick
    public void onViewClick(View view) {
        // The join point carries this activity as both this and target, and the clicked view as
        // its only argument. It is then cast to ProceedingJoinPoint, so the object makeJP returns
        // must be of that type.
        JoinPoint joinPoint = Factory.makeJP(onViewClickJoinPoint, this, this, view);
        checkNetFilter(this, view, joinPoint, NetFilterAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * First check. It throws if no network filter is registered with LoginAssistant and returns
     * quietly if onViewClick lacks NetFilter. Otherwise it moves on to the login check only when
     * the network is available, and if not, it lets the filter handle the offline case with the
     * annotation's netDefine.
     */
    private static void checkNetFilter(PublishChooseActivity publishChooseActivity, View view, JoinPoint joinPoint, NetFilterAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        INetFilter iNetFilter = LoginAssistant.getInstance().getINetFilter();
        if (iNetFilter == null) {
            throw new RuntimeException("NetManger没有初始化");
        } else {
            Signature signature = proceedingJoinPoint.getSignature();
            // The join point describes a method execution, so its signature is a member signature,
            // and this exception is reached only if that changes.
            if (!(signature instanceof MemberSignature)) {
                throw new RuntimeException("该注解只能用于方法上");
            } else {
                MethodSignature methodSignature = (MethodSignature) signature;
                NetFilter annotation = methodSignature.getMethod().getAnnotation(NetFilter.class);
                if (annotation == null) {
                    return;
                }
                Context context = LoginAssistant.getInstance().getApplicationContext();
                if (iNetFilter.isNetAvailable(context)) {
                    proceedLoginFilter(publishChooseActivity, view, proceedingJoinPoint);
                    return;
                }
                iNetFilter.network(context, annotation.netDefine());
                return;
            }
        }
    }

    private static void proceedLoginFilter(PublishChooseActivity publishChooseActivity, View view, JoinPoint joinPoint) {
        checkLoginFilter(publishChooseActivity,view, joinPoint, LoginFilterAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Second check, the same shape as the network one. It requires a registered login filter and
     * moves on to the click throttle only for a logged-in user. Otherwise it asks the filter to
     * start login with loginDefine, which is 0 for onViewClick.
     */
    private static void checkLoginFilter(PublishChooseActivity publishChooseActivity, View view, JoinPoint joinPoint, LoginFilterAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        ILoginFilter iLoginFilter = LoginAssistant.getInstance().getILoginFilter();
        if (iLoginFilter == null) {
            throw new RuntimeException("LoginManger没有初始化");
        } else {
            Signature signature = proceedingJoinPoint.getSignature();
            if (!(signature instanceof MemberSignature)) {
                throw new RuntimeException("该注解只能用于方法上");
            } else {
                MethodSignature methodSignature = (MethodSignature) signature;
                LoginFilter annotation = methodSignature.getMethod().getAnnotation(LoginFilter.class);
                if (annotation == null) {
                    return;
                }
                Context context = LoginAssistant.getInstance().getApplicationContext();
                if (iLoginFilter.isLogin(context)) {
                    proceedSingleClick(publishChooseActivity, view, proceedingJoinPoint);
                    return;
                }
                iLoginFilter.login(context, annotation.loginDefine());
                return;
            }
        }
    }

    private static void proceedSingleClick(PublishChooseActivity publishChooseActivity, View view, JoinPoint joinPoint) {
        checkSingleClick(publishChooseActivity, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Last check, with no exception path. A null method is only logged, and a method without
     * SingleClick does nothing, so in both cases no activity starts. The click goes through only
     * when ClickThrottle.isFastClick reports that it is not a fast repeat.
     */
    private static void checkSingleClick(PublishChooseActivity publishChooseActivity, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = signature.getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
        } else if (!method.isAnnotationPresent(SingleClick.class)) {
        } else {
            SingleClick singleClick = method.getAnnotation(SingleClick.class);
            long value = singleClick.value();
            if (!ClickThrottle.isFastClick(value)) {
                startPublishActivity(publishChooseActivity,view, proceedingJoinPoint);
            }
        }
    }

    /**
     * Both options start PublishActivity with the same extras except type, which is 0 for the
     * first and 1 for the second. This screen then finishes, so going back from PublishActivity
     * does not return here. Any other view id does nothing.
     */
    private static void startPublishActivity(PublishChooseActivity publishChooseActivity, View view, JoinPoint joinPoint) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.go_to_one_label:
                intent.setClass(publishChooseActivity.getApplicationContext(), PublishActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("topic", publishChooseActivity.topic);
                publishChooseActivity.startActivity(intent);
                publishChooseActivity.finish();
                break;
            case R.id.go_to_two_label:
                intent.setClass(publishChooseActivity.getApplicationContext(), PublishActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("topic", publishChooseActivity.topic);
                publishChooseActivity.startActivity(intent);
                publishChooseActivity.finish();
                break;
            default:break;
        }
    }




    /**
     * The exit animation is applied after super.finish, so it replaces the default transition on
     * every close, including the one after starting PublishActivity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_out_bottom,R.anim.slide_out_top);
    }

    @Override
    public void onResume() {
        // Page tracking pairs onPageStart here with onPageEnd in onPause under the same name, so
        // the two names must stay equal.
        MobclickAgent.onPageStart("publish_choose");
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("publish_choose");
    }
}
