/*
 * Presenter for an article list with a banner pager and a row of category buttons. init() loads
 * banners from the "info_viewpager" cache or the network, selects the first button label, reads
 * cached articles from "info_listview" and then requests fresh ones for that button and the
 * current category. Responses for the first button in category 0 rewrite the article cache, and
 * the loadState bitmask decides whether a connection failure shows as an error. A
 * MessageReceiverManager posts to the handler, which toggles article visibility or reloads on
 * MSG_RELOAD.
 */
package app.home.index;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.common.MessageReceiverManager;
import app.mvp.view.ArticleListView;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.activity.R;
import com.qualera.collegeInfo.bean.ArticleBriefEntity;
import com.qualera.entity.WebEntity;
import com.qualera.util.FileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoFragment extends BasePresenter {
    /**
     * Set from the cache or through setArticles; network results in requestArticles go straight to
     * the view and are not stored here.
     */
    private List<ArticleBriefEntity> articles;
    private ArrayList<WebEntity> banners;
    private MessageReceiverManager task;
    private ArticleListView infoView;

    /**
     * Sent with every article request; results are cached only while it is 0, its default.
     */
    private int category;
    private ArrayList<String> buttonMessages;
    private Handler handler;

    /**
     * loadState is a bitmask that starts at 3 (binary 11). With no cached articles it becomes 3 &
     * 1 = 1, and a connection failure then gives 1 & 2 = 0, which shows the error. With a cache, a
     * failure gives 3 & 2 = 2 and no error. Success resets the value to 3.
     */
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;
    /**
     * Handled by the handler, which re-runs loadCachedArticles and so issues a fresh request.
     */
    private static final int MSG_RELOAD = 4;
    private int loadState = STATE_SUCCESS;

    private String[] buttonMessageArray;
    private String selectedButton;
    private int pageSize;

    public InfoFragment(ArticleListView view) {
        super(view);
        infoView = view;
        pageSize = 20;
    }

    private void cancelTask() {
        if (task != null) {
            task.unregister();
        }
    }

    /**
     * The first label becomes the default selection, and requestArticles compares against
     * buttonMessageArray[0]. The array must therefore be non-empty and loaded before any article
     * response arrives.
     */
    private void initButtons() {
        this.buttonMessageArray = context.getResources().getStringArray(R.array.info_btn_message);
        buttonMessages = new ArrayList<String>(Arrays.asList(buttonMessageArray));

        selectedButton = buttonMessageArray[0];
        infoView.refreshArticles();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_RELOAD:
                        loadCachedArticles();
                        break;
                    case MessageReceiverManager.MSG_NEW_MESSAGE:
                        infoView.setArticlesVisible(true);
                        break;
                    case MessageReceiverManager.MSG_NO_MESSAGE:
                        infoView.setArticlesVisible(false);
                        break;
                }
            }
        };
    }

    /**
     * Cached banners are shown without a network refresh; only an empty cache triggers a request,
     * while requestBanners always sends one.
     */
    private void loadBanners() {
        String bannerJson = FileUtil.readInternalFile("info_viewpager");
        if (!bannerJson.equals("")) {
            try {
                Gson gson = new Gson();
                ArrayList<WebEntity> cachedBanners = gson.fromJson(bannerJson, new TypeToken<ArrayList<WebEntity>>() {
                }.getType());
                this.banners = cachedBanners;
                infoView.showWebEntries(banners);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ApiClient.getIndexPromotions(new BannerCallback());
        }
    }

    /**
     * Parses the cache into the field and hides the loading view; the request for selectedButton
     * runs with or without a cache, so initButtons must have set it first.
     */
    private void loadCachedArticles() {
        String data = FileUtil.readInternalFile("info_listview");
        if (!data.equals("")) {
            Gson gson = new Gson();
            this.articles = gson.fromJson(data, new TypeToken<List<ArticleBriefEntity>>() {
            }.getType());
            infoView.hideArticlesLoading();
        } else {
            loadState &= 1;
        }
        requestArticles(selectedButton);
    }

    public void cancelRequest() {
        cancelTask();
    }

    public void startTask() {
        this.task = new MessageReceiverManager(context, handler);
        task.register();
    }

    public void requestBanners() {
        ApiClient.getIndexPromotions(new BannerCallback());
    }

    public void setArticles(List<ArticleBriefEntity> article) {
        this.articles = article;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Maps indexes 0 to 5 to tracking event names; any other index tracks the empty string.
     */
    public void onButtonClick(int index) {
        String eventName = "";
        try {
            switch (index) {
                case 0:
                    eventName = "info_lxsh";
                    break;
                case 1:
                    eventName = "info_lxsq";
                    break;
                case 2:
                    eventName = "info_lxfy";
                    break;
                case 3:
                    eventName = "info_lxks";
                    break;
                case 4:
                    eventName = "info_lxxw";
                    break;
                case 5:
                    eventName = "info_lxqz";
            }

            this.trackEvent(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStop() {
    }

    @Override
    public void init() {
        loadBanners();
        initButtons();
        loadCachedArticles();
        initHandler();
        onStop();
        startTask();
    }

    public List<ArticleBriefEntity> getArticles() {
        return articles;
    }

    public ArrayList<String> getButtonMessages() {
        return buttonMessages;
    }

    public int getCategory() {
        return category;
    }

    public ArrayList<WebEntity> getBanners() {
        return banners;
    }

    public void requestArticles(String button) {
        ApiClient.getArticles(button, this.category, pageSize, new BaseCallback() {
            @Override
            public void onAfter() {
                // Both onAfter and onResponse put the list into its empty state before any results
                // are shown.
                infoView.showArticlesEmpty();
            }

            @Override
            public void onConnectException(Call call, Exception e) {
                super.onConnectException(call, e);
                loadState &= STATE_FAILED;
                if (loadState == 0) {
                    infoView.showArticlesError();
                }
            }

            @Override
            public void onResponse(Call call, String response) {
                infoView.showArticlesEmpty();
                try {
                    JSONObject json = new JSONObject(response);
                    String articleJson = json.getString("articles");
                    Gson gson = new Gson();
                    List<ArticleBriefEntity> art = gson.fromJson(articleJson, new TypeToken<List<ArticleBriefEntity>>() {
                    }.getType());
                    // A null list, or one the view reports it already has, is dropped before
                    // caching, and loadState is then not reset.
                    if (art == null) return;
                    if (infoView.hasArticles(art)) return;
                    // The cache holds only results for the default button and category 0, which
                    // loadCachedArticles later restores.
                    if (button.equals(buttonMessageArray[0])
                            && category == 0) {
                        FileUtil.writeInternalFile("info_listview", articleJson, Context.MODE_PRIVATE);
                    }

                    infoView.showArticles(art);
                    infoView.showArticlesLoading();

                    // Re-arming both bits means a later failure with a cache present will not show
                    // the error view.
                    loadState = STATE_SUCCESS;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shared by loadBanners and requestBanners. Connection failures are ignored; a successful
     * response replaces banners, updates the view and rewrites the "info_viewpager" cache that
     * loadBanners reads.
     */
    private class BannerCallback extends BaseCallback {
        @Override
        public void onConnectException(Call call, Exception e) {
        }

        @Override
        public void onResponse(Call call, String response) {

            try {
                Gson gson = new Gson();
                ArrayList<WebEntity> banners = gson.fromJson(response, new TypeToken<ArrayList<WebEntity>>() {
                }.getType());
                InfoFragment.this.banners = banners;
                infoView.showWebEntries(InfoFragment.this.banners);
                infoView.showArticlesEmpty();
                FileUtil.writeInternalFile("info_viewpager", response, Context.MODE_PRIVATE);
                infoView.showArticlesLoading();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
