/*
 * Shows a full-screen, swipeable guide of four pages, each with an image, title and subtitle, plus
 * a row of dots marking the current page. initGuidePages fills the text lists, inflates one page
 * per image, hands them to the pager, and then builds the dots. The page listener moves the dot
 * highlight and fades the close button in while scrolling toward the last page. Tapping that
 * button records that the first start is done and opens either the home page or a fallback guide.
 * A bus subscription finishes this screen on a ClosePageEvent of type 2 and is disposed in
 * onDestroy.
 */
package com.qualera.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import lib.common.adapter.GuideAdapter;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.qualera.util.DensityUtil;
import com.qualera.entity.ClosePageEvent;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.splash.DocGuideActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.NetworkUtil;
import com.qualera.util.PreferenceUtil;
import com.qualera.util.RxBus;
import com.qualera.util.AppUtils;
import com.qualera.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 引导页
 */
@SuppressLint("InflateParams")
public class GuidActivity extends Activity {
    /**
     * 页面视图列表
     */
    private List<View> pageViews = new ArrayList<View>();
    /**
     * 引导页图片列表
     */
    private int[] imgIdArray = new int[]{R.drawable.img_guide_1,
            R.drawable.img_guide_2, R.drawable.img_guide_3,

            R.drawable.img_guide_4};
    /**
     * viewpage
     */
    private ViewPager viewPager;
    /**
     * 适配器
     */
    private GuideAdapter vpAdapter;
    /**
     * 结束按钮
     */
    private TextView tv_close;

    ///小点的点间距
    private int margin;

    ///小点容器，由此控件统一管理小点
    private LinearLayout dotContainer;

    ///小点的集合
    private ArrayList<ImageView> dots = new ArrayList<>();

    ///引导页标题
    private ArrayList<String> titles = new ArrayList<>();
    ///引导页副标题
    private ArrayList<String> subTitles = new ArrayList<>();

    /**
     * Kept so onDestroy can dispose the bus subscription.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, so these window calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guid);

        initGuidePages();

        subscribeClosePageEvent();
    }

    private void navigateAfterGuide(View view) {
        // The first-start flag is cleared before either branch, so it is saved whichever screen
        // opens next.
        PreferenceUtil.getInstance().putBooleanOption("isfirststart", false);

        // The home page opens when the device is online or the verification check passes; the
        // fallback guide opens only when both fail.
        if (NetworkUtil.isConnected(this) || JVerificationInterface.checkVerifyEnable(this)) {
            PreferenceUtil.getInstance().putString("show_login_date", AppUtils.getTodayDate());//保存当天登录页显示日期
            PreferenceUtil.getInstance().putBooleanOption("has_show_login", true);

            Intent intent = new Intent(GuidActivity.this, HomePageActivity.class);
            intent.putExtra("need_close_guide", true);
            intent.putExtra("first_show_login_flag", true);
            intent.putExtra("page_type", 2);
            startActivity(intent);
        } else {
            Intent intent = new Intent(GuidActivity.this, DocGuideActivity.class);
            startActivity(intent);
        }

        // The transition is set after startActivity and before finish, so both screens animate
        // right to left.
        AnimationUtil.transitionRightToLeft(GuidActivity.this);
        finish();
    }

    private void subscribeClosePageEvent() {
        disposable = RxBus.INSTANCE.observeType(ClosePageEvent.class)
                .subscribe(new Consumer<ClosePageEvent>() {
                    @Override
                    public void accept(ClosePageEvent jumpTabPageEvent) throws Exception {
                        // Only type 2 closes this page; other ClosePageEvent types are ignored
                        // here.
                        if (jumpTabPageEvent.getType() == 2) {
                            ///finish当前页面
                            finish();
                        }
                    }
                });
    }

    /**
     * 数据初始化
     */
    private void initGuidePages() {

        // 9 dp converted to pixels for the current density and applied to both sides of each dot,
        // so neighbouring dots sit 18 dp apart.
        margin = DensityUtil.dp2px(this, 9f);

        ///初始化引导页标题和文字
        ///标题
        titles.addAll(Arrays.asList("高效检索", "智能选校", "成功案例", "实时透明"));
        ///副标题
        subTitles.addAll(Arrays.asList("最全院校信息，汇聚500+所\n名校库和100万+专业库",
                "基于REBAT大数据\n智能匹配最适合你的选校方案",
                "海量用户真实成功案例分享\n持续更新ing",
                "随时随地查看申请进度\n各大院校offer发放实时同步"));

        // 引导图片资源
        for (int i = 0; i < imgIdArray.length; i++) {
            addGuidePage(i);
        }

        // 初始化引导图片列表
        vpAdapter = new GuideAdapter(this, pageViews);

        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        viewPager.setAdapter(vpAdapter);
        // The off-screen limit equals the page count, so the pager keeps pages alive instead of
        // recreating them while swiping.
        viewPager.setOffscreenPageLimit(vpAdapter.getCount());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page on the left of the scroll, so with four pages this covers
                // moving from page 2 toward page 3. An offset of 0 means a page has settled, and
                // it returns early so the button keeps its last values.
                if (position == imgIdArray.length - 1 || position == imgIdArray.length - 2) {
                    if (positionOffset == 0) {
                        return;
                    }
                    fadeCloseButton(positionOffset);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Dots are built after margin has been set above, since createDot reads it.
        initDotContainer();
    }

    /**
     * 创建小点视图，并添加到小点集合中
     */
    private View createDot(int position) {

        ImageView dot = new ImageView(this);
        // Page 0 starts highlighted to match the pager's first page, because onPageSelected is not
        // fired for the initial page.
        if (position == 0) {
            dot.setImageResource(R.drawable.shape_guide_dot_select);
        } else {
            dot.setImageResource(R.drawable.shape_guide_dot);
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = params.rightMargin = margin;
        dot.setLayoutParams(params);

        // Measuring with UNSPECIFIED specs gives the dot its natural drawable size before layout.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dot.measure(w, h);

        // Dots are added in page order, so a dot's index equals its page index, which updateDots
        // relies on.
        dots.add(dot);
        return dot;
    }

    /**
     * 初始化小点容器
     */
    private void initDotContainer() {
        dotContainer = findViewById(R.id.linearlayout_guide_dot_container);
        for (int i = 0; i < imgIdArray.length; i++) {
            View dot = createDot(i);
            dotContainer.addView(dot);
        }
    }

    /**
     * 添加引导页View
     */
    private void addGuidePage(int docIdx) {
        // Inflated with a null parent, so the root's layout params from child_guide are not
        // applied at this point.
        View infate = LayoutInflater.from(this).inflate(R.layout.child_guide,
                null);
        ImageView imageView = (ImageView) infate.findViewById(R.id.img_guide);
        TextView tvTitle = (TextView) infate.findViewById(R.id.tv_guide_title);

        TextView tvSubTitle = (TextView) infate.findViewById(R.id.tv_guide_sub);
        TextView closeView = (TextView) infate.findViewById(R.id.tv_guide_close);

        ///设置文字
        tvSubTitle.setText(subTitles.get(docIdx));
        tvTitle.setText(titles.get(docIdx));

        imageView.setVisibility(View.VISIBLE);
        ImageLoader2.loadImage(imageView, imgIdArray[docIdx]);

        ///只在最后一页显示结束按钮
        closeView.setVisibility(View.GONE);
        // With four titles only index 3 shows its button and stores it in tv_close; hidden buttons
        // on other pages still get the listener.
        if (docIdx == titles.size() - 1) {
            closeView.setVisibility(View.VISIBLE);
            tv_close = closeView;
        }

        closeView.setOnClickListener(v -> {
            // The button is disabled before navigating so a double tap cannot start two
            // activities.
            v.setEnabled(false);
            navigateAfterGuide(v);
        });
        pageViews.add(infate);
    }

    private void fadeCloseButton(float positionOffset) {
        // Alpha and scale both follow the offset: at 0.25 the button is 25% opaque and a quarter
        // of its size, and at 1.0 it is fully shown.
        if (tv_close != null) {
            ViewCompat
                    .setAlpha(tv_close,
                            positionOffset);
            ViewCompat
                    .setScaleX(tv_close,
                            positionOffset);
            ViewCompat
                    .setScaleY(tv_close,
                            positionOffset);
        }
    }

    /**
     * 检查图标状态
     */
    private void updateDots(int curPageNum) {
        View container = findViewById(R.id.linearlayout_guide_dot_container);

        // The dot row is hidden on the last page, where the close button appears; with four dots,
        // page 3 hides it and any earlier page shows it again.
        if (curPageNum == dots.size() - 1) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < dots.size(); i++) {
            if (i == curPageNum) {
                dots.get(i).setImageResource(R.drawable.shape_guide_dot_select);
            } else {
                dots.get(i).setImageResource(R.drawable.shape_guide_dot);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agent is told about resume and pause so it can track the session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing stops the bus from calling finish on a destroyed activity and drops its
        // reference to this screen.
        if (disposable != null) {
            disposable.dispose();
        }

        LogUtils.logDebugWithTag("TAGx_xjh", "onDestroy: GuidActivity引导页");
    }
}
