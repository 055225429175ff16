/*
 * Runtime-retained method annotation whose single long value defaults to 500.
 */
package net.obdevel.qingdu.login;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface SingleClick {

    long value() default 500;

}
