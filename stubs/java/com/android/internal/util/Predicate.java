package com.android.internal.util;

/**
 * Stand-in for the hidden framework interface Predicate, which Android 28+ dropped but Fresco 0.8
 * still loads: a test on one value.
 */
public interface Predicate<T> {

    boolean apply(T t);
}
