/*
 * Stand-in for the maker's core library, which is not served: marks a class of which an app keeps
 * one instance.
 */
package com.huawei.agconnect.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Singleton {
}
