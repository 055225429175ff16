/*
 * AspectJ around advice for methods annotated with NetFilter, except join points matched by
 * LoginFilterAspect.writtenOut(). It takes the network filter and Context from the shared
 * LoginAssistant, runs the method only when isNetAvailable returns true, and otherwise calls
 * network with the annotation's code instead. LoginManger.init with an INetFilter must run before
 * any annotated method is called, or the advice throws.
 */
package net.obdevel.qingdu.login;

import android.content.Context;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MemberSignature;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class NetFilterAspect
{
    /**
     * Eagerly created single instance returned by aspectOf, so the advice always runs on the same
     * object.
     */
    private static final NetFilterAspect INSTANCE = new NetFilterAspect();

    public static NetFilterAspect aspectOf()
    {
        return INSTANCE;
    }

    @Pointcut("execution(@net.obdevel.qingdu.login.NetFilter * * (..)) && !net.obdevel.qingdu.login.LoginFilterAspect.writtenOut()")
    public void NetFilter()
    {

    }

    @Around("NetFilter()")
    public void aroundNetPoint(ProceedingJoinPoint joinPoint) throws Throwable
    {
        INetFilter netFilter = LoginAssistant.getInstance().getINetFilter();
        if (netFilter == null)
        {
            throw new RuntimeException("NetManger没有初始化");
        }
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MemberSignature))
        {
            throw new RuntimeException("该注解只能用于方法上");
        }
        MethodSignature methodSignature = (MethodSignature) signature;
        NetFilter netFilterAnnotation = methodSignature.getMethod().getAnnotation(NetFilter.class);
        if (netFilterAnnotation == null)
        {
            return;
        }
        Context context = LoginAssistant.getInstance().getApplicationContext();
        if (netFilter.isNetAvailable(context))
        {
            joinPoint.proceed();
            return;
        } else
        {
            // On this path the annotated method does not run at all.
            netFilter.network(context, netFilterAnnotation.netDefine());
            return;
        }
    }
}
