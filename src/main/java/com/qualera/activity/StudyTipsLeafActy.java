/*
 * Shows one tips category: a cover image with an overlapping header card, then a tappable row for
 * each article in the category. The category arrives as a serialized TipsTreeEntity extra in
 * logicEvent, and populateLeaves inflates one row per article. A one-time pre-draw pass places the
 * header, title and card bar relative to the measured image height. Scrolling fades in a top bar
 * once the header card nears it. Tapping a row plays a short press animation, and when it ends the
 * row's id decides where to go next.
 */
package com.qualera.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import com.qualera.base.BaseActivity;
import com.qualera.base.MyApplication;
import com.qualera.entity.TipsLeafEntity;
import com.qualera.entity.TipsSubEntity;
import com.qualera.entity.TipsTreeEntity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtil;
import com.qualera.util.LogUtils;
import com.qualera.view.MyScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class StudyTipsLeafActy extends BaseActivity implements View.OnClickListener,
		MyScrollView.OnScrollListener {
	/**
	 * Intent extra key for an int country tag, read in logicEvent with a default of 0 when absent.
	 */
	public static final String countryTagsKey = "country_tags";
	private RelativeLayout topLayout;
	private ImageView topImage;
	private TextView headTitleView, headDescView, titleView, topBarTextView;
	private ImageButton leftButton, rightButton;
	private LinearLayout headLayout;
	private LinearLayout listLayout;
	/**
	 * Set after the first pre-draw layout pass so the margins are computed only once, not on every
	 * frame.
	 */
	private boolean layoutAdjusted;
	private TipsTreeEntity treeEntity;
	private List<TipsLeafEntity> leafEntities;
	private View cardBarView;
	private RelativeLayout topBarLayout;
	private MyScrollView scrollView;
	private int countryTag;

	@Override
	protected int layoutId() {
		return R.layout.study_apply;
	}

	@Override
	protected void initEvent() {
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		topLayout = (RelativeLayout) findViewById(R.id.topRelativeLayout);
		listLayout = (LinearLayout) findViewById(R.id.listviewLayout);
		headLayout = (LinearLayout) findViewById(R.id.headviewLayout);
		headTitleView = (TextView) findViewById(R.id.head_titleTv);
		headDescView = (TextView) findViewById(R.id.head_desc_tv);
		titleView = (TextView) findViewById(R.id.titleTv);
		leftButton = (ImageButton) findViewById(R.id.top_leftImg);
		topImage = (ImageView) findViewById(R.id.topimageview);
		cardBarView = findViewById(R.id.cardbar_view);
		topBarLayout = (RelativeLayout) findViewById(R.id.topbarLayout);
		topBarTextView = (TextView) findViewById(R.id.topbarTv);
		rightButton = (ImageButton) findViewById(R.id.top_imageButton);
		scrollView = (MyScrollView) findViewById(R.id.scrollview);
		scrollView.setOnScrollListener(this);
		int width = AppUtil.getInstance().screenWidth;
		// The cover takes the full screen width and 7/24 of the screen height, e.g. a 1920 px tall
		// screen gives 1920 * 7 / 24 = 560 px.
		int height = AppUtil.getInstance().screenHeight * 7 / 24;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = height;

		// Header and title positions depend on measured heights, which are only known at draw
		// time, so they are set in a pre-draw listener.
		setupImageLayoutOnPreDraw();
	}

	@Override
	public void keyBackEvent() {
		super.keyBackEvent();
		exitActivity();
	}

	@Override
	protected void logicEvent() {
		try {
			// Any exception while reading or binding the category is caught and ignored below,
			// leaving the screen as far as it got.
			treeEntity = (TipsTreeEntity) getIntent().getSerializableExtra("params");
			countryTag = getIntent().getIntExtra(countryTagsKey,0);
			// Without a category there is nothing to show, so the screen closes at once.
			if (treeEntity == null) {
				exitActivity();
				return;
			}
			ImageLoader.getInstance().displayImage(treeEntity.getCover(), topImage);
			final TipsSubEntity tipsSubEntity = treeEntity.getTip();
			if (tipsSubEntity != null) {
				headTitleView.setText(tipsSubEntity.getTitle());
				headDescView.setText(tipsSubEntity.getContent());
			}
			titleView.setText(treeEntity.getTitle());
			topBarTextView.setText(treeEntity.getTitle());
			if (treeEntity != null) {
				leafEntities = treeEntity.getArticles();
				populateLeaves();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.top_imageButton:
		case R.id.top_leftImg:
			exitActivity();
			break;
		}
	}

	@Override
	protected void preAttachEvent() {
		FullScreen(true, true);
	}

	private void populateLeaves() {
		// Clearing first means a second call replaces the rows instead of appending duplicates.
		listLayout.removeAllViews();
		for (int i = 0; i < leafEntities.size(); i++) {
			View view = LayoutInflater.from(StudyTipsLeafActy.this).inflate(R.layout.tips_leaf, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.logoimg);
			TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
			TextView subTitleTv = (TextView) view.findViewById(R.id.subTitleTv);
			TipsLeafEntity entity = leafEntities.get(i);
			ImageLoader.getInstance().displayImage(entity.getLogo(), imageView);
			titleTv.setText(entity.getTitle());
			subTitleTv.setText(entity.getDescription());
			// The loop index is passed by value so each row's listener keeps its own position into
			// leafEntities.
			setItemClickListener(view, i);
			listLayout.addView(view);
		}
	}

	private void setupImageLayoutOnPreDraw() {
		topImage.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					@Override
					public boolean onPreDraw() {
						// The listener stays registered, so this guard makes the adjustment run
						// only on the first draw.
						if (!layoutAdjusted) {
							int imageTop = topImage.getHeight();
							// Pulls the header up by half its height so it straddles the cover's
							// bottom edge, e.g. a 560 px image and 200 px header give a top margin
							// of 460.
							int headTopMargin = imageTop - headLayout.getHeight() / 2;
							LogUtils.logVerboseWithTag("initWidget","----imageTop-->" + imageTop);
							RelativeLayout.LayoutParams headParam = (RelativeLayout.LayoutParams) headLayout.getLayoutParams();
							headParam.topMargin = headTopMargin;
							headLayout.setLayoutParams(headParam);
							int titleHeight = titleView.getHeight();
							((RelativeLayout.LayoutParams) titleView.getLayoutParams()).topMargin = imageTop / 2 - titleHeight;
							RelativeLayout.LayoutParams carParams = (RelativeLayout.LayoutParams) cardBarView
									.getLayoutParams();
							// The card bar is two thirds of the header height, using integer
							// division (200 * 2 / 3 = 133), and starts at the cover's bottom edge.
							carParams.height = headLayout.getHeight() * 2 / 3;
							carParams.topMargin = imageTop;
							layoutAdjusted = true;
						}
						// Returning true lets the current frame draw normally.
						return true;
					}
				});
	}

	private void setItemClickListener(View view, final int position) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				animateAndNavigate(view, position);
			}
		});
	}

	@SuppressLint("NewApi")
	private void animateAndNavigate(View animTarget, final int position) {
		// Scales the row to 90% and back on both axes over 100 ms, played together as a tap
		// effect.
		ObjectAnimator xScale = ObjectAnimator.ofFloat(animTarget, "scaleX", 1F, 0.9F, 1F);
		ObjectAnimator yScale = ObjectAnimator.ofFloat(animTarget, "scaleY", 1F, 0.9F, 1F);
		xScale.setDuration(100);
		yScale.setDuration(100);
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationRepeat(Animator animation) {
			}

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Navigation waits for the animation to end, so the press effect is seen before
				// leaving. The article's id picks a special case or else opens the article.
				String path = leafEntities.get(position).get_id();
				// For this id, a logged-in user stays here; otherwise the home page opens with a
				// bottom entry animation.
				if (path.equals("recommendations")) {
					//需要登录
					if(!MyApplication.getInstance().isLogin()){
						intentActivity(HomePageActivity.class,null);
						AnimationUtil.enterFromBottom(StudyTipsLeafActy.this);
					}
				} else if (path.equals("ranks")) {
					if(countryTag!=0){
					}
				} else if (path.equals("application")) {
					// Closes this screen and broadcasts a finish action, which other screens
					// registered for it can use to close as well.
					exitActivity();
					Intent intent = new Intent();
					intent.setAction("com.qualera.action.finish");
					sendBroadcast(intent);
				} else {
					// Any other id is treated as an article and handed to ArticleActivity.
					intentActivity(ArticleActivity.class, path);
					AnimationUtil.transitionRightToLeft(StudyTipsLeafActy.this);
				}
			}
		});
		animatorSet.playTogether(xScale, yScale);
		animatorSet.start();
	}

	private void exitActivity() {
		finish();
		// The left-to-right transition is applied after finish so the closing screen slides out.
		AnimationUtil.transitionLeftToRight(StudyTipsLeafActy.this);
	}

	/**
	 * Starts the given screen with the int position under the "params" key.
	 */
	public void startActivityWithParams(Class<?> cls, int position) {
		Intent intent = new Intent(StudyTipsLeafActy.this, cls);
		intent.putExtra("params", position);
		startActivity(intent);
	}

	// Shows the top bar once the header card reaches it, fading it in by the overlap
	@Override
	public void onScroll(int scrollX, int scrollY) {
		int cardTop = headLayout.getTop();
		int bottom = topBarLayout.getHeight();
		int left = titleView.getLeft();
		int tvLeft = topBarTextView.getLeft();
		if (scrollY >= (cardTop - bottom )) {
			topBarLayout.setVisibility(View.VISIBLE);
			// Alpha is the part of the bar height the card has crossed, e.g. card top 600, bar
			// 120: visible from scrollY 480, and at 540 alpha is (120 - 60) / 120 = 0.5.
			ViewHelper.setAlpha(topBarLayout, ((float) bottom - (float)(cardTop - scrollY)) / (float) bottom);
		} else {
			topBarLayout.setVisibility(View.INVISIBLE);
		}
	}
}
