/*
 * Runs a list of Interceptor2 stages in order. Each proceed call wraps the new request in a chain
 * one index further on, hands that chain to the interceptor at the current index, and returns that
 * interceptor's result back up the calls.
 */
package com.qualera.baselibrary.interceptor;

import java.util.List;

public class RealChain<T> implements Interceptor2.Chain<T> {
    private List<Interceptor2<T>> interceptors;
    private T requestValue;
    private int index;

    public RealChain(List<Interceptor2<T>> interceptors, int index, T requestValue) {
        this.interceptors = interceptors;
        this.index = index;
        this.requestValue = requestValue;
    }
    /**
     * Leaves index at 0, so the first proceed call reaches the first interceptor.
     */
    public RealChain(List<Interceptor2<T>> interceptors,  T requestValue) {
        this.interceptors = interceptors;
        this.requestValue = requestValue;
    }
    @Override
    public T request() {
        return requestValue;
    }

    @Override
    public T proceed(T newRequest) {
        RealChain<T> next = new RealChain<>(interceptors, index + 1, newRequest);//创建下一层的Chain
        // The last interceptor must return without calling proceed, or get(index) runs past the
        // end of the list.
        Interceptor2<T> interceptor = interceptors.get(index);
        T responseValue = interceptor.intercept(next);//调用此Interceptor的intercept()，将下一层的Chain传入，实现链式调用
        return responseValue;
    }

    @Override
    public int getIndex() {
        return index;
    }

}
