/*
 * This is around advice on SingleClick methods, outside the classes LoginFilterAspect.writtenOut
 * names. It reads the annotation's value as the interval and asks ClickThrottle whether the call
 * comes too soon. When the call is too soon, the method is skipped and null is returned.
 */
package net.obdevel.qingdu.login;

import java.lang.reflect.Method;

import net.obdevel.qingdu.util.ClickThrottle;
import net.obdevel.qingdu.util.YQLog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Drops a SingleClick method call that comes within the annotation's interval of the last one
 * let through.
 */
@Aspect
public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Reuses LoginFilterAspect's exclusion list, so both aspects leave the same classes alone.
     */
    @Around("execution(@net.obdevel.qingdu.login.SingleClick * *(..)) && !net.obdevel.qingdu.login.LoginFilterAspect.writtenOut()")
    public Object aroundClick(ProceedingJoinPoint joinPoint) throws Throwable {
        Method method = ((MethodSignature) joinPoint.getSignature()).getMethod();
        if (method == null) {
            YQLog.logError(method + "------null-----");
            return null;
        }
        SingleClick annotation = method.getAnnotation(SingleClick.class);
        if (annotation == null) {
            return null;
        }
        // A true result from isFastClick means the call comes too soon, and it is dropped.
        if (!ClickThrottle.isFastClick(annotation.value())) {
            return joinPoint.proceed();
        }
        return null;
    }
}
