/*
 * Shows three category pages in a ViewPager, switched by a custom three-label tab strip placed in
 * the centre of the title bar. A cursor image slides under the selected label. The cursor's
 * picture is cropped from a cached bitmap of the strip's background image, so it shows the part of
 * that image behind the cursor. initView builds the title bar and pager, then the strip; a
 * pre-draw listener finishes setup once sizes are known, capturing the bitmap and attaching the
 * page listener that moves the cursor and recolours the labels. onDestroyView recycles the bitmap
 * and re-arms that setup.
 */
package com.qualera.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.view.ViewHelper;

import com.gyf.barlibrary.ImmersionBar;
import com.qualera.activity.R;
import com.qualera.activity.SearchActivity;
import com.qualera.base.BaseFragment;
import com.qualera.main.fragment.CategoryRankFragment;
import com.qualera.main.fragment.HotCityCategoryFragment;
import com.qualera.main.fragment.MajorCategoryFragment;
import com.qualera.util.AnimationUtil;
import com.qualera.util.LogUtils;
import com.qualera.view.SelectableRoundedImageView;
import com.qualera.view.TitleBar;

import java.util.List;

public class CategoryFragment extends BaseFragment implements View.OnClickListener {

    private TitleBar titleBar;
    private List<Fragment> fragmentList;
    private ViewPager viewPager;
    /**
     * Indexed by page number 0 to 2, so labels and pages line up by position.
     */
    private TextView[] tabTextViews = new TextView[3];

    private RelativeLayout tabContainer;
    private ImageView topLayoutImage;
    private TextView tabTextOne;
    private TextView tabTextTwo;
    private TextView tabTextThree;
    private LinearLayout tabLayout;
    private SelectableRoundedImageView cursorImage;
    /**
     * It stays false until a cursor slice is built, so the pre-draw listener repeats setup on each
     * frame until then.
     */
    private boolean cursorReady; //光标是否准备好
    /**
     * Left edge of tabContainer within its parent, captured in the pre-draw listener together with
     * cursorTop; the two form the origin for every crop of cachedTopBitmap.
     */
    private int cursorLeft;
    private int cursorTop;
    /**
     * Drawing cache of topLayoutImage, taken once sizes are known and recycled in onDestroyView;
     * while it is null, no cursor picture can be built.
     */
    private Bitmap cachedTopBitmap;
    /**
     * Static, so the selected index is shared by all instances and outlives the view;
     * onPageSelected reads it to dim the previous label.
     */
    public static int currentTab;

    /**
     * Crops a slice one third as wide as the container and as tall as it, starting at the given x.
     * The cursor picture therefore follows the cursor during a swipe. It returns null while the
     * container has no width or no bitmap has been captured.
     */
    private BitmapDrawable createCursorDrawable(int page, int cursorLeft) {
        int width = tabContainer.getWidth();
        if (width <= 0) {
            return null;
        }
        if (cachedTopBitmap == null) {
            return null;
        }

        Bitmap drawableBitmap;

        drawableBitmap = Bitmap.createBitmap(cachedTopBitmap, cursorLeft, cursorTop, tabContainer.getWidth() / 3, tabContainer.getHeight());

        return new BitmapDrawable(getResources(), drawableBitmap);
    }


    /**
     * Crops the slice behind tab 0, 1 or 2. Example: for a container 300px wide and 40px high at
     * left 10 and top 5, page 1 crops x = 10 + 100 = 110, y = 5, size 100×40. It returns null
     * under the same conditions as createCursorDrawable.
     */
    private BitmapDrawable sliceCursorDrawable(int page) {
        LogUtils.logVerboseWithTag("BitmapDrawable", "得到的宽度为----->" + tabContainer.getWidth());
        int width = tabContainer.getWidth();
        if (width <= 0) {
            return null;
        }
        if (cachedTopBitmap == null) {
            return null;
        }

        Bitmap drawableBitmap = null;
        switch (page) {
            case 0:
                drawableBitmap = Bitmap.createBitmap(cachedTopBitmap, cursorLeft, cursorTop, tabContainer.getWidth() / 3, tabContainer.getHeight());
                break;
            case 1:
                drawableBitmap = Bitmap.createBitmap(cachedTopBitmap, cursorLeft + tabContainer.getWidth() / 3, cursorTop, tabContainer.getWidth() / 3, tabContainer.getHeight());
                break;
            case 2:
                drawableBitmap = Bitmap.createBitmap(cachedTopBitmap, cursorLeft + (2 * tabContainer.getWidth()) / 3, cursorTop, tabContainer.getWidth() / 3, tabContainer.getHeight());
                break;
        }
        return new BitmapDrawable(getResources(), drawableBitmap);
    }

    @Override
    protected void initView(View view) {
        // All setup happens here and in the pre-draw listener; logic and initListener are left
        // empty.
        initContent(view);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_category;
    }

    @Override
    protected void logic() {

    }

    @Override
    protected void initListener() {

    }

    protected void initContent(View view) {
        View statusView = view.findViewById(R.id.status_view);
        // ImmersionBar is given statusView as the status bar placeholder, so the fragment's
        // content starts below the system status bar.
        ImmersionBar.with(this)
                .statusBarView(statusView)
                .init();
        titleBar = (TitleBar) view.findViewById(R.id.titlebar_category_fragment);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_category_fragment);
        FragmentManager manager = getFragmentManager();
        // titleBar must already be found, since initTabLayout ends by putting the tab strip into
        // its centre.
        initTabLayout(view);
        titleBar.setRightImageResource(R.drawable.icon_search_white);
        titleBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), SearchActivity.class);
                startActivity(i);
                // The context is cast to Activity for the transition, so this fragment must be
                // hosted directly by an Activity.
                AnimationUtil.transitionRightToLeft((Activity) getContext());
            }
        });
        titleBar.invisibleLeftIcon();
        // Page 0 is HotCityCategoryFragment, page 1 MajorCategoryFragment, and every other
        // position CategoryRankFragment, with getCount fixed at 3.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(manager) {
            // Both destroyItem overloads do nothing, so pages leaving the pager's offscreen range
            // stay attached instead of being removed.
            @Override
            public void destroyItem(View container, int position, Object object) {
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return new HotCityCategoryFragment();
                } else if (position == 1) {
                    return new MajorCategoryFragment();
                } else {
                    return new CategoryRankFragment();
                }
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return super.getPageTitle(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {

            }
        };
        viewPager.setAdapter(adapter);
        // Starts on page 0, which the pre-draw listener reads back into currentTab to highlight
        // its label.
        viewPager.setCurrentItem(0);
    }

    private void initTabLayout(View v) {
        // The strip is inflated without a parent; it enters the view hierarchy only through
        // titleBar.setCenterLayout at the end of this method.
        View tabLayout = View.inflate(getContext(), R.layout.category_tab_layout, null);

        tabContainer = (RelativeLayout) tabLayout.findViewById(R.id.tabChildLayout_tag_category_fragment);
        cursorImage = (SelectableRoundedImageView) tabLayout.findViewById(R.id.cursorImg_category_fragment);

        tabTextOne = (TextView) tabLayout.findViewById(R.id.text1);
        // text2 is resolved through com.lihang.R rather than the app's R; onClick uses the same
        // id, and the two must match for taps on this label to switch pages.
        tabTextTwo = (TextView) tabLayout.findViewById(com.lihang.R.id.text2);
        tabTextThree = (TextView) tabLayout.findViewById(R.id.text3);
        this.tabLayout = (LinearLayout) tabLayout.findViewById(R.id.linearlayout_tabLayout);
        topLayoutImage = tabLayout.findViewById(R.id.top_layout);
        tabTextViews[0] = tabTextOne;
        tabTextViews[1] = tabTextTwo;
        tabTextViews[2] = tabTextThree;
        // category_barTitle must hold at least three entries, one per label.
        String[] barTitles = getResources().getStringArray(R.array.category_barTitle);
        tabTextViews[0].setText(barTitles[0]);
        tabTextViews[1].setText(barTitles[1]);
        tabTextViews[2].setText(barTitles[2]);
        tabTextOne.setOnClickListener(this);
        tabTextTwo.setOnClickListener(this);
        tabTextThree.setOnClickListener(this);
        //先初始化加载一遍截取

        topLayoutImage.setDrawingCacheEnabled(true);
        // Measuring with UNSPECIFIED and laying out at the natural size gives topLayoutImage a
        // size before it is on screen, which getDrawingCache needs in order to return a bitmap.
        topLayoutImage.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        topLayoutImage.layout(0, 0, topLayoutImage.getMeasuredWidth(), topLayoutImage.getMeasuredHeight());

        // This runs before each draw of tabContainer; setup waits for it because widths and
        // positions are zero until layout has happened.
        tabContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!cursorReady) {
                    //ImageView的长度
                    float itemWidth = CategoryFragment.this.tabLayout.getWidth() / 3;
                    int imageHeight = CategoryFragment.this.tabLayout.getHeight();
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams((int) itemWidth, imageHeight);
                    cursorImage.setLayoutParams(linearLayoutParams);
                    // currentTab is static, so it is synced to the page the pager shows before
                    // highlighting.
                    currentTab = viewPager.getCurrentItem();
                    // Only the current label is set to white here; the others keep their layout
                    // colour until onPageSelected dims a label to white_half.
                    tabTextViews[currentTab].setTextColor(getResources().getColor(android.R.color.white));
                    // 设置viewpager界面监听
                    setPageChangeListener();
                    //得到ChildLayout的左边的坐标
                    cursorLeft = tabContainer.getLeft();
                    tabContainer.getRight();
                    tabContainer.getBottom();
                    cursorTop = tabContainer.getTop();
                    //获取顶部图片的绘图缓存
                    cachedTopBitmap = topLayoutImage.getDrawingCache();
                    // 设置光标图片
                    BitmapDrawable cursorDrawable = sliceCursorDrawable(0);
                    // If no slice can be built yet, cursorReady stays false and the next pre-draw
                    // retries the whole setup.
                    if (cursorDrawable != null) {
                        cursorImage.setImageDrawable(cursorDrawable);
                        cursorReady = true;
                    }
                }

                // Returning true lets the current draw go ahead whether or not setup finished.
                return true;
            }
        });
        titleBar.setCenterLayout(tabLayout);
    }

    @Override
    public void onClick(View v) {
        // Clicks only change the page; the page change listener then moves the cursor and
        // recolours the labels, so taps and swipes share one path.
        switch (v.getId()) {
            case R.id.text1:
                viewPager.setCurrentItem(0);
                break;
            case com.lihang.R.id.text2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.text3:
                viewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    // viewpager界面滑动监听
    private void setPageChangeListener() {
        // setOnPageChangeListener replaces any earlier listener; it is attached during pre-draw
        // setup, so label colours stay unchanged before that first setup pass.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int arg2) {
                //移动视图
                float moveX = tabLayout.getWidth() * ((position + positionOffset) / 3);
                ViewHelper.setTranslationX(cursorImage, moveX);
                // When no slice can be built, the cursor still moves but keeps its previous
                // picture.
                BitmapDrawable drawable = createCursorDrawable(position + 1, cursorLeft + (int) moveX);
                if (drawable != null) {
                    cursorImage.setImageDrawable(drawable);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // currentTab still holds the previous page at this point, so its label is dimmed
                // before the index is updated.
                tabTextViews[currentTab].setTextColor(getResources().getColor(R.color.white_half));
                currentTab = position;
                tabTextViews[position].setTextColor(getResources().getColor(android.R.color.white));
            }
        });
    }

    /**
     * 改变viewpager中的当前的界面
     */
    public void setCurrentPage(int position) {
        // viewPager is assigned only in initContent, so calls made before the view exists are
        // ignored.
        if (viewPager != null)
            viewPager.setCurrentItem(position);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting cursorReady makes the listener on a recreated view capture a fresh bitmap; the
        // old bitmap is recycled to free its pixels.
        cursorReady = false;
        if (cachedTopBitmap != null && !cachedTopBitmap.isRecycled()) {
            cachedTopBitmap.recycle();
            cachedTopBitmap = null;
        }
    }
}
