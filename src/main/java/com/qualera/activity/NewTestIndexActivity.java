/*
 * Test screen whose back icon plays a shrink animation. Tapping it scales the search layout
 * horizontally from full width to zero over one second. When that animation ends, the circle
 * layout gets the whitecircle drawable as its background. Views are looked up in initView and the
 * click handler is attached in initEvent; preAttachEvent and logicEvent do nothing.
 */
package com.qualera.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import com.qualera.base.BaseActivity;

public class NewTestIndexActivity extends BaseActivity {

    private RelativeLayout circleLayout;
    private ImageView backIcon;
    private LinearLayout contentLayout;
    private RelativeLayout searchLayout;

    @Override
    protected void initEvent() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimatorSet animatorSet = new AnimatorSet();
                // Animates scaleX through nineoldandroids from 1.0 to 0.0 in 1000 ms; playTogether
                // with a single animator simply runs that one.
                animatorSet.playTogether(ObjectAnimator.ofFloat(searchLayout, "ScaleX", 1.0f, 0.0f).setDuration(1000));
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        circleLayout.setBackground(getResources().getDrawable(R.drawable.whitecircle));
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }
                });
                animatorSet.start();
            }
        });
    }

    @Override
    protected void initView() {
        searchLayout = findViewById(R.id.searchLayout);
        circleLayout = findViewById(R.id.circleLayout);
        backIcon = findViewById(R.id.top_left_image);
    }

    @Override
    protected void preAttachEvent() {

    }

    @Override
    protected int layoutId() {
        return R.layout.new_test_index;
    }

    @Override
    protected void logicEvent() {

    }
}
