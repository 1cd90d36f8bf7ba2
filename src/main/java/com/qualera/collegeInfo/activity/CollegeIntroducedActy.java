/*
 * Shows the detail page for one college. The activity looks up its widgets and registers click and
 * scroll listeners, then creates a CollegeDetailPresenter and calls init(); the presenter fills
 * the page by calling back through the CollegeDetailView methods such as showCollege, showImages,
 * showRankChart and showArticles. Scrolling in MyScrollView drives onScroll, which fades the
 * pinned top bar, shifts the header image for a parallax effect, slides the bottom bar and
 * animates two pairs of favourite/share buttons. Boolean flags stop a second animation from
 * starting on the same buttons while one is running. The introduction is measured once on pre-draw
 * and clamped to a few lines, then expanded or collapsed by a background thread that posts one
 * max-lines step every 20 ms to a main-thread Handler.
 */
package com.qualera.collegeInfo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ArticleAdapter;
import app.adapter.GalleryAdapter;
import app.adapter.UniversityAdapter;
import app.college.contract.CollegeDetailView;
import app.college.presenter.CollegeDetailPresenter;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.snackbar.Snackbar;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.activity.WantToGoActivity;
import com.qualera.base.BaseActivity;
import com.qualera.collegeInfo.bean.ArticleBriefEntity;
import com.qualera.collegeInfo.bean.RelatedUniversities;
import com.qualera.entity.CollegeBase;
import com.qualera.entity.ExamRequireEntity;
import com.qualera.entity.LineChartPoint;
import com.qualera.function.photoview.ImagePagerActivity;
import com.qualera.library.flow_tag.FlowLayout;
import com.qualera.library.flow_tag.TagAdapter;
import com.qualera.library.flow_tag.TagFlowLayout;
import com.qualera.main.utils.StatusBarUtil;
import com.qualera.model.CollegeLineChart;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.BitmapSaveUtil;
import com.qualera.util.DensityUtil;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.util.LogUtils;
import com.qualera.view.EmptyView;
import com.qualera.view.MyListView;
import com.qualera.view.MyScrollView;
import com.qualera.view.filter.SharePopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.test.FullyLinearLayoutManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes user input through two entry points: onClick, which switches on the view id, and onScroll,
 * which applies the scroll thresholds below. The CollegeDetailView methods are the callbacks the
 * presenter uses to push data into the page.
 */
public class CollegeIntroducedActy extends BaseActivity implements View.OnClickListener, MyScrollView.OnScrollListener, CollegeDetailView {

	private RecyclerView galleryView;
	private Button majorButton;

	private CollegeLineChart collegeLineChart;

	private RadioGroup rankRadioGroup;
	private RadioButton qsRankRadio;
	private RadioButton timesRankRadio;

	private View verticalLine;

	private TextView timesRankLabelTv;

	private TextView qsRankTv;
	private TextView timesRankTv;
	private TextView timesRankDescTv;
	private ImageView countryImg;
	private TextView collegeNameTv;
	private TextView feeTv;
	private TextView ieltsToeflNameTv;
	private TextView tuofuTv;
	private TextView gradientTv;
	private TextView introduceTv;
	private TextView collegeEnglishNameTv;
	private TextView locationTv;
	private TextView websiteTv;
	private TextView feeDescTv;

	private LineChart lineChart;
	private TextView noRankTv;
	private TextView knowMoreTv;
	private TextView employRateTv;
	private TextView foreignTv;
	private TagFlowLayout hotSubjectLayout;

	/**
	 * Main-thread handler created in initHandler. It applies the max-lines steps posted by the
	 * expand and collapse threads, and on MSG_LOG_CLICK it shows the bottom favourite and share
	 * buttons.
	 */
	private Handler myHandler;

	private MyScrollView scrollView;
	/**
	 * The most recent expand or collapse thread. Each thread tags its messages with itself, and
	 * the handler drops any message whose tag no longer matches this field. Starting a new
	 * animation therefore cancels the visible effect of the old one, even if old messages are
	 * already queued.
	 */
	private Thread scrollThread;

	/**
	 * Set once the pre-draw listener has measured the introduction and never cleared. lineNumber
	 * and defaultLine are computed only for the first text laid out.
	 */
	private boolean isLineCountCal = false;
	private static final int MSG_UPDATE_LINE = 0;
	private static final int MSG_LOG_CLICK = 1;
	/**
	 * Full line count of the introduction, measured on pre-draw. The expand thread counts up
	 * toward it and the collapse thread counts down from it.
	 */
	private int lineNumber = 0;
	private int defaultLine = 5;// 当前主页TextView控件设置行数

	private LinearLayout collegeTagsLayout;

	private EmptyView emptyView;

	private MyListView articleListView;

	private MyListView collegeListView;
	private LinearLayout articleLayout;
	private LinearLayout similarCollegeLayout;

	private SharePopupWindow sharePopup;

	private LinearLayout bottomLayout;// 底部布局
	private int startY = 0;// 滚动的开始位置
	private int endY = -0;// 滚动的结束位置
	private int bottomTop = 0;// 底部的高度

	/**
	 * True while the bottom bar slide runs. onScroll checks it so a new slide cannot start before
	 * the previous slide's end listener has set the final visibility.
	 */
	private boolean isBottomAnim = false;

	private ImageButton favourButton;

	/**
	 * isTopAnim guards the top favourite/share animations and isnavigateAnim guards the bottom
	 * pair. Each flag is set before the animation starts and cleared in onAnimationEnd.
	 */
	private boolean isTopAnim = false;
	private boolean isnavigateAnim = false;
	/**
	 * Shared by every button animation. Each new animation replaces the reference, so it points
	 * only to the latest set started.
	 */
	private AnimatorSet animatorSet;
	private int previousLocation = 0;// 之前的位置

	private ImageButton shareButton;

	private ImageButton shareTopButton;

	private Button applyFreeButton;

	private ImageButton favourTopButton;

	private ImageView collegeImg;// logo
	private DisplayImageOptions options;

	private ImageView leftImage;
	private TextView topTitleTv;

	private FrameLayout wholeLayout;

	private int pt = 0;// 临界点y坐标

	private Button testButton;

	private LinearLayout passProbabilityLayout;

	private TextView passProbabilityTv;

	/**
	 * Becomes true in refreshCollege for the countries it handles. After that, showCollegeById and
	 * showTestButton return without touching the test or probability views.
	 */
	private boolean isTestChecked = false;

	private int scrollY = 0;

	private CollegeDetailPresenter presenter;

	private static final int pTop = 20;// 上下滑动临界值

	private RelativeLayout insideImageLayout;

	private LinearLayout topTransparentLayout;
	private LinearLayout topLayout;
	private LinearLayout contentLayout;

	private ViewStub emptyViewStub;

	private ImageButton topLeftButton;

	private int totalRequestCount = 0;
	private boolean tagReady = false;

	/**
	 * Compared against the model's country in setCountryInfo. Unlike the UK and Australia names it
	 * is a literal, not a string resource, so it is set before logicEvent runs.
	 */
	private String usaResource = "美国";
	private String australiaName;
	private String ukName;

	private static final String LOG_TAG = "TestFlag";

	@Override
	protected void initView() {
		mImmersionBar.init();
		wholeLayout = (FrameLayout) findViewById(R.id.wholeLayout);
		// 设置不需要获取焦点
		articleListView = (MyListView) findViewById(R.id.article_listview);
		collegeListView = (MyListView) findViewById(R.id.college_listview);
		articleListView.setFocusable(false);
		collegeListView.setFocusable(false);

		articleLayout = (LinearLayout) findViewById(R.id.articleLayout);
		similarCollegeLayout = (LinearLayout) findViewById(R.id.similarCollegeLayout);

		countryImg = (ImageView) findViewById(R.id.countryImg); // 国家图片logo
		collegeTagsLayout = (LinearLayout) findViewById(R.id.collegeTagsLayout);
		timesRankTv = (TextView) findViewById(R.id.timesRankTv);
		qsRankTv = (TextView) findViewById(R.id.qsRankTv);
		collegeImg = (ImageView) findViewById(R.id.collegeImg);
		// loadLogo's completion callback reads getDrawingCache from this view to save share.png,
		// so the cache must be enabled here. onDestroy turns it off again.
		collegeImg.setDrawingCacheEnabled(true); // 设置控件加载页面上就启用绘制缓存
		collegeNameTv = (TextView) findViewById(R.id.collegeNameTv); // 学校名称
		collegeEnglishNameTv = (TextView) findViewById(R.id.collegeEenglishNameTv);
		locationTv = (TextView) findViewById(R.id.locationTv); // 国家与州市信息
		websiteTv = (TextView) findViewById(R.id.websiteTv); // 学校网站
		tuofuTv = (TextView) findViewById(R.id.tuofuTv); // 语言成绩要求
		ieltsToeflNameTv = (TextView) findViewById(R.id.text_ielts_toefl_name); // 雅思/托福名称

		feeTv = (TextView) findViewById(R.id.feeTv); // 学费
		employRateTv = (TextView) findViewById(R.id.employRateTv);// 就业率比重
		foreignTv = (TextView) findViewById(R.id.foreignTv);// 本地与留学生比重

		feeDescTv = (TextView) findViewById(R.id.feeDescTv);// 学费说明

		scrollView = (MyScrollView) findViewById(R.id.scrollview);
		topTransparentLayout = (LinearLayout) findViewById(R.id.topTransparentLayout);// 顶部透明层
		topLayout = (LinearLayout) findViewById(R.id.topLayoutPin);// 顶部

		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayoutPin);// 底部悬浮布局
		insideImageLayout = (RelativeLayout) findViewById(R.id.insideImageLayout);// 滚动布局
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		knowMoreTv = (TextView) findViewById(R.id.knowMoreTv);// 了解详细介绍
		introduceTv = (TextView) findViewById(R.id.introduceTv); // 学校介绍
		gradientTv = (TextView) findViewById(R.id.GradientTv);

		majorButton = (Button) findViewById(R.id.majorBtn); // 热门学科

		testButton = (Button) findViewById(R.id.testBtn); // 开始测试

		applyFreeButton = (Button) findViewById(R.id.btn_apply_free); // 我想去

		galleryView = (RecyclerView) findViewById(R.id.galleryRecycleView);
		// A horizontal FullyLinearLayoutManager lays the gallery images out in one row. The
		// adapter is only attached later, in showImages.
		FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		galleryView.setLayoutManager(layoutManager);

		hotSubjectLayout = (TagFlowLayout) findViewById(R.id.hot_subject_layout);

		rankRadioGroup = (RadioGroup) findViewById(R.id.rankRadioGroup);
		qsRankRadio = (RadioButton) findViewById(R.id.qsRankRadio);
		timesRankRadio = (RadioButton) findViewById(R.id.timesRankRadio);

		verticalLine = findViewById(R.id.verticalLine);

		lineChart = (LineChart) findViewById(R.id.lineChart);
		noRankTv = (TextView) findViewById(R.id.noRankTv);
		favourButton = (ImageButton) findViewById(R.id.favourImbtn);
		shareButton = (ImageButton) findViewById(R.id.shareBtn);
		shareTopButton = (ImageButton) findViewById(R.id.shareTopBtn);
		favourTopButton = (ImageButton) findViewById(R.id.favourTopbtn);
		leftImage = (ImageView) findViewById(R.id.left_image);
		topLeftButton = (ImageButton) findViewById(R.id.top_leftImg);
		topTitleTv = (TextView) findViewById(R.id.top_title_name);
		// From here on, every scroll of MyScrollView reaches onScroll.
		scrollView.setOnScrollListener(this);

		collegeLineChart = new CollegeLineChart(lineChart, DensityUtil.dp2px(this, 2000));

		// Created once and reused. Its share entity is filled in showCollege, and onClick shows or
		// dismisses it.
		sharePopup = new SharePopupWindow(this, 2);

		// 设置收藏icon不可见
		favourTopButton.setVisibility(View.INVISIBLE);

		passProbabilityLayout = (LinearLayout) findViewById(R.id.linearlayout_test_pass_probability);
		passProbabilityTv = (TextView) findViewById(R.id.textview_pass_probability);
		timesRankDescTv = (TextView) findViewById(R.id.timesRankDesc);
		timesRankLabelTv = (TextView) findViewById(R.id.timesRankRadio);
		// Registered here, before any text is set, so a pre-draw pass can measure the
		// introduction once it is laid out.
		initLineCountListener();
		// 初始化handler
		initHandler();

		// 用于加载图片的设置
		options = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	protected int layoutId() {
		// Layout for this screen; every id looked up in initView comes from it.
		return R.layout.college;
	}

	@Override
	protected void logicEvent() {
		// The presenter takes this activity as its view. After init(), it reports data back
		// through the show* and update* methods below.
		presenter = new CollegeDetailPresenter(this);
		// The country names below are only read after init() returns. setCountryInfo compares
		// against them, so it needs them non-null.
		presenter.init();
		australiaName = getResources().getString(R.string.Australia);
		ukName = getResources().getString(R.string.UK);
	}

	@Override
	protected void initEvent() {
		// Every listener here is this activity, so all these clicks land in onClick and are told
		// apart by view id.
		introduceTv.setOnClickListener(this); // 学校介绍
		knowMoreTv.setOnClickListener(this); // 了解详细介绍
		favourButton.setOnClickListener(this); // 收藏
		shareButton.setOnClickListener(this); // 分享
		favourTopButton.setOnClickListener(this); // 顶部收藏
		shareTopButton.setOnClickListener(this); // 顶部分享
		// 返回上一页
		leftImage.setOnClickListener(this);
		topLeftButton.setOnClickListener(this);

		majorButton.setOnClickListener(this); // 热门学科
		testButton.setOnClickListener(this); // 加入测评
		applyFreeButton.setOnClickListener(this); // 申请我想去
		initRankRadioListener();// 初始化radio监听器
		// listview 监听
		initArticleListener();
		// 初始化相关学校列表监听
		initCollegeListListener();
	}

	// 初始化相关推荐学校的文章列表的item的监听器
	private void initArticleListener() {
		// Only the row position leaves the view; mapping it to an article is left to
		// presenter.openArticle.
		articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				presenter.openArticle(position);
			}
		});
	}

	// 初始化相似学校的排名radio按钮
	private void initRankRadioListener() {
		// The QS radio asks the presenter for chart 0 and the Times radio for chart 1. The
		// listener fires only when the checked button changes, so checking QS in showSupplement
		// triggers the first load.
		rankRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == qsRankRadio.getId()) {
					presenter.loadRankChart(0);
				} else if (checkedId == timesRankRadio.getId()) {
					presenter.loadRankChart(1);
				}
			}
		});
	}

	// 初始化相关学校的监听器
	private void initCollegeListListener() {
		// Same pattern as the article list: presenter.openUniversity receives the row position in
		// the similar-colleges list.
		collegeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				presenter.openUniversity(position);
			}
		});
	}

	// 初始化学校介绍逻辑，了解详细介绍和点击隐藏
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int what = msg.what;
				if (what == MSG_UPDATE_LINE) {
					// Drops steps from a thread that expandText or collapseText has since
					// replaced, so two threads never fight over the max-lines value.
					if (msg.obj != scrollThread) {
						return;
					}
					int argLine = msg.arg1;
					// arg1 is the new max-lines value and arg2 the direction: 1 from expandText, 2
					// from collapseText. Any value other than 1 restores the collapsed link text.
					introduceTv.setMaxLines(argLine);
					introduceTv.postInvalidate();
					int action = msg.arg2;
					if (action == 1) {
						knowMoreTv.setText("点击隐藏");
					} else {
						knowMoreTv.setText("了解详细介绍");
					}
				} else if (what == MSG_LOG_CLICK) {
					// Shows the bottom favourite and share buttons with the scale-in animation.
					int controlPosition = msg.arg1;
					int ctlPosition = msg.arg2;
					showFloatingButtons();
					LogUtils.logVerboseWithTag(LOG_TAG, "---------马上要出现按钮了-->");
				}
			}
		};
	}

	/**
	 * Lets the header image draw under a translucent status bar. The pinned and transparent top
	 * bars get 12dp padding on every side, plus the status bar height on top, so their buttons sit
	 * below the status bar.
	 */
	private void adjustTopPadding() {
		StatusBarUtil.setTranslucentForImageView(this, 0, insideImageLayout);
		topLayout.setPadding(DensityUtil.dp2px(this, 12), DensityUtil.dp2px(this, 12) + StatusBarUtil.getStatusBarHeight(mContext),
				DensityUtil.dp2px(this, 12), DensityUtil.dp2px(this, 12));
		topTransparentLayout.setPadding(DensityUtil.dp2px(this, 12), DensityUtil.dp2px(this, 12) + StatusBarUtil.getStatusBarHeight(mContext),
				DensityUtil.dp2px(this, 12), DensityUtil.dp2px(this, 12));
	}

	///////////////////////////////////
	// 载入数据
	//////////////////////////////////

	/**
	 * 展开文本内容
	 */
	@SuppressLint("HandlerLeak")
	private void expandText() {
		// The previous thread stops at its next sleep, whose catch returns. Any step it still
		// manages to post is dropped by the handler's tag check.
		if (scrollThread != null) {
			scrollThread.interrupt();
		}
		scrollThread = new Thread() {
			@Override
			public void run() {
				int line = defaultLine;
				// Post-increment: with defaultLine 5 and lineNumber 8, the loop posts 6, 7, 8 and
				// 9, one every 20 ms, so expanding takes about 80 ms.
				while (line++ <= lineNumber) {
					Message msg = myHandler.obtainMessage(MSG_UPDATE_LINE);
					msg.arg1 = line;
					msg.arg2 = 1;
					// The tag the handler compares with scrollThread. It must be this thread so
					// that messages from replaced threads are ignored.
					msg.obj = this;
					myHandler.sendMessage(msg);
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
				super.run();
			}
		};
		scrollThread.start();
	}

	/**
	 * 收缩文本控件
	 */
	private void collapseText() {
		if (scrollThread != null) {
			scrollThread.interrupt();
		}
		scrollThread = new Thread() {
			@Override
			public void run() {
				int line = lineNumber;
				// Post-decrement: with lineNumber 8 and defaultLine 5, the loop posts 7, 6 and 5,
				// ending at the collapsed height chosen on pre-draw.
				while (line-- > defaultLine) {
					Message msg = myHandler.obtainMessage(MSG_UPDATE_LINE);
					msg.arg1 = line;
					msg.arg2 = 2;
					msg.obj = this;
					myHandler.sendMessage(msg);
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
				super.run();
			}
		};
		scrollThread.start();
	}

	/**
	 * 底部布局滑动动画
	 */
	private void slideBottomLayout(final boolean slideUp) {
		// getHeight is zero before the bar has been laid out; the slide then covers only the extra
		// 20 px.
		int height = bottomLayout.getHeight();
		// slideUp true moves the bar out: the animated value runs from 0 to minus (height + 20)
		// and the translation is its negation, so a 100 px bar moves down by 120 px. false swaps
		// startY and endY through previousLocation, replaying the last range backwards, for
		// example from -120 back to 0.
		if (slideUp) {
			startY = 0;
			endY = -height - 20;
		} else {
			previousLocation = startY;
			startY = endY;
			endY = previousLocation;
		}

		LogUtils.logVerboseWithTag(LOG_TAG, "----滚动的距离为--->" + startY + "---endY->" + endY + "-bottomtop-->" + bottomTop);

		ValueAnimator bottom = ValueAnimator.ofFloat(startY, endY).setDuration(500);
		bottom.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Reads the animated value through its string form and truncates it to int. The
				// minus sign turns the negative range into a downward translation.
				float f = Float.parseFloat(animation.getAnimatedValue().toString());
				int value = (int) f;
				ViewHelper.setTranslationY(bottomLayout, -value);
			}
		});
		bottom.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				// The bar is visible while the slide runs in either direction. onAnimationEnd then
				// leaves it INVISIBLE after a hide, which is the state onScroll tests to choose
				// the next slide.
				bottomLayout.setVisibility(View.VISIBLE);
				isBottomAnim = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				bottomLayout.setVisibility(slideUp ? View.INVISIBLE : View.VISIBLE);
				isBottomAnim = false;
			}
		});
		bottom.start();
	}

	// 设置相关的图标按钮显示和动画
	private void handleScroll(int x, int offsetY) {
		// The parameter named x carries the scroll position, stored in the scrollY field. offsetY
		// is the per-event change; its sign selects which of the two branches below may run.
		scrollY = x;
		LogUtils.logVerboseWithTag(LOG_TAG, "------scrollY------>" + scrollY + "--offsetY-->" + offsetY);
		int contentLayoutTop = contentLayout.getTop();
		// pt is the scroll position at which the content top reaches the bottom of the pinned bar.
		// Example: content top 600 and bar height 100 give pt 500.
		pt = contentLayoutTop - topLayout.getHeight();
		// 顶部透明按钮开始出现
		if (!isTopAnim && scrollY > pt && offsetY > 0 && favourTopButton.getVisibility() == View.INVISIBLE) {
			animatorSet = new AnimatorSet();
			isTopAnim = true;
			ObjectAnimator animator1 = ObjectAnimator.ofFloat(favourTopButton, "scaleX", 0.0f, 1.0f).setDuration(500);
			ObjectAnimator animator2 = ObjectAnimator.ofFloat(favourTopButton, "scaleY", 0.0f, 1.0f).setDuration(500);

			ObjectAnimator animator3 = ObjectAnimator.ofFloat(favourTopButton, "alpha", 0.0f, 1.0f).setDuration(200);
			ObjectAnimator shareAnimator1 = ObjectAnimator.ofFloat(shareTopButton, "scaleX", 0.0f, 1.0f).setDuration(500);
			ObjectAnimator shareAnimator2 = ObjectAnimator.ofFloat(shareTopButton, "scaleY", 0.0f, 1.0f).setDuration(500);

			ObjectAnimator shareAnimator3 = ObjectAnimator.ofFloat(shareTopButton, "alpha", 0.0f, 1.0f).setDuration(200);
			animatorSet.setInterpolator(new AccelerateInterpolator());
			animatorSet.addListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationStart(Animator animation) {
					isTopAnim = true;
					favourTopButton.setVisibility(View.VISIBLE);
					shareTopButton.setVisibility(View.VISIBLE);
					// Alpha is forced to 0 as the buttons become visible, so they start from
					// transparent rather than at full opacity before the alpha animator's first
					// frame.
					ViewHelper.setAlpha(favourTopButton, 0.0f);
					ViewHelper.setAlpha(shareTopButton, 0.0f);
					LogUtils.logVerboseWithTag(LOG_TAG, "----------topBtn开始出现了---->>>");
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					isTopAnim = false;
				}

				@Override
				public void onAnimationCancel(Animator animation) {}

				@Override
				public void onAnimationRepeat(Animator animation) {}
			});
			animatorSet.playTogether(animator1, animator2, animator3, shareAnimator1, shareAnimator2, shareAnimator3);
			animatorSet.start();
		}

		// 收缩顶部图标的动画，顶部透明按钮开始消失
		if (!isTopAnim && scrollY < contentLayoutTop && scrollY > pt && offsetY < 0 && favourTopButton.getVisibility() == View.VISIBLE) {
			animatorSet = new AnimatorSet();
			isTopAnim = true;
			ObjectAnimator animator1 = ObjectAnimator.ofFloat(favourTopButton, "scaleX", 1.0f, 0.0f).setDuration(500);
			ObjectAnimator animator2 = ObjectAnimator.ofFloat(favourTopButton, "scaleY", 1.0f, 0.0f).setDuration(500);

			ObjectAnimator animator3 = ObjectAnimator.ofFloat(favourTopButton, "alpha", 1.0f, 0.0f).setDuration(200);
			ObjectAnimator shareAnimator1 = ObjectAnimator.ofFloat(shareTopButton, "scaleX", 1.0f, 0.0f).setDuration(500);
			ObjectAnimator shareAnimator2 = ObjectAnimator.ofFloat(shareTopButton, "scaleY", 1.0f, 0.0f).setDuration(500);

			ObjectAnimator shareAnimator3 = ObjectAnimator.ofFloat(shareTopButton, "alpha", 1.0f, 0.0f).setDuration(200);
			animatorSet.setInterpolator(new AccelerateInterpolator());
			animatorSet.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
					isTopAnim = true;
					// 动画期间保持可见
					favourTopButton.setVisibility(View.VISIBLE);
					shareTopButton.setVisibility(View.VISIBLE);
					LogUtils.logVerboseWithTag(LOG_TAG, "----------topImage开始消失---->>>");
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					isTopAnim = false;
					// INVISIBLE at the end is the state the appear branch tests for, so the two
					// branches alternate.
					favourTopButton.setVisibility(View.INVISIBLE);
					shareTopButton.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationCancel(Animator animation) {}

				@Override
				public void onAnimationRepeat(Animator animation) {}
			});
			animatorSet.playTogether(animator1, animator2, animator3, shareAnimator1, shareAnimator2, shareAnimator3);
			animatorSet.start();
		}
		// The bottom-pair check always runs after the top-pair logic, using the same position and
		// offset.
		LogUtils.logTest("scrollY:" + scrollY + "    offsetY" + offsetY);
		// 判断何时显示底部按钮
		checkShowFloatingButtons(scrollY, offsetY);

	}

	// 初始化学校介绍TextView监听器
	private void initLineCountListener() {
		// The listener is attached to the introduction's tree observer and never removed. After
		// the first measurement it only returns true, so every frame still draws.
		ViewTreeObserver vto = introduceTv.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// Pre-draw runs before every frame. The flag makes the measurement and the
				// max-lines change happen only on the first pass that has introduction text laid out.
				if (!isLineCountCal && introduceTv.getLineCount() > 0 && !TextUtils.isEmpty(introduceTv.getText())) {
					// With 8 lines, defaultLine stays 5. With 3 lines it becomes 2, so one line is
					// hidden behind the expand link. With 1 line the inner branch is skipped and
					// max lines stays 5.
					lineNumber = introduceTv.getLineCount();
					if (lineNumber >= 2) {
						// 初始化学校介绍，如果行数大于五，设置显示五行
						if (lineNumber > defaultLine) {
							defaultLine = 5;
						} else {
							defaultLine = lineNumber - 1;
						}
					}
					introduceTv.setMaxLines(defaultLine);
					isLineCountCal = true;
				}
				return true;
			}
		});
	}

	/**
	 * 打开图片浏览页
	 */
	private void openImagePager(int position, List<String> imgList) {
		// Copies the list into a String array for the image_urls extra; image_index carries the
		// tapped position.
		String[] urls = new String[imgList.size()];
		for (int i = 0; i < imgList.size(); i++) {
			urls[i] = imgList.get(i);
		}
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls);
		intent.putExtra("image_index", position);
		startActivity(intent);

	}

	/**
	 * 点分割的tag图片
	 */
	private ImageView createTagDot() {

		// Each separator dot gets 15dp margins on both sides and is centered in its row.
		int margin = DensityUtil.dp2px(getApplicationContext(), 15);
		ImageView dot = new ImageView(this);
		dot.setBackgroundResource(R.drawable.ic_white_dot);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = margin;
		lp.rightMargin = margin;
		lp.gravity = Gravity.CENTER;
		dot.setLayoutParams(lp);
		return dot;
	}

	// 添加tag标签
	@SuppressLint("ResourceAsColor")
	private void addTagViews(CollegeBase model) {
		WindowManager wm = this.getWindowManager();

		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		final LinearLayout lineOne = new LinearLayout(mContext);
		lineOne.setOrientation(LinearLayout.HORIZONTAL);
		lineOne.setGravity(Gravity.CENTER);
		LinearLayout lineTwo = new LinearLayout(mContext);
		lineTwo.setOrientation(LinearLayout.HORIZONTAL);
		lineTwo.setGravity(Gravity.CENTER);

		// Removes itself on the first global layout, so tagReady becomes true on lineOne's first
		// layout pass.
		lineOne.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onGlobalLayout() {
				lineOne.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int screenWidth = lineOne.getWidth();
				int layoutWidth = lineOne.getWidth();
				if (layoutWidth >= screenWidth) {
					tagReady = true;
				}
			}
		});

		// 填入tag标签
		try {
			List<String> tags = model.getTags();

			// An empty tag list returns before either row is added, leaving collegeTagsLayout as
			// it is in the layout.
			if (tags.size() <= 0) {
				return;
			}

			// 按照最多5个tag显示
			if (tags.size() > 5) {
				// Keeps the first five tags: two go on the first row and up to three on the
				// second.
				tags = tags.subList(0, 5);
			}

			// 用于填入tag
			int childCount = tags.size();
			for (int i = 0; i < tags.size(); i++) {
				TextView tagView = new TextView(this);
				tagView.setTextColor(getResources().getColor(R.color.white));
				tagView.setText(tags.get(i));
				tagView.setTextSize(12);
				tagView.setTextAppearance(mContext, R.style.textview_shadow_style);
				// Tags 0 and 1 share the first row, with a dot after tag 0; the rest go on row two
				// with dots between them. Five tags A to E give "A • B" and "C • D • E".
				if (i < 2) {
					lineOne.addView(tagView);
					if (i != 1) {
						lineOne.addView(createTagDot());
					}
				} else {
					lineTwo.addView(tagView);
					if (i != childCount - 1) {
						lineTwo.addView(createTagDot());
					}
				}
			}
			// Both rows are added even when the second is empty, as with two tags.
			collegeTagsLayout.addView(lineOne);
			collegeTagsLayout.addView(lineTwo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 设置提示信息
	private void showMessage(View view, String str) {
		// Creates a short snackbar with white action text and hands it to showSnackbar, which also
		// recolors the message text.
		Snackbar toast = Snackbar.make(view, str, Snackbar.LENGTH_SHORT);
		toast.setActionTextColor(getResources().getColor(R.color.white));
		showSnackbar(toast);
	}

	/**
	 * 显示收藏分享按钮
	 */
	private void showFloatingButtons() {
		// Has no guard of its own; its callers, the handler and checkShowFloatingButtons, decide
		// when it runs. The start listener hides the top pair and shows the bottom pair, so only
		// one pair is visible at a time.
		animatorSet = new AnimatorSet();
		isnavigateAnim = true;
		ObjectAnimator animator1 = ObjectAnimator.ofFloat(favourButton, "scaleX", 0.0f, 1.0f).setDuration(500);
		ObjectAnimator animator2 = ObjectAnimator.ofFloat(favourButton, "scaleY", 0.0f, 1.0f).setDuration(500);

		ObjectAnimator shareAnimator1 = ObjectAnimator.ofFloat(shareButton, "scaleX", 0.0f, 1.0f).setDuration(500);
		ObjectAnimator shareAnimator2 = ObjectAnimator.ofFloat(shareButton, "scaleY", 0.0f, 1.0f).setDuration(500);
		animatorSet.setInterpolator(new AccelerateInterpolator());
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				isnavigateAnim = true;
				favourTopButton.setVisibility(View.INVISIBLE);
				shareTopButton.setVisibility(View.INVISIBLE);
				favourButton.setVisibility(View.VISIBLE);
				shareButton.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				isnavigateAnim = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
		animatorSet.playTogether(animator1, animator2, shareAnimator1, shareAnimator2);
		animatorSet.start();
	}

	/**
	 * 隐藏收藏按钮
	 */
	private void hideFloatingButtons(int y) {
		// Runs only past 10 px, with the bottom favourite visible and no bottom animation running.
		// It ends by setting both bottom buttons INVISIBLE, the state checkShowFloatingButtons
		// waits for.
		if (!isnavigateAnim && y > 10 && favourButton.getVisibility() == View.VISIBLE) {
			animatorSet = new AnimatorSet();
			isnavigateAnim = true;
			ObjectAnimator animator1 = ObjectAnimator.ofFloat(favourButton, "scaleX", 1.0f, 0.0f).setDuration(500);
			ObjectAnimator animator2 = ObjectAnimator.ofFloat(favourButton, "scaleY", 1.0f, 0.0f).setDuration(500);

			ObjectAnimator shareAnimator1 = ObjectAnimator.ofFloat(shareButton, "scaleX", 1.0f, 0.0f).setDuration(500);
			ObjectAnimator shareAnimator2 = ObjectAnimator.ofFloat(shareButton, "scaleY", 1.0f, 0.0f).setDuration(500);

			animatorSet.setInterpolator(new AccelerateInterpolator());
			animatorSet.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
					isnavigateAnim = true;
					favourTopButton.setVisibility(View.INVISIBLE);
					shareTopButton.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationEnd(Animator animation) {
					isnavigateAnim = false;
					favourButton.setVisibility(View.INVISIBLE);
					shareButton.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationCancel(Animator animation) {}

				@Override
				public void onAnimationRepeat(Animator animation) {}
			});
			animatorSet.playTogether(animator1, animator2, shareAnimator1, shareAnimator2);
			animatorSet.start();
		}
	}

	// 检查是否显示按钮
	private void checkShowFloatingButtons(int x, int scrollY) {
		// The second parameter receives offsetY despite its name. The bottom pair is shown when
		// the position is below pt + 100 (below 600 with pt 500), the offset is negative and the
		// bottom favourite is hidden.
		if (x < pt + 100 && scrollY < 0 && favourButton.getVisibility() == View.INVISIBLE) {
			showFloatingButtons();
		}
	}

	@Override
	public void showImages(ArrayList<String> images) {

		// An empty list leaves the gallery without an adapter.
		if (images.size() <= 0) {
			return;
		}

		final List<String> imgList = images;
		GalleryAdapter adapter = new GalleryAdapter(this, imgList);

		galleryView.setAdapter(adapter);

		adapter.setOnItemClickListener(new GalleryAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, String path) {

				// Maps the tapped path back to its index by equality. For duplicate paths the
				// first match wins, and 0 is used if nothing matches.
				int index = 0;
				for (int i = 0; i < images.size(); i++) {
					if (path.equals(imgList.get(i))) {
						index = i;
						break;
					}
				}
				try {
					openImagePager(index, imgList);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		});
	}

	// 学校详情信息
	@Override
	public void showCollege(CollegeBase model) {

		// 加载图片
		loadLogo(model);

		// 初始化收藏图标
		updateFavorite(model.isFavorited());

		// 设置学校简介
		final String introduction = model.getIntroduction();
		// Setting the text lets the pre-draw listener measure the introduction on the next frame.
		introduceTv.setText(introduction);
		// 学校名称
		collegeNameTv.setText(model.getName());
		collegeEnglishNameTv.setText(model.getOfficial_name());
		// 地理位置信息
		StringBuilder locationBuilder = new StringBuilder();
		// Joins the non-empty parts with " | ": country C, empty state and city X give "C | X".
		if (!TextUtils.isEmpty(model.getCountry())) {
			locationBuilder.append(model.getCountry());
		}
		if (!TextUtils.isEmpty(model.getState())) {
			locationBuilder.append(" | " + model.getState());
		}
		if (!TextUtils.isEmpty(model.getCity())) {
			locationBuilder.append(" | " + model.getCity());
		}
		locationTv.setText(locationBuilder);
		// 学校网站
		websiteTv.setText(model.getWebsite());
		// 获取qs排名
		String qsRank = model.getRanking_qs();
		String timesRank = model.getRanking_ti();

		// 设置times rank文字
		if (model.getCountry().equals("美国")) {
			timesRankDescTv.setText("TIMES排名");
			timesRankLabelTv.setText("TIMES排名");
		}
		// 设置QS和Times
		String qsResult = qsRank;
		String timesResult = timesRank;

		// A ranking of "99999" is replaced by the no_rank string, checked separately for QS and
		// Times.
		if (qsRank.equals("99999")) {
			qsResult = "" + getResources().getString(R.string.no_rank);
		}
		if (timesRank.equals("99999")) {
			timesResult = "" + getResources().getString(R.string.no_rank);
		}

		qsRankTv.setText(qsResult);
		timesRankTv.setText(timesResult);

		// 设置顶部名称
		topTitleTv.setText(model.getName());

		// 设置托福的要求
		try {
			// Any exception in this block, from either requirement, leaves tuofuTv as it was.
			ExamRequireEntity iBase = model.getIELTSRequirement();
			ExamRequireEntity tBase = model.getTOEFLRequirement();

			StringBuffer toeflBuffer = new StringBuffer();

			// "0.##" drops trailing zeros and keeps at most two decimals: 6.5 gives "6.5" and 90.0
			// gives "90". In each pair, the first value is the regular-degree total and the second
			// the master-degree total.
			String toefUndergraduate = new DecimalFormat("0.##").format(tBase.getRegular_degree_total());
			String toefRegular = new DecimalFormat("0.##").format(tBase.getMaster_degree_total());
			String ilstUndergradute = new DecimalFormat("0.##").format(iBase.getRegular_degree_total());
			String ilstRegular = new DecimalFormat("0.##").format(iBase.getMaster_degree_total());

			// 判断是否美国学校，以显示对应的托福或者雅思标签
			if (model.getCountry().equals("美国")) // 美国学校，显示托福
			{
				ieltsToeflNameTv.setText("托福");
				// 美国学校不加雅思要求
				if (tBase.getRegular_degree_total() > 0 && tBase.getMaster_degree_total() > 0) {
					toeflBuffer.append(toefUndergraduate);
					toeflBuffer.append(":");
					toeflBuffer.append(toefRegular);
				}

			} else // 非美国学校
			{
				ieltsToeflNameTv.setText("雅思");
				// Example: IELTS 6.5/7 with TOEFL 80/90 gives "6.5:7 / 80:90"; with IELTS missing,
				// the result is "80:90".
				if (iBase.getRegular_degree_total() > 0 && iBase.getMaster_degree_total() > 0) {
					toeflBuffer.append(ilstUndergradute);
					toeflBuffer.append(":");
					toeflBuffer.append(ilstRegular);
				}

				// For non-US schools, a TOEFL pair is appended after the IELTS pair, separated by
				// " / ", when both are present.
				if (tBase.getRegular_degree_total() > 0 && tBase.getMaster_degree_total() > 0) {
					if (toeflBuffer.length() > 0) {
						toeflBuffer.append(" / ");
					}
					toeflBuffer.append(toefUndergraduate);
					toeflBuffer.append(":");
					toeflBuffer.append(toefRegular);
				}
			}
			tuofuTv.setText(toeflBuffer.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// 学费
		float minPrice = model.getSchool_fee_floor();
		float maxPrice = model.getSchool_fee_limit();

		// 设置学费范围
		if ((minPrice <= 0) && (maxPrice <= 0)) {
			feeTv.setText("N/A-N/A");
		} else {
			String bottomPrice = new DecimalFormat("0.##").format(minPrice);
			String upperPrice = new DecimalFormat("0.##").format(maxPrice);
			feeTv.setText(bottomPrice + "~" + upperPrice);
		}

		// 就业率
		float employRate = model.getEmployment_rate() * 100;
		String employ = new DecimalFormat("0").format(employRate);

		// 添加到文本控件
		employRateTv.setText(employ + "%");
		try {
			// 留学生比例
			float foreignValue = model.getForeign_student_rate() * 100;
			String foreignStudent = new DecimalFormat("0").format(foreignValue);
			String localStudent = new DecimalFormat("0").format(100 - foreignValue);
			foreignTv.setText(localStudent + "%:" + foreignStudent + "%");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// 设置国家信息
		try {
			// Each of the three steps from here on swallows its own exceptions, so a failure in
			// one still lets the others run.
			setCountryInfo(model);
		} catch (Exception ex) {}

		// 添加tag标签
		try {
			addTagViews(model);
		} catch (Exception ex) {}

		// 设置ShareEntity;
		try {
			sharePopup.setShareEntity(presenter.buildShareEntity(model));
		} catch (Exception ex) {}
	}

	// 显示没有排名
	@Override
	public void showNoRankData() {
		noRankTv.setVisibility(View.VISIBLE);
	}

	// 设置收藏icon是否被收藏
	@Override
	public void updateFavorite(boolean isFavorite) {
		// Both buttons switch drawable together, so the top and bottom favourite icons always
		// agree.
		favourButton.setBackgroundResource(isFavorite ? R.drawable.like_press : R.drawable.like_normal);
		favourTopButton.setBackgroundResource(isFavorite ? R.drawable.like_top_press : R.drawable.like_top_normal);
	}

	// 设置国家信息
	private void setCountryInfo(CollegeBase collegeBase) {
		// 设置国家相关属性
		if (ukName.equals(collegeBase.getCountry())) {
			// The country is matched against resource strings for the UK and Australia and against
			// the usaResource literal for the US. Any other country leaves the flag image and the
			// fee description untouched.
			setCountryImage(0);
			String collegeYuan = "" + getResources().getText(R.string.pound);
			String feeStr = String.format(getResources().getString(R.string.fee_desc), collegeYuan);
			feeDescTv.setText(feeStr);

		} else if (australiaName.equals(collegeBase.getCountry())) {
			setCountryImage(1);
			// Australia shows only the QS radio: the Times radio and its divider are hidden, and
			// the Times rank text is ranking_ti formatted into star_text.
			verticalLine.setVisibility(View.GONE);
			timesRankRadio.setVisibility(View.GONE);
			qsRankRadio.setGravity(Gravity.CENTER);
			String aus = getResources().getString(R.string.star_text);
			String timeRank = String.format(aus, collegeBase.getRanking_ti());
			timesRankTv.setText(timeRank);
			String australia = "" + getResources().getText(R.string.AUD);
			String feeStr = String.format(getResources().getString(R.string.fee_desc), australia);
			feeDescTv.setText(feeStr);
		} else if (usaResource.equals(collegeBase.getCountry())) {
			setCountryImage(2);
			String usaYuan = "" + getResources().getText(R.string.USD);
			String feeStr = String.format(getResources().getString(R.string.fee_desc), usaYuan);
			feeDescTv.setText(feeStr);
		}
	}

	// 显示国家logo
	private void setCountryImage(int type) {
		// Codes 0, 1 and 2 are the ones setCountryInfo passes; any other value loads nothing.
		if (type == 0) {
			ImageLoader2.loadImage(R.drawable.college_uk, countryImg);
		} else if (type == 1) {
			ImageLoader2.loadImage(R.drawable.college_au, countryImg);
		} else if (type == 2) {
			ImageLoader2.loadImage(R.drawable.college_usa, countryImg);
		}

	}

	private void loadLogo(CollegeBase model) {
		// Memory and disk caching are off in options, and RGB_565 uses two bytes per pixel instead
		// of ARGB_8888's four.
		ImageLoader.getInstance().displayImage(model.getLogo(), collegeImg, options, new ImageLoadingListener() {
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				// 获取imageview中的图片bitmap
				Bitmap bmp = collegeImg.getDrawingCache();
				// Reads the view's drawing cache, enabled in initView, and writes it as share.png
				// under AppUtils.cachePath. A failure to save is printed and otherwise ignored.
				try {
					// 将图片存入指定路径
					BitmapSaveUtil.saveBitmap(AppUtils.cachePath, bmp, "share.png");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {}

			@Override
			public void onLoadingStarted(String arg0, View arg1) {}
		});
	}

	// 显示排名；
	@Override
	public void showRankChart(ArrayList<LineChartPoint> list) {
		if (list.size() >= 0) {
			// Hides the no-rank text, then hands the points to CollegeLineChart and draws the
			// chart.
			noRankTv.setVisibility(View.GONE);
			// 设置排名
			collegeLineChart.setPointList(list);
			collegeLineChart.showChart();
		}
	}

	@Override
	public void showRankNeighbours(List<RelatedUniversities> rankList) {
		// Shown here and hidden by showNoRankNeighbours; these two methods are the only places
		// that change its visibility.
		similarCollegeLayout.setVisibility(View.VISIBLE);
		// 设置相关学校信息
		UniversityAdapter uAdapter = new UniversityAdapter(this, rankList, null, 1);

		collegeListView.setAdapter(uAdapter);
	}

	// 设置学科；
	@Override
	public void showKeySubjects(ArrayList<String> subjectList) {
		if (subjectList.size() <= 0) {
			return;
		}
		// 热门学科
		final List<String> hotSubjects = subjectList;

		final LayoutInflater inflater = LayoutInflater.from(mContext);
		// 为 tagflowlayout 适配适配器
		hotSubjectLayout.setAdapter(new TagAdapter<String>(hotSubjects) {
			@Override
			public View getView(FlowLayout parent, int position, String hotSubject) {
				// Inflated with attachToRoot false, so adding the view is left to TagFlowLayout.
				// Style, text color and background are then applied per tag.
				TextView tv = (TextView) inflater.inflate(R.layout.tv, hotSubjectLayout, false);
				tv.setText(hotSubject);
				tv.setClickable(false);
				tv.setTextAppearance(mContext, R.style.textview_content);
				tv.setTextColor(getResources().getColor(R.color.skyblue));
				tv.setBackground(getResources().getDrawable(R.drawable.hot_subject_bg));
				return tv;
			}
		});
	}

	@Override
	public void showArticles(List<ArticleBriefEntity> articles) {
		// Paired with showNoArticles, which hides the same section.
		articleLayout.setVisibility(View.VISIBLE);
		ArticleAdapter articleAdapter = new ArticleAdapter(this, articles, 3);
		articleListView.setAdapter(articleAdapter);
	}

	// 显示没有文章列表;
	@Override
	public void showNoArticles() {
		articleLayout.setVisibility(View.GONE);
	}

	// 显示读取错误页面；
	@Override
	public void showLoadError() {
		// A ViewStub can inflate only once, so the null check limits inflation and listener setup
		// to the first error. Later calls only toast and finish.
		if (emptyViewStub == null) {
			// 获取Viewstub
			emptyViewStub = (ViewStub) findViewById(R.id.viewStupEmpty);
			// 加载ViewStub的布局
			View emptyLayout = emptyViewStub.inflate();
			// 获取emptyViewStub中的emptyView
			emptyView = (EmptyView) emptyLayout.findViewById(R.id.emptyView);
			emptyView.setShowText("" + getResources().getText(R.string.prompt_text));
			// 子view的监听器
			emptyView.addChildViewListener(this);
		}
		showToastMsg(mContext.getResources().getString(R.string.prompt_text));
		// finish runs straight after the toast, so the inflated empty view is never seen for long.
		// The exit transition is applied after finish.
		finish();
		AnimationUtil.transitionLeftToRight((Activity) mContext);
	}

	// 显示没有相关学校排名;
	@Override
	public void showNoRankNeighbours() {
		similarCollegeLayout.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(int scrollY, int offsetY) {
		// The top bar fades in once scrollY reaches cTop - topH, with alpha (topH - (cTop -
		// scrollY)) / topH. With cTop 600 and topH 100: 500 gives 0, 550 gives 0.5 and 600 gives
		// 1.
		int cTop = contentLayout.getTop();

		int topH = topLayout.getHeight();

		handleScroll(scrollY, offsetY);

		if (scrollY >= cTop - topH) {
			topLayout.setVisibility(View.VISIBLE);
			ViewHelper.setAlpha(topLayout, (float) (topH - (cTop - scrollY)) / topH);

		} else {
			topLayout.setVisibility(View.INVISIBLE);
		}

		// Parallax: the header moves up at half speed while scrollY is within twice its height.
		// Integer division means 301 gives -150.
		if (scrollY <= insideImageLayout.getHeight() * 2) {
			ViewHelper.setTranslationY(insideImageLayout, -scrollY / 2);
		}

		// Offsets beyond plus or minus pTop (20) slide the bottom bar. The visibility check plus
		// isBottomAnim make hide and show alternate.
		if (offsetY > pTop && bottomLayout.getVisibility() == View.VISIBLE && !isBottomAnim) {
			bottomTop = bottomLayout.getTop();

			slideBottomLayout(true);

		} else if (offsetY < -pTop && bottomLayout.getVisibility() == View.INVISIBLE && !isBottomAnim) {
			slideBottomLayout(false);
		}
	}

	@Override
	protected void preAttachEvent() {
		this.FullScreen(true, false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AnimationUtil.transitionLeftToRight(this);
		// Turns off the drawing cache enabled in initView and clears the logo image resource.
		collegeImg.setDrawingCacheEnabled(false);
		// 释放图片缓存Bitmap
		collegeImg.setImageResource(0);
	}

	@Override
	public void onClick(View v) {
		// Back arrows finish with a left-to-right transition. The favourite buttons toggle through
		// the presenter when logged in, and otherwise open HomePageActivity.
		switch (v.getId()) {
		case R.id.left_image:// 返回上一页
		case R.id.top_leftImg:
			finish();
			AnimationUtil.transitionLeftToRight(this);
			break;
		case R.id.favourImbtn: // 收藏
		case R.id.favourTopbtn:// 顶部收藏按钮
			if (isAppLogin()) {
				presenter.toggleFavorite();
			} else {
				// 登录页面
				intentActivity(HomePageActivity.class, null);
				AnimationUtil.enterFromBottom(this);
			}
			break;
		case R.id.shareBtn: // 分享
		case R.id.shareTopBtn:// 顶部分享按钮
			// 如果分享弹出框正在显示，关掉它
			if (sharePopup.isShowing()) {
				sharePopup.dismiss();
			} else {
				// 显示弹窗
				sharePopup.showAtLocation(scrollView, Gravity.BOTTOM, scrollView.getWidth() / 2, 0);
			}
			break;

		case R.id.knowMoreTv:// 了解详细介绍
			// gradientTv visibility holds the expanded/collapsed state: visible means collapsed.
			// The handler rewrites knowMoreTv on each step from arg2, matching the text set here.
			if (gradientTv.getVisibility() == View.VISIBLE) {
				gradientTv.setVisibility(View.INVISIBLE);
				// 展开文本
				expandText();
				knowMoreTv.setText("点击隐藏");
			} else {
				// 收缩文本
				collapseText();
				// 控件可见
				gradientTv.setVisibility(View.VISIBLE);
				knowMoreTv.setText("了解详细介绍");

			}
			break;
		case R.id.majorBtn:
			presenter.openLessonInfo();
			break;
		case R.id.testBtn: // 开始测评
			presenter.openEvaluate();
			break;
		case R.id.btn_apply_free: {
			String title = "" + mContext.getResources().getText(R.string.main_search_go);
			String adviceText = "" + mContext.getResources().getText(R.string.advice_write2);
			// The extra passed to WantToGoActivity is the advice text and the title joined by a
			// comma.
			String adviceWithTitle = adviceText + "," + title;
			intentActivity(WantToGoActivity.class, adviceWithTitle);
			AnimationUtil.transitionRightToLeft((Activity) mContext);
		}
			break;
		}
		// 重新加载
		if (emptyView != null && v == emptyView.getChildAt(0)) {
			presenter.loadCollegeDetail();
		}
	}

	// 显示Snackbar提示
	public void showSnackbar(Snackbar snackbar) {
		View view = snackbar.getView();
		if (view != null) {
			// Looks up the snackbar's message view by id and forces white text before showing it.
			TextView tv = (TextView) view.findViewById(com.lxj.xpopup.R.id.snackbar_text);
			tv.setTextColor(getResources().getColor(R.color.white));
		}
		snackbar.show();
	}

	@Override
	public void showCollegeById(int id) {
		if (isTestChecked) {
			return;
		}
		// The probability layout replaces the test button; the label comes from
		// presenter.getDifficultyLabel for the given id.
		passProbabilityLayout.setVisibility(View.VISIBLE);
		testButton.setVisibility(View.GONE);
		String probabilityStr = presenter.getDifficultyLabel(id);
		passProbabilityTv.setText(probabilityStr);
	}

	@Override
	public void showSupplement() {
		// Checking QS fires the radio listener, which loads chart 0, unless QS was already
		// checked.
		qsRankRadio.setChecked(true);
	}

	// 显示测评按钮，隐藏通过率
	public void showTestButton() {
		if (isTestChecked) {
			return;
		}
		passProbabilityLayout.setVisibility(View.GONE);
		testButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		// Does nothing unless showLoadError has inflated the stub.
		if (emptyViewStub != null) {
			emptyViewStub.setVisibility(View.GONE);
			emptyView.hide();
		}
	}

	// 刷新学校页面
	@Override
	public void refreshCollege(CollegeBase model) {
		// 判断学校是在美国或是新西兰就显示申请，反之，不显示;
		if (model.getCountry().equals("美国") || model.getCountry().equals("新西兰")) {
			showTestButton();
			passProbabilityLayout.setVisibility(View.GONE);
			majorButton.setVisibility(View.VISIBLE);
			testButton.setVisibility(View.GONE);
			applyFreeButton.setVisibility(View.VISIBLE);
			isTestChecked = true;
			return;
		}
		applyFreeButton.setVisibility(View.GONE);
	}

}
