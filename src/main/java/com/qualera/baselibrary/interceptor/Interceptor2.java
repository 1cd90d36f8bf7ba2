/*
 * Generic interceptor contract in which each stage receives a chain to continue.
 */
package com.qualera.baselibrary.interceptor;

public interface Interceptor2<T> {
    interface Chain<T>{
        T  request();
        T  proceed(T newRequest);
        int getIndex();
    }
    T intercept(Chain<T> chain);
}
