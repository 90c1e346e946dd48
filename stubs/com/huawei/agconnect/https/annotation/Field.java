/*
 * Stand-in for the maker's HTTP library, which is not served: the JSON key (Field, Result) or HTTP
 * header (Header) of a field; BackendService reads them.
 */
package com.huawei.agconnect.https.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Field {
    String value();
}
