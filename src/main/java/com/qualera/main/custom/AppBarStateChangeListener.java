/*
 * Maps the app bar's vertical offset to a state and calls onStateChanged only when it differs from
 * the last recorded one: 0 is expanded, an offset whose size reaches the total scroll range is
 * collapsed, and anything between is IDLE. IN is never produced here.
 */
package com.qualera.main.custom;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements  AppBarLayout.OnOffsetChangedListener{
    //Enum 枚举类 常量 私有变量不需要写get方法 直接写逻辑就可以
    public enum  State {
        EXPANDED, //展开状态
        COLLAPSED, //折叠状态
        IDLE,      //中间状态
        IN;
    }
    /**
     * Starting at IDLE means a first offset in the middle range raises no callback.
     */
    private State state = State.IDLE;

    @Override
    public final  void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if(i==0){
            if(state!=State.EXPANDED){
                //状态变了
                onStateChanged(appBarLayout,State.EXPANDED,i);
            }
            state = State.EXPANDED;
        }  else if (Math.abs(i)>=appBarLayout.getTotalScrollRange()){
            if (state != State.COLLAPSED) {
                //状态变了
                onStateChanged(appBarLayout, State.COLLAPSED, i);
            }
            state = State.COLLAPSED;
        }else {
            if (state != State.IDLE) {
                //状态变了
                onStateChanged(appBarLayout, State.IDLE, i);
            }
            state = State.IDLE;
        }
    }
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int i);
}
