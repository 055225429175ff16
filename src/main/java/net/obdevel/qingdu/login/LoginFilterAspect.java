/*
 * This is around advice on methods annotated LoginFilter, outside the writtenOut classes. It takes
 * the registered login filter and the application context from LoginAssistant. It runs the method
 * when isLogin is true; otherwise it calls login with the annotation's loginDefine and skips the
 * method. The declared precedence runs the network check first, then this login check, then the
 * single-click throttle, so a tap rejected for being offline or logged out never reaches the
 * throttle.
 */
package net.obdevel.qingdu.login;

import android.content.Context;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.DeclarePrecedence;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MemberSignature;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Runs a LoginFilter method only for a logged-in user, otherwise hands over to
 * ILoginFilter.login. The classes named in writtenOut() carry these checks written out in their
 * own code and are not woven.
 */
@Aspect
@DeclarePrecedence("net.obdevel.qingdu.login.NetFilterAspect, net.obdevel.qingdu.login.LoginFilterAspect, net.obdevel.qingdu.login.SingleClickAspect")
public class LoginFilterAspect {

    private static final LoginFilterAspect INSTANCE = new LoginFilterAspect();

    /**
     * Returns one fixed instance; woven code obtains the aspect through aspectOf().
     */
    public static LoginFilterAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * within() matches all code written inside these classes, including their nested and anonymous
     * classes.
     */
    @Pointcut("within(net.obdevel.qingdu.ui.activity.MainActivity) || within(net.obdevel.qingdu.ui.activity.AuthorHomeActivity)"
            + " || within(net.obdevel.qingdu.ui.activity.PublishActivity) || within(net.obdevel.qingdu.ui.activity.PublishChooseActivity)"
            + " || within(net.obdevel.qingdu.ui.activity.CommentDetailActivity) || within(net.obdevel.qingdu.ui.fragment.RecommendFragment)")
    public void writtenOut() {
    }

    @Around("execution(@net.obdevel.qingdu.login.LoginFilter * *(..)) && !writtenOut()")
    public Object aroundLoginPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        ILoginFilter loginFilter = LoginAssistant.getInstance().getILoginFilter();
        // Fails when LoginManger.init has not yet registered a login filter.
        if (loginFilter == null) {
            throw new RuntimeException("LoginManger没有初始化");
        }
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MemberSignature)) {
            throw new RuntimeException("该注解只能用于方法上");
        }
        LoginFilter annotation = ((MethodSignature) signature).getMethod().getAnnotation(LoginFilter.class);
        if (annotation == null) {
            return null;
        }
        // The application context is passed instead of the caller's, which is why the login filter
        // starts its Activity with NEW_TASK.
        Context context = LoginAssistant.getInstance().getApplicationContext();
        if (loginFilter.isLogin(context)) {
            return joinPoint.proceed();
        }
        // The woven method does not run, and its caller gets null back.
        loginFilter.login(context, annotation.loginDefine());
        return null;
    }
}
