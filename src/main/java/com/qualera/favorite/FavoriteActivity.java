/*
 * Hosts four favorite lists as swipeable tabs. initView builds one FavoriteCategoryFragment per
 * title, passing the title's index as its category, and creates the pager adapter. initEvent then
 * attaches that adapter to the ViewPager and the TabLayout. The adapter hands out the prebuilt
 * fragments and titles by position, and each page selection tells the chosen fragment its position
 * so it can load its data lazily. Back closes the screen with a left-to-right transition.
 */
package com.qualera.favorite;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/usercenter/favorites")
public class FavoriteActivity extends BaseActivity {
    @BindView(R.id.titlebar_favorite_activity)
    TitleBar mTitlebarFavoriteActivity;
    @BindView(R.id.tab_layout_favorite)
    TabLayout mTabLayoutFavorite;
    @BindView(R.id.pager_favorite)
    ViewPager mPagerFavorite;

    /**
     * Tab labels. Their length sets both the page count and how many fragments are built, so
     * fragments and titles share indices 0 to 3.
     */
    private String[] titles;
    private List<FavoriteCategoryFragment> fragments = new ArrayList();
    private FavoritePagerAdapter pagerAdapter;

    private void closePage() {
        this.finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    private void setupViewPager() {
        this.mPagerFavorite.setAdapter(this.pagerAdapter);
        this.mTabLayoutFavorite.setupWithViewPager(this.mPagerFavorite);
        // A limit of 4 covers the three pages beside the current one, so all four fragments stay
        // alive once created and keep their loaded lists.
        this.mPagerFavorite.setOffscreenPageLimit(4);
        this.mPagerFavorite.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // getItem returns the fragment already held in the list rather than a new one, so
                // the cast and the selectPage call reach the live page.
                FavoriteCategoryFragment fragment = (FavoriteCategoryFragment)FavoriteActivity.this.pagerAdapter.getItem(position);
                fragment.selectPage(position);
            }
        });
    }

    @Override
    protected void initEvent() {
        // Relies on pagerAdapter built in initView; run before it, the pager would be given a null
        // adapter.
        this.setupViewPager();
    }

    @Override
    protected void initView() {
        this.mImmersionBar.titleBar(this.mTitlebarFavoriteActivity).init();
        this.titles = new String[]{"院校", "文章", "问答", "案例"};
        int j = 0;

        for(int length = this.titles.length; j < length; ++j) {
            // The loop index becomes the fragment's category, so tab 0 shows universities, 1
            // articles, 2 questions and 3 cases.
            FavoriteCategoryFragment fragment = FavoriteCategoryFragment.newInstance(j);
            this.fragments.add(fragment);
        }

        this.pagerAdapter = new FavoritePagerAdapter(this.getSupportFragmentManager());
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        this.closePage();
    }

    @Override
    protected void preAttachEvent() {
        this.FullScreen(true, false);
    }

    @Override
    protected int layoutId() {
        return R.layout.favorites;
    }

    @Override
    protected void logicEvent() {
    }

    private class FavoritePagerAdapter extends FragmentStatePagerAdapter {
        public FragmentManager fragmentManager;

        FavoritePagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragmentManager = fm;
        }

        @Override
        public int getCount() {
            return FavoriteActivity.this.titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Serves the fragment built in initView, so the pager never creates a second instance
            // for the same position.
            return FavoriteActivity.this.fragments.get(position);
        }

        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return FavoriteActivity.this.titles[position];
        }
    }
}
