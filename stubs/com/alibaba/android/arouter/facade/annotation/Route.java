// Stand-in for ARouter's @Route (com.alibaba.android.arouter.facade.annotation.Route). Kept at run
// time here, because the stand-in ARouter finds each path by reading this annotation on the
// manifest's activities instead of the route table ARouter's compiler and Gradle plugin generate.
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String path();

    String group() default "";
}
