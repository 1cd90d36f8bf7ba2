/* Stand-in for Permissions4M 2.1.x (not served): marks the method called for the given request codes; read at run time. */
package com.joker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionsCustomRationale {
    int[] value();
}
