/*
 * Stand-in for the maker's task library, which is not served.
 */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
