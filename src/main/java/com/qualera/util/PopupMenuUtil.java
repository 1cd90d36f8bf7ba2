/*
 * Shows a full-screen chest menu in a PopupWindow: a pager of grids built from a string array and
 * numbered drawables, a banner fetched over the network, and an animated chest button. One shared
 * instance holds the window, views and callback. show2 builds a new window and views on each call,
 * stores the callback, shows the window and plays the open animation. Tapping the chest or any
 * grid item runs closeChest, which reports its rotation to the stored callback, slides the pager
 * down and calls dismiss 300 ms later; dismiss clears the window, views and callback. The banner
 * reply arrives asynchronously and is dropped if contentView has been cleared by then.
 */
package com.qualera.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;

import com.qualera.activity.R;
import com.qualera.activity.WebShowActivity;
import com.qualera.entity.PopupMenuItem;
import com.qualera.http.api.bean.NewBannerBean;
import com.qualera.main.utils.ImageLoader2;

import app.adapter.PopupMenuAdapter;
import app.adapter.ViewPagerAdapter;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.MiscService;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 百宝箱菜单
 */

public class PopupMenuUtil {
    private static final String TAG = "PopupMenuUtil";

    private PopupWindow popupWindow;
    private View contentView;
    private ViewPager viewPager;
    private ImageView chestImage;
    private ImageView bannerImage;
    private LinearLayout menuContainer;
    
    private List<PopupMenuItem> menuItems;
    /**
     * Y offsets for the open animation, set on the first createPopupWindow and kept for the life
     * of the instance. Only the first entry is converted from dp (110 dp); 60 and -30 are raw
     * pixels, so the pager starts low, overshoots upward and settles at 0.
     */
    private float[] translationValues = null;
    /**
     * Distance in px, 200 dp, that the pager slides down while closing. It is computed together
     * with translationValues, so it keeps the density of the first context used.
     */
    private int slideDistance=0;
    private float hiddenOffset=0;
    /**
     * Grid cells per pager page. Both the page count in initViews and the conversion from page
     * slot to list index in item clicks depend on it.
     */
    private int itemsPerPage = 8;
    /**
     * Set by show2 and cleared by dismiss. closeChest copies it into a local before its animation
     * starts.
     */
    private MenuAnimationCallback callback;

    /**
     * Receives the close animation's lifecycle events from closeChest; the open animation reports
     * nothing through it.
     */
    public interface MenuAnimationCallback{

        void onAnimationRepeat2();

        void onAnimationStart2();

        void onAnimationCancel2();

        void onAnimationEnd2();
    }

    /**
     * 实现单例的静态内部类
     */
    private static class PopupMenuHolder{

        /**
         * Created on the first getInstance call, because the JVM initializes the holder class
         * lazily and exactly once, so every caller shares one menu and its state.
         */
        public static PopupMenuUtil instance = new PopupMenuUtil();

    }

    /**
     * 获取实例
     * @return PopupMenuUtil
     */
    public static PopupMenuUtil getInstance(){

        return PopupMenuHolder.instance;

    }

    /**
     * 隐藏弹窗
     */
    public void dismiss() {

        // Clears the window, view and callback references after dismissing, so isShowing reports
        // false from then on. A window that exists but is not showing is left alone.
        if (popupWindow != null && popupWindow.isShowing()) {

            popupWindow.dismiss();

            popupWindow = null;
            contentView = null;
            viewPager = null;
            chestImage = null;
            bannerImage = null;
            callback = null;

        }

    }

    /**
     * 是否正在显示
     * @return boolean
     */
    public boolean isShowing() {

        // Null before the first show2 and after dismiss.
        if (popupWindow == null)

            return false;

        return popupWindow.isShowing();

    }


    /**
     * 显示百宝箱菜单
     */
    public void show2(Context context, View anchor, MenuAnimationCallback callback2) {

        // Replaces any earlier window and views with new ones built for this context, before the
        // showing check below.
        createPopupWindow(context);

        this.callback = callback2;

        if (popupWindow != null && !popupWindow.isShowing()) {

            // NO_GRAVITY with offsets 0,0 places the MATCH_PARENT window at the top left; the
            // anchor only supplies the window token.
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);

            // Rotates the chest and slides the pager in through translationValues, which
            // createPopupWindow has just ensured are set.
            openChest();

        }

    }

    /**
     * 创建弹窗
     *
     * @param context 上下文
     */
    private void createPopupWindow(Context context) {
        // Inflated with a null root, so the layout root's own size params are ignored; the
        // PopupWindow constructor below sizes it MATCH_PARENT both ways.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_menu, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A non-focusable popup does not take key events, so Back goes to the activity underneath
        // rather than closing this window.
        popupWindow.setFocusable(false);
        // With clipping off, the window may extend beyond the screen bounds instead of being kept
        // inside them.
        popupWindow.setClippingEnabled(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        hiddenOffset = dp2px(context, 32);
        // Only the first call computes these values, so a later context with another density
        // reuses the first results.
        if (translationValues == null) {
            slideDistance=dp2px(context,200);
            translationValues = new float[]{dp2px(context,110),60, -30,-30, 0};
        }
        initViews(context);
    }
    /**
     * dp转为px
     *
     * @param ctx 上下文
     * @param dp  dp值
     * @return px值
     */
    public static int  dp2px(Context ctx, float dp){
        // Adds 0.5 before the int cast to round positive values: 33 dp at density 1.5 gives 49.5 +
        // 0.5 = 50.0, cast to 50.
        final float scale = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 初始化视图
     *
     * @param context 上下文
     */
    private void initViews(Context context) {
        // Must run first, because the page count and every grid adapter read menuItems.
        loadMenuItems(context);
        chestImage = contentView.findViewById(R.id.popup_menu_close_btn);
        viewPager = contentView.findViewById(R.id.popup_menu_viewpager);
        // Listener 0 closes the chest; listener 1 on the pager only shows an index toast through
        // trackEvent.
        chestImage.setOnClickListener(new PopupClickListener(0, context));
        viewPager.setOnClickListener(new PopupClickListener(1, context));

        // 渲染数据
        LayoutInflater inflater = LayoutInflater.from(context);
        // Ceiling division: 11 items at 8 per page gives ceil(1.375) = 2 pages; an empty array
        // gives 0 pages and an empty pager.
        int totalPages = (int) Math.ceil(menuItems.size() * 1.0 / itemsPerPage);//向上取整
        List<View> data = new ArrayList<>();
        for (int i = 0; i < totalPages; i++) {
            GridView view = (GridView) inflater.inflate(R.layout.popup_menu_gridview, viewPager, false);
            // Each grid receives the whole list together with its page number and page size, and
            // the adapter decides which slice it shows.
            view.setAdapter(new PopupMenuAdapter(context, menuItems, i, itemsPerPage));
            data.add(view);

            // Copied into an effectively final local so that the lambda can capture this page's
            // number.
            final int page = i;
            view.setOnItemClickListener((parent, v, position, id) -> {
                // position counts from 0 within the page that was clicked; adding the page offset
                // gives the list index, so cases 0 to 4 are the first page's first five items.
                switch (position + page * itemsPerPage) {
                    case 0:
                        // Each case records the tap with its menu label; closeChest then runs
                        // after the switch for every case.
                        AppUtils.trackEvent(context, "chest", "超级导师");
                        ARouter.getInstance().build(ArouterPaths.PUBLIC_SUPERMASTER).navigation();
                        break;
                    case 1:
                        AppUtils.trackEvent(context, "chest", "留学购");
                        ARouter.getInstance().build(ArouterPaths.EMALL_INDEX).navigation();
                        break;
                    case 2:
                        AppUtils.trackEvent(context, "chest", "雅思评测");
                        ARouter.getInstance().build(ArouterPaths.IELTS_EXAM).navigation();
                        break;
                    case 3:
                        AppUtils.trackEvent(context, "chest", "职业评测");
                        // Opens a mini program through AppUtils with the id and page path given
                        // here, instead of an ARouter route.
                        AppUtils.launchMiniProgram(context, "MINI_PROGRAM_ID_PLACEHOLDER", "pages/index/index?source=exampleapp4");
                        break;
                    case 4:
                        // This slot only records the event; the menu still closes below.
                        AppUtils.trackEvent(context, "chest", "留学评测");
                        break;
                    default:
                        // Turns a slot on the page into a list index. Slot 6 on page 1
                        // gives 6 + 1 * 8 = 14.
                        int index = position + page * itemsPerPage;
                        Toast.makeText(context, menuItems.get(index).getTitle(), Toast.LENGTH_SHORT).show();
                }
                // Runs for every tapped item, including the default case, after that item's action
                // has started.
                closeChest(context);
            });
        }
        viewPager.setAdapter(new ViewPagerAdapter(data));
        // Starts the asynchronous banner request last, after the pager and chest views are set up.
        loadBanner(context);
    }

    private void loadMenuItems(Context context) {
        // The item count comes from this array; item i takes its icon from the drawable named
        // icon_bottom_popup_menu_i, so item 3 uses icon_bottom_popup_menu_3.
        String[] titles = context.getResources().getStringArray(R.array.popup_menu_items);
        menuItems = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // getIdentifier returns 0 when no drawable has that name, and the item is still added
            // with 0 as its icon.
            int resId = context.getResources().getIdentifier("icon_bottom_popup_menu_" + i, "drawable", context.getPackageName());
            menuItems.add(new PopupMenuItem(titles[i], resId));
        }
    }
    /**
     * 加载广告图
     * @param context 上下文
     */
    private void loadBanner(Context context) {
        bannerImage = contentView.findViewById(R.id.popup_menu_image);
        // Requests banners with the keys BOTTOM_MIDDLE and app. The reply arrives later, possibly
        // after the menu has been dismissed.
        RetrofitClient.getInstance().
                createService(MiscService.class).
                getBanners("BOTTOM_MIDDLE","app")
                .map(new ResultTransformer<>())
                .compose(RxTransformers.applyIoToMainObservable())
                .subscribeWith(new ApiObserver<NewBannerBean>() {
                    @Override
                    protected void onSuccess(NewBannerBean bean) {
                        // dismiss sets contentView to null, so a reply that arrives after the menu
                        // closed is dropped here.
                        if (contentView == null) {
                            return;
                        }

                        // With no items the banner card is hidden; from here on only the first
                        // item is used.
                        if (bean.getItems() == null || bean.getItems().isEmpty()){
                            contentView.findViewById(R.id.popup_menu_card).setVisibility(View.GONE);
                            return;
                        }
                        // An empty or null URL returns without touching the card, so the card
                        // keeps the visibility the layout gave it.
                        if(bean.getItems().get(0).getImages().getApp().getUrl()==null ||
                                bean.getItems().get(0).getImages().getApp().getUrl().isEmpty()){
                            return;
                        }

                        contentView.findViewById(R.id.popup_menu_card).setVisibility(View.VISIBLE);
                        ImageLoader2.loadImage(bannerImage, bean.getItems().get(0).getImages().getApp().getUrl());
                        // The click reads the target again at tap time from the captured bean.
                        bannerImage.setOnClickListener(v -> {
                            if(bean.getItems().get(0).getImages().getApp().getTarget()!=null){
                                Uri uri=Uri.parse(bean.getItems().get(0).getImages().getApp().getTarget());
                                String url=uri.toString();
                                String userName = uri.getPath();
                                String miniUsername=null;
                                // Targets containing myoffer_xcx open a mini program. When the
                                // target has "&", the name is read as a query parameter. Otherwise
                                // it is the text after the first "=" in the part after the last
                                // "?", and that query is cut from url: "p/x?myoffer_xcx=abc" gives
                                // name "abc" and url "p/x". A target without "?" or "=" there
                                // opens as a web page.
                                if(uri.toString().contains("myoffer_xcx")){
                                    if(uri.toString().contains("&")){
                                        miniUsername = uri.getQueryParameter("myoffer_xcx");
                                    }else{
                                        String [] urlContent= uri.toString().split("\\?");
                                        String [] idArray=urlContent[urlContent.length-1].split("=");
                                        if(idArray.length>1&&url.lastIndexOf("?")>=0){
                                            miniUsername=idArray[1];
                                            url=url.substring(0,url.lastIndexOf("?"));
                                        }
                                    }
                                }
                                // TextUtils.isEmpty also rejects an empty name, such as one read
                                // from a target like p?a=1&myoffer_xcx=, so that target opens as a
                                // web page.
                                if(miniUsername!=null&&!TextUtils.isEmpty(miniUsername)){
                                    // Receives url with its query cut off in the branch without
                                    // "&", or the whole target when the name came from a query
                                    // parameter.
                                    AppUtils.launchMiniProgram(context,miniUsername,url);
                                }else{
                                    try {
                                        if (bean.getItems().get(0).getImages().getApp().getTarget() != null) {
                                            // WebShowActivity receives the raw target as id and 0
                                            // as country_type.
                                            Intent webIntent = new Intent(context, WebShowActivity.class);
                                            webIntent.putExtra("id", bean.getItems().get(0).getImages().getApp().getTarget());
                                            webIntent.putExtra("country_type", 0);
                                            context.startActivity(webIntent);
                                            // The cast needs an Activity context. Any Throwable
                                            // from this cast or from startActivity is caught and
                                            // printed below.
                                            AnimationUtil.transitionRightToLeft(((Activity)context));
                                        }
                                    }catch (Throwable e){
                                        e.printStackTrace();
                                    }
                                }

                            }

                        });
                    }
                });

    }

    private void openChest() {

        // Turns the chest from 0 to 90 degrees; OvershootInterpolator swings it past 90 before it
        // settles, and closeChest starts from 90.
        ObjectAnimator openAnimator = ObjectAnimator.ofFloat(chestImage, "rotation", 0f, 90f);

        openAnimator.setDuration(300);

        openAnimator.setInterpolator(new OvershootInterpolator());

        openAnimator.start();

        // Runs for the same 300 ms as the rotation, and the pager's Y offset passes through every
        // value in translationValues.
        animateTranslateYValues(viewPager, 300, translationValues);

    }

    private void closeChest(Context context) {

        // chestImage is null after dismiss, so a close request arriving after dismissal does
        // nothing.
        if (chestImage != null) {
            AppUtils.trackEvent(context, "chest", "百宝箱关闭");
            // Copied before starting, since dismiss clears the callback field while these
            // listeners may still fire.
            final MenuAnimationCallback animCallback = callback;
            // Rotates back from 90 to 45 degrees, not to 0.
            ObjectAnimator closeAnimator = ObjectAnimator.ofFloat(chestImage, "rotation", 90f, 45f);

            closeAnimator.setDuration(300);

            closeAnimator.setInterpolator(new OvershootInterpolator());

            closeAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                    animCallback.onAnimationStart2();

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    animCallback.onAnimationEnd2();

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                    animCallback.onAnimationCancel2();

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                    animCallback.onAnimationRepeat2();

                }

            });

            closeAnimator.start();

            // Slides the pager from 0 down to slideDistance, 200 dp below its rest position.
            animateTranslateY(viewPager,300,slideDistance);

            // Delayed by the 300 ms both animations take, so the window closes as they finish;
            // dismiss then clears the views and the callback.
            chestImage.postDelayed(this::dismiss, 300);
        }
    }

    /**
     * An inner class, so each listener holds a reference to the util instance as well as the
     * Context it was given.
     */
    private class PopupClickListener implements View.OnClickListener {

        public int position;
        public Context context;

        public PopupClickListener(int position, Context context) {
            this.position = position;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            if (position == 0) {

                closeChest(context);

            } else {

                // position here is the listener's fixed tag, 1 for the pager, not a grid position.
                trackEvent("index=" + position);

            }

        }

    }

    private void trackEvent(String name) {

        // Shows the text as a short toast through ToastUtil; nothing else is recorded.
        ToastUtil.showShortToast(name);

    }

    /**
     * Always starts from 0, so a pager still offset by the open animation jumps to 0 before
     * sliding down.
     */
    private void animateTranslateY(View view, int durationTime,int distance){

        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, distance);

        translateYAnimator.setDuration(durationTime);

        translateYAnimator.start();

    }

    /**
     * With more than two values, ObjectAnimator spreads them as evenly spaced keyframes over the
     * duration.
     */
    private void animateTranslateYValues(View view, int durationTime,float[] distance){

        ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(view, "translationY",distance);

        translateYAnimator.setDuration(durationTime);

        translateYAnimator.start();

    }

    /**
     * The real display height minus the height in display metrics, for example 2400 − 2280 = 120
     * px. If the reflection below fails, the real height stays 0 and the result is negative.
     */
    private static int getNavigationBarHeight(Context context) {

        int realHeight = getRealScreenHeight(context);

        int height = getScreenHeight(context);

        return realHeight - height;

    }

    private static int getScreenHeight(Context context) {

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        return metrics.heightPixels;

    }

    private static int getRealScreenHeight(Context context) {

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();

        int realHeight = 0;

        try {

            // Calls Display.getRealMetrics through reflection. On any exception the stack trace is
            // printed and 0 is returned.
            Class class_ = Class.forName("android.view.Display");

            Method method_ = class_.getMethod("getRealMetrics", DisplayMetrics.class);

            method_.invoke(display, metrics);

            realHeight = metrics.heightPixels;

        } catch (Exception e) {

            e.printStackTrace();

        }
        return realHeight;

    }

}
