/*
 * Hands the current request unchanged to the next interceptor and returns that interceptor's
 * result.
 */
package com.qualera.main.activity.dialog;

import com.qualera.baselibrary.interceptor.Interceptor2;

public class PassThroughInterceptor implements Interceptor2<MainInterceptorBean> {
    @Override
    public MainInterceptorBean intercept(Chain<MainInterceptorBean> chain) {
        return chain.proceed(chain.request());
    }
}
