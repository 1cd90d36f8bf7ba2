/*
 * Presenter for the home screen. init() puts the view into a loading state, then fetches topics,
 * promotions and hot colleges, caching each response in an internal file; the hot-college cache is
 * read first so the view can leave its loading state before the network answers. Pull-to-refresh
 * repeats those requests and adds the hot-search and new-message checks. A MessageReceiverManager
 * registered in startTask and unregistered in onStop posts to IndexHandler, which toggles banner
 * visibility; the same handler re-enables item clicks two seconds after each click. Callbacks
 * replace banners, topics and hotColleges wholesale, and the getters expose them.
 */
package app.home.index;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.common.MessageReceiverManager;
import app.mvp.view.WebBannerView;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.qualera.activity.ArticleActivity;
import com.qualera.activity.R;
import com.qualera.activity.TransformSmartMatchActivity;
import com.qualera.activity.WantToGoActivity;
import com.qualera.activity.WebShowActivity;
import com.qualera.circleviewpager.ImageCycleView;
import com.qualera.entity.IndexHotCollegeEntity;
import com.qualera.entity.IndexTopicsEntity;
import com.qualera.entity.WebEntity;
import com.qualera.main.activity.StudyAboardGuideActivity;
import com.qualera.main.studyabroadshop.activity.AbroadShopActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtil;
import com.qualera.util.DensityUtil;
import com.qualera.util.FileUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.NewMessageHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class IndexFragment extends BasePresenter {
    /**
     * Values of params[0] in onItemClick; 4 and 8 match no case there but still set the click
     * lock.
     */
    public static final int TYPE_WANT_TO_GO = 0;//我想去
    public static final int TYPE_STUDY_GUIDE = 1;//留学指导
    public static final int TYPE_SMART_MATCH = 2;//智能匹配
    public static final int TYPE_RANK = 3;//大学排名
    public static final int TYPE_RESERVED_4 = 4;//备用
    public static final int TYPE_ABROAD_SHOP = 5;//留学购物车
    public static final int TYPE_INFO_PAGE = 6;//最热信息
    public static final int TYPE_CATEGORY_PAGE = 9;//专业排序
    public static final int TYPE_ARTICLE = 7;//最热信息文章
    public static final int TYPE_RESERVED_8 = 8;//备用

    /**
     * Cleared after any click whose parameters parse, and set back only when the handler receives
     * message 153.
     */
    private boolean clickEnabled = true;
    /**
     * Last parsed promotions; onBannerClick indexes it by the clicked position, so it must be the
     * same list that was handed to the view.
     */
    private ArrayList<WebEntity> banners;
    private ArrayList<IndexHotCollegeEntity> hotColleges;
    private DisplayImageOptions displayOptions;
    private Handler handler;
    private ArrayList<IndexTopicsEntity> topics;
    private MessageReceiverManager messageReceiverManager;
    private WebBannerView indexView;

    public IndexFragment(@NonNull WebBannerView view) {
        super(view);

        this.indexView = view;
        // Images are cached in memory only, with no disc copies. RGB_565 uses 2 bytes per pixel
        // instead of 4 for ARGB_8888, and each load starts after a 100 ms delay.
        this.displayOptions = new DisplayImageOptions.Builder()
                .delayBeforeLoading(100)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        // The no-argument Handler binds to the constructing thread's Looper, so the presenter must
        // be built on a thread that has one.
        this.handler = new IndexHandler();
    }

    private void requestTopics() {
        ApiClient.getHotArticleTopics(new BaseCallback() {

            @Override
            public void onErrorWithMsg(Call call, Exception e, String errorMessage) {
                indexView.showToastMsg(errorMessage);
            }

            @Override
            public void onResponse(Call call, String response) {

                // Only a non-empty list is cached and triggers a height update; any parse or size
                // exception is printed and the callback ends.
                try {
                    Gson gson = new Gson();

                    topics = gson.fromJson(response, new TypeToken<List<IndexTopicsEntity>>() {
                    }.getType());

                    if (topics.size() != 0) {
                        FileUtil.writeInternalFile("index_topics", response, Context.MODE_PRIVATE);
                        updateBannerHeight();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the "hot" cache; when present it fills hotColleges and ends the loading state at once,
     * but a network request follows either way, so the cache only shortens the wait.
     */
    private void initHotColleges() {
        String data = FileUtil.readInternalFile("hot");
        if (!data.equals("")) {
            Gson gson = new Gson();
            this.hotColleges = gson.fromJson(data, new TypeToken<List<IndexHotCollegeEntity>>() {
            }.getType());
            LogUtils.logVerboseWithTag("IndexFragment", "初始化热门院校");
            this.indexView.hideBannerLoading();

            requestHotColleges();
        } else {
            requestHotColleges();
        }
    }

    private void loadTopics() {
        requestTopics();
    }

    private void loadPromotions() {
        requestPromotions();
    }

    /**
     * Wraps the list in a listener that routes clicks back to onBannerClick and loads images with
     * the shared displayOptions.
     */
    private void showBanners(ArrayList<WebEntity> banners) {
        ImageCycleView.BannerListener listener = new ImageCycleView.BannerListener() {
            @Override
            public void onImageClick(int position, View view) {
                onBannerClick(position);
            }

            @Override
            public void displayImage(String url, ImageView imageView) {
                ImageLoader.getInstance().displayImage(url, imageView, displayOptions);
            }
        };

        this.indexView.showBanners(banners, listener);
    }

    /**
     * The article string is passed on unchanged as the "params" extra; the cast requires context
     * to be an Activity.
     */
    private void openArticle(String article) {
        Intent i = new Intent(this.context, ArticleActivity.class);
        i.putExtra("params", article);
        this.context.startActivity(i);
        AnimationUtil.transitionRightToLeft((Activity) this.context);
    }

    /**
     * Hands the raw response to NewMessageHandler with the current receiver manager, which is null
     * until startTask has run.
     */
    private void loadConfig() {
        ApiClient.getHasNewMessage(new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                new NewMessageHandler(IndexFragment.this.indexView.getContext(), null, messageReceiverManager).handleResponse(response);
            }
        });
    }

    private void cancelTask() {
        if (messageReceiverManager != null) {
            messageReceiverManager.unregister();
        }
    }

    private void requestPromotions() {
        ApiClient.getIndexPromotions(new BaseCallback() {

            // Ending the refresh indicator here, outside onResponse, keeps it independent of
            // whether parsing succeeds.
            @Override
            public void onAfter() {
                indexView.finishRefresh();
            }

            @Override
            public void onResponse(Call call, String response) {

                try {
                    Gson gson = new Gson();

                    banners = gson.fromJson(response, new TypeToken<ArrayList<WebEntity>>() {
                    }.getType());
                    // Shown before the cache write, so the view updates even if writing the file
                    // throws.
                    showBanners(banners);

                    FileUtil.writeInternalFile("index_promotion", response, Context.MODE_PRIVATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike initHotColleges, this goes to the network only when the cache is empty.
     */
    private void loadHotCache() {
        String data = FileUtil.readInternalFile("hot");
        if (!data.equals("")) {
            Gson gson = new Gson();
            this.hotColleges = gson.fromJson(data, new TypeToken<List<IndexHotCollegeEntity>>() {
            }.getType());
            LogUtils.logVerboseWithTag("IndexFragment", "初始化热门院校");
            this.indexView.hideBannerLoading();
        } else {
            requestHotColleges();
        }
    }

    private void requestHotColleges() {
        ApiClient.getHotColleges(new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {

                try {
                    Gson gson = new Gson();
                    hotColleges = gson.fromJson(response, new TypeToken<List<IndexHotCollegeEntity>>() {
                    }.getType());

                    // The response is written and then re-read through loadHotCache, which parses
                    // the same JSON again; a second request is made only if the file reads back
                    // empty.
                    FileUtil.writeInternalFile("hot", response, Context.MODE_PRIVATE);
                    loadHotCache();
                    indexView.hideBannerLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stores the hot-search response under "index" without parsing it and returns the banner area
     * to its empty state.
     */
    public void requestIndex() {
        ApiClient.getHotSearch(new BaseCallback() {
            @Override
            public void onResponse(Call call, String response) {
                FileUtil.writeInternalFile("index", response, Context.MODE_PRIVATE);
                indexView.showBannerEmpty();
            }
        });
    }

    /**
     * Passes the position as "country_type" and tracks "banner_eng" for position 0 and
     * "banner_aus" otherwise, even when the entry is null. An out-of-range position throws inside
     * the try, so nothing opens and nothing is tracked.
     */
    public void onBannerClick(int position) {
        try {
            WebEntity entity = this.banners.get(position);
            if (entity != null) {
                Intent i = new Intent(this.context, WebShowActivity.class);
                i.putExtra("params", entity);
                i.putExtra("country_type", position);
                context.startActivity(i);
                AnimationUtil.transitionRightToLeft((Activity) context);
            }
            if (position == 0) {
                trackEvent("banner_eng");
            } else {
                trackEvent("banner_aus");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStop() {
        this.cancelTask();
    }

    /**
     * Only a pull from the top reloads. It fires five requests back to back, and only
     * requestPromotions ends the refresh indicator.
     */
    public void onPullToRefresh(PullToRefreshBase<MyScrollView> refreshView) {
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            requestTopics();
            requestPromotions();
            requestHotColleges();
            requestIndex();
            loadConfig();
        }
    }

    /**
     * Must run before onStop for the unregister in cancelTask to have any effect; the handler
     * passed here receives the receiver's messages.
     */
    public void startTask() {
        this.messageReceiverManager = new MessageReceiverManager(context, handler);
        messageReceiverManager.register();
    }

    /**
     * Height is half the screen width after a 20 dp margin. For a 1080 px screen where 20 dp is 60
     * px, the result is (1080 - 60) / 2 = 510 px. Returns early when there are no topics or no
     * context.
     */
    public void updateBannerHeight() {
        if (topics.size() == 0 || this.context == null) {
            return;
        }

        int height = (AppUtil.getInstance().screenWidth - DensityUtil.dp2px(this.context, 20.0F)) / 2;
        this.indexView.selectBanner(height);
    }

    /**
     * Looks the topic up by list position, so position must lie within topics; the view gets the
     * topic id with the literal type "7".
     */
    public void onTopicClick(View v, int position) {
        String topicId = topics.get(position).get_id();
        this.indexView.bindBannerViews(v, "7", topicId);
        this.trackEvent("hot_article");
    }

    @Override
    public void init() {
        // The view is put into empty, stopped-cycle, loading and progress states before any
        // request. startTask runs last, after the loads are started.
        this.indexView.showBannerEmpty();
        this.indexView.stopBannerCycle();
        this.indexView.showBannerLoading();
        this.indexView.showBannerProgress();
        this.loadTopics();
        this.initHotColleges();
        this.loadPromotions();
        this.startTask();
    }

    /**
     * params[0] must parse as an int and params[1] must exist, even for types that ignore it. Any
     * exception is logged and ends the call without setting the click lock.
     */
    public void onItemClick(String... params) {
        int type;
        String message;

        try {
            // A non-numeric params[0] throws NumberFormatException here, before the lock is
            // checked.
            type = Integer.valueOf(params[0]).intValue();
            message = params[1];
            LogUtils.logVerboseWithTag("aaaaa", "canClick" + clickEnabled);
            // While locked, the click is dropped and the lock timer is not restarted.
            if (!clickEnabled) {
                return;
            }
            switch (type) {
                case TYPE_WANT_TO_GO:
                    // Both resource strings are joined with a comma into the single parameter
                    // passed to WantToGoActivity.
                    String want_to_go_search = "" + context.getResources().getText(R.string.main_search_go);
                    String school_strings = "" + context.getResources().getText(R.string.advice_write2);

                    openPageWithParam(WantToGoActivity.class, school_strings + "," + want_to_go_search);
                    AnimationUtil.enterFromBottom((Activity) context);
                    break;
                case TYPE_STUDY_GUIDE:
                    StudyAboardGuideActivity.Companion.start(context);
                    break;
                case TYPE_ARTICLE:
                    openArticle(message);
                    break;
                case TYPE_SMART_MATCH:
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "indexfragment");
                    openPageWithBundle(TransformSmartMatchActivity.class, bundle);
                    AnimationUtil.transitionRightToLeft((Activity) context);
                    break;
                case TYPE_ABROAD_SHOP:
                    openPage(AbroadShopActivity.class);//跳转留学购物车
                    AnimationUtil.transitionRightToLeft((Activity) context);
                    break;
                case TYPE_CATEGORY_PAGE:
                    Intent categoryIntent = new Intent();
                    categoryIntent.setAction("com.qualera.activity.action.category.page");
                    context.sendBroadcast(categoryIntent);
                    break;
                case TYPE_INFO_PAGE:
                    Intent infoIntent = new Intent();
                    infoIntent.setAction("com.qualera.action.infopage");
                    context.sendBroadcast(infoIntent);
                    break;
                case TYPE_RANK:
                    Intent rankIntent = new Intent();
                    rankIntent.setAction("com.qualera.activity.action.category.page.rank");
                    context.sendBroadcast(rankIntent);
                    break;
            }
            // The lock applies after every parsed type, including unmatched ones; the delayed
            // message 153 clears it after 2000 ms.
            clickEnabled = false;
            handler.sendEmptyMessageDelayed(153, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public ArrayList<IndexHotCollegeEntity> getHotColleges() {
        return hotColleges;
    }

    public ArrayList<WebEntity> getPromotions() {
        return banners;
    }

    public List<IndexTopicsEntity> getTopics() {
        return topics;
    }

    /**
     * msg.what 0 re-runs initHotColleges, the receiver's two message codes show or hide the
     * banner, and 153 lifts the click lock.
     */
    private class IndexHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    initHotColleges();
                    break;
                case MessageReceiverManager.MSG_NEW_MESSAGE:
                    IndexFragment.this.indexView.setBannerVisible(true);
                    break;
                case MessageReceiverManager.MSG_NO_MESSAGE:
                    IndexFragment.this.indexView.setBannerVisible(false);
                    break;
                case 153:
                    clickEnabled = true;
                default:
                    break;
            }

        }
    }
}
