/*
 * Runtime method annotation that NetFilterAspect matches; its code is handed to INetFilter.network
 * when the network is unavailable.
 */
package net.obdevel.qingdu.login;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface NetFilter
{
    int netDefine() default 0;
}
