/*
 * Footer view for pull-up loading that changes only a text label as the swipe moves on. The label
 * is looked up in onFinishInflate, so this view must be inflated from a layout that holds that
 * text view before onLoading, onMoving or onComplete run.
 */
package com.qualera.view.swipetorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.util.DensityUtil;

public class SwipeLoadMoreFooterLayout extends FrameLayout implements LoadingFooter, SwipeStateListener {

    private TextView loadMoreText;

    private int triggerHeight;

    public SwipeLoadMoreFooterLayout(Context context) {
        this(context, null);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLoadMoreFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Pull distance in pixels, 60 dp as converted by DensityUtil, that decides whether
        // releasing will start loading.
        triggerHeight = DensityUtil.dp2px(context, 60);
    }

    @Override
    public void onLoading() {
        loadMoreText.setText("正在加载更多");
    }

    @Override
    public void onMoving(int offset, boolean canLoadMore, boolean swipingToLoadMore) {

        if (!canLoadMore) {

            // Pulling up gives a negative offset. With a trigger of 120 px, an offset of -130
            // shows the release prompt and an offset of -80 shows the pull prompt.
            if (-offset >= triggerHeight) {
                loadMoreText.setText("释放开始加载");
            } else {
                loadMoreText.setText("上拉加载更多");
            }
        }
    }

    @Override
    public void onComplete() {
        loadMoreText.setText("加载完成");
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPrepare() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadMoreText = (TextView) findViewById(R.id.textview_load_more_text);
    }

}
