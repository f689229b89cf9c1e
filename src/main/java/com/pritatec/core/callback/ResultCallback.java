/*
 * Single-method callback through which the ad calls and init2 deliver their result.
 */
package com.pritatec.core.callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
