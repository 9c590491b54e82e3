/*
 * Single-method callback that hands one result of type T to the receiver.
 */
package com.lorletec.ddbase.interfaces;

/**
 * 通用结果回调
 */
public interface Callback<T> {

    void callback(T result);
}
