/*
 * Binds RealChain to MainInterceptorBean, so every interceptor in the list receives and returns
 * that same bean type.
 */
package com.qualera.main.activity.dialog;

import com.qualera.baselibrary.interceptor.Interceptor2;
import com.qualera.baselibrary.interceptor.RealChain;

import java.util.List;

public class MainInterceptorChain extends RealChain<MainInterceptorBean> {
    public MainInterceptorChain(List<Interceptor2<MainInterceptorBean>> interceptors, MainInterceptorBean request) {
        super(interceptors, request);
    }
}
