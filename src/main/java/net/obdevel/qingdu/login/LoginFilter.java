/*
 * Runtime-retained method annotation carrying an int login code, 0 unless set.
 */
package net.obdevel.qingdu.login;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface LoginFilter
{
    int loginDefine() default 0;
}
