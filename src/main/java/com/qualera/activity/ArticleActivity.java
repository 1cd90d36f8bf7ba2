/*
 * Shows one article. The routed "params" extra names the article id; a web view loads the article
 * page while an API call fetches the article JSON that fills the native header, tags, related
 * reads and related universities. initView wires the views and web settings and builds the page
 * URL, initEvent attaches the list and share listeners, and logicEvent starts the fetch. When the
 * fetch succeeds, onArticleLoaded starts the web view and runs the binding steps in turn on the
 * parsed article. A failed fetch shows a retry area whose clicks call loadArticle again, and the
 * title bar toggles the article's collected state and opens a share popup.
 */
package com.qualera.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.adapter.ArticleAdapter;
import app.adapter.UniversityAdapter;
import app.network.ApiClient;
import app.network.RetrofitClient;
import app.network.RxTransformers;
import app.http.api.UserService;
import app.http.callback.BaseCallback;
import app.core.network.observer.ApiObserver;
import app.core.network.transform.ResultTransformer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.qualera.activity.web.JsBridgeHandler;
import com.qualera.base.BaseActivity;
import com.qualera.collegeInfo.bean.ArticleBriefEntity;
import com.qualera.collegeInfo.bean.RelatedUniversities;
import com.qualera.entity.Article;
import com.qualera.entity.ShareEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.qualera.main.activity.MainActivity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.BitmapSaveUtil;
import com.qualera.util.ConstantUtil;
import com.qualera.util.DensityUtil;
import com.qualera.util.TimerUtils;
import com.qualera.util.ToastUtil;
import com.qualera.util.UrlConfig;
import com.qualera.util.UrlRouter;
import com.qualera.view.CircleImageView;
import com.qualera.view.CollegeListItem;
import com.qualera.view.MyListView;
import com.qualera.view.TitleBar;
import com.qualera.view.filter.SharePopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 网页类,显示新闻，院校等网页
 */
@SuppressLint({"NewApi", "HandlerLeak"})
@Route(path = "/article/detail")
public class ArticleActivity extends BaseActivity implements View.OnClickListener {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_UNIVERSITY = 1;
    public static final int TYPE_RECOMMENDATION = 2;
    private boolean isActive = true;
    private String articleUrl;
    private LinearLayout wholeLayout, relatedReadLayout, emptyLayout;
    private TextView emptyText, articleTitleText, authorText, paperCountText, dateText, categoryText, summaryText;
    private MyListView articleListView;
    private ImageView emptyImage, coverImage, shareImage, praiseImage;
    private UniversityAdapter contentAdapter;
    private CircleImageView avatarImage;
    private TagFlowLayout tagFlowLayout;
    private View lineUp, lineDown;
    private BridgeWebView webView;
    private SharePopupWindow sharePopup;
    private Handler messageHandler;
    private DisplayImageOptions imageOptions;
    private TitleBar titleBar;
    private Article article;
    // Article id used everywhere on this page: the fetch, the page URL, the share link and the
    // collection call. It is filled from the "params" extra both by router injection and by
    // initView.
    @Autowired(name = "params")
    String routeParams;


    /**
     * 返回
     */
    private void finishPage() {
        finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    /**
     * 相关阅读列表
     */
    private void showRecommendations() {
        // Related reads come from the parsed article, so this must run after onArticleLoaded has
        // set article. An empty or null list hides the whole section instead of showing an empty
        // list.
        ArrayList<ArticleBriefEntity> recommendations = article.getRecommendations();
        if (recommendations != null && recommendations.size() > 0) {
            relatedReadLayout.setVisibility(View.VISIBLE);
            ArticleAdapter adapter = new ArticleAdapter(ArticleActivity.this, recommendations, 2);
            articleListView.setAdapter(adapter);
        } else {
            relatedReadLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化
     */
    private void initHandler() {
        // Message code 0 carries a "params" string in its data bundle, which is shown as a toast
        // before any university adapter is refreshed. Other codes are ignored.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    String helpContent = msg.getData().getString("params");
                    showCustomToast(helpContent);//显示提示内容
                    if (contentAdapter != null) {
                        contentAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
    }


    /**
     * 相关院校
     */
    private void showRelatedUniversities() {
        ArrayList<RelatedUniversities> relatedUniversities = article.getRelated_universities();
        TextView collegeTitle;

        collegeTitle = (TextView) findViewById(R.id.textview_article_activity_college_title);
        // With no related universities only the section title is hidden; otherwise one row per
        // university is built below.
        if (relatedUniversities == null || relatedUniversities.size() == 0) {
            collegeTitle.setVisibility(View.GONE);
        } else {
            collegeTitle.setVisibility(View.VISIBLE);

            LinearLayout articleListContainer = (LinearLayout) findViewById(R.id.article_list_container);
            // Clearing first keeps a retried load from stacking a second copy of every row.
            articleListContainer.removeAllViews();
            for (RelatedUniversities item : relatedUniversities) {
                CollegeListItem collegeListItem = new CollegeListItem(mContext);
                collegeListItem.setItemBean(item);
                collegeListItem.setOnItemClick(new CollegeListItem.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, RelatedUniversities entity) {
                        // A tap opens that university's detail route with its id.
                        openUniversity(entity.get_id());
                    }
                });
                collegeListItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                articleListContainer.addView(collegeListItem);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void bindArticle() {
        // Without a parsed article nothing is bound. Inside the try block, any exception from a
        // missing field stops the remaining bindings but does not crash the page.
        if (null != article) {
            try {
                String title = article.getTitle();
                String summary = article.getSummary();
                articleTitleText.setText(title);
                String coverUrl = article.getCover_url();
                String authorPortrait = article.getAuthor_portrait_url();

                setCategory(article.getCategory());

                //文章是否被收藏
                boolean collected = article.getCollected();
                // The title bar's heart reflects the server's collected flag, and onClick reads
                // this selected state to decide whether to add or remove.
                praiseImage.setSelected(collected);
                praiseImage.setOnClickListener(this);

                //设置文章封面
                int iHeight = DensityUtil.dp2px(this, 200);
                int mWidth = AppUtil.getInstance().screenWidth;

                // The cover spans the full screen width and is 200 dp tall, converted to pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mWidth, iHeight);
                coverImage.setLayoutParams(params);
                ImageLoader.getInstance().displayImage(coverUrl, coverImage, imageOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        // The drawing cache, enabled in initView, is read once the cover has been
                        // shown.
                        Bitmap drawBitmap = coverImage.getDrawingCache();

                        try {
                            BitmapSaveUtil.saveBitmap(AppUtils.cachePath, drawBitmap, "share.png");
                            //然后把图片从本地删掉
                            BitmapSaveUtil.deleteFile(AppUtils.cachePath + "share.png");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {

                    }
                });
                if (authorPortrait != null && !authorPortrait.startsWith("http") && !authorPortrait.startsWith("https")) {
                    authorPortrait = UrlConfig.baseUrl() + authorPortrait;
                }
                ImageLoader.getInstance().displayImage(authorPortrait, avatarImage, imageOptions);

                authorText.setText(article.getAuthor());
                // Appending an empty string turns the view count into text for the TextView.
                paperCountText.setText(article.getView_count() + "");
                dateText.setText(TimerUtils.formatDate(article.getUpdate_at()));
                summaryText.setText(summary);
                lineDown.setVisibility(View.VISIBLE);
                lineUp.setVisibility(View.VISIBLE);

                //准备分享的data
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.setShareTitle(title);
                shareEntity.setShareImageUrl(coverUrl);
                // The shared link points at the public article page for the same id, not at the
                // cover image.
                shareEntity.setImagePath(UrlConfig.articlePageUrl(routeParams));
                shareEntity.setShareText(summary);
                sharePopup.setShareEntity(shareEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void setupTags() {
        // Each tag becomes one inflated TextView with a non-clickable background, subtitle color
        // and 1 dp margin on every side.
        ArrayList<String> containerTags = article.getTags();
        final LayoutInflater inflater = LayoutInflater.from(this);
        tagFlowLayout.setCancelable(false);
        tagFlowLayout.setAdapter(new TagAdapter<String>(containerTags) {
            @Override
            public View getView(FlowLayout parent, int position, String value) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv, parent, false);
                tv.setBackground(getResources().getDrawable(R.drawable.tag_cannotclick_bg));
                tv.setTextColor(getResources().getColor(R.color.text_subtitle));
                tv.setText(value);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tv.getLayoutParams());
                int margin = com.qualera.util.DensityUtil.dp2px(mContext, 1);
                lp.setMargins(margin, margin, margin, margin);
                tv.setLayoutParams(lp);
                return tv;
            }
        });
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.titlebar_article);
        // If the main screen is alive, the page closes with the back animation. If it is not, for
        // example when this page was opened directly, the main screen is started first so that
        // leaving does not exit the app.
        titleBar.setLeftImageClickListener(v -> {
            if (MainActivity.active) {
                finishPage();
            } else {
                MainActivity.start(getContext());
                finish();
            }
        });

        // The right side of the title bar is a separate inflated layout holding the collect and
        // share buttons. These fields are only usable after this runs, which initEvent and
        // bindArticle rely on.
        View viewRight = View.inflate(mContext, R.layout.layout_article_topright, null);
        praiseImage = viewRight.findViewById(R.id.checkbox_article_title_praise);
        shareImage = viewRight.findViewById(R.id.imageview_article_title_share);

        titleBar.setRightView(viewRight);
    }

    /**
     * 设置分类
     *
     * @param category
     */
    private void setCategory(String category) {
        categoryText.setText(category);
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        // The "app: android" pair is sent as a request header, in addition to the "?app=android"
        // query already appended to articleUrl in initView.
        Map<String, String> map = new HashMap<String, String>(3);
        map.put("app", "android");
        webView.loadUrl(articleUrl, map);
        //用原生对话框显示网页的 alert
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                AlertDialog.Builder b = new AlertDialog.Builder(view.getContext());
                // result.confirm() releases the page's script right away, so the page keeps
                // running while the native dialog is still on screen.
                b.setTitle("提示").setMessage(message).setPositiveButton("确定", null);
                result.confirm();
                b.show();
                return true;
            }
        });

        webView.setWebViewClient(new BridgeWebViewClient(webView) {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge client gets first chance at each URL so its own bridge messages are
                // consumed. Any other URL goes to UrlRouter, whose return value tells the WebView
                // whether to skip loading it.
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }

                Context context = ArticleActivity.this.getContext();
                return UrlRouter.Companion.route(context, url);
            }
        });
    }

    /**
     * 加载文章
     */
    private void loadArticle() {
        // The progress dialog shown here is dismissed in both showLoadError and onArticleLoaded,
        // so every fetch ends with it closed.
        if (mCommonProgress != null) {
            mCommonProgress.show();
        }

        ApiClient.getArticleV2(this.routeParams, new BaseCallback() {
            @Override
            public void onError(Call call, Throwable e) {
                showLoadError(e);
            }

            @Override
            public void onResponse(Call call, String body) {
                // The raw response body is passed on unparsed; onArticleLoaded turns it into an
                // Article.
                onArticleLoaded(body);
            }
        });
    }

    /**
     * 跳到文章详情页
     *
     * @param articleId
     */
    private void openArticle(String articleId) {
        // Opens a new instance of this same page on the route it is registered under, with the
        // chosen article id as "params".
        ARouter.getInstance().build("/article/detail")
                .withString("params", articleId)
                .navigation();
        AnimationUtil.transitionRightToLeft(this);
    }

    /**
     * 显示错误页
     *
     * @param throwable
     */
    private void showLoadError(Throwable throwable) {
        if (mCommonProgress != null) {
            mCommonProgress.dismiss();
        }

        // The empty-state views become visible and clickable, and onClick routes taps on either of
        // them back to loadArticle as a retry.
        runOnUiThread(() -> {
            emptyText.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setText("网络出现异常,请点击重试");
            emptyText.setOnClickListener(this);
            emptyImage.setOnClickListener(this);
        });
    }

    /**
     * 打开院校详情
     *
     * @param uniId
     */
    private void openUniversity(String uniId) {
        ARouter.getInstance().build("/uni/detail")
                .withString("uniId", uniId)
                .navigation();
        AnimationUtil.transitionRightToLeft(this);
    }

    /**
     * 文章已加载
     *
     * @param rsp
     */
    private void onArticleLoaded(String rsp) {
        if (mCommonProgress != null) {
            mCommonProgress.dismiss();
        }

        try {
            // The web page is only loaded after the fetch succeeds, and it loads even if the JSON
            // below fails to parse.
            emptyLayout.setVisibility(View.GONE);
            initWebView();

            // The parsed article must be assigned before the four binding steps, since each of
            // them reads it. If parsing throws, the catch skips all of them.
            this.article = JSON.parseObject(rsp, Article.class);
            bindArticle();
            showRecommendations();
            setupTags();
            showRelatedUniversities();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initEvent() {
        // This relies on initView having already run initTitleBar, because shareImage is only
        // assigned there.
        shareImage.setOnClickListener(this);

        articleListView.setOnItemClickListener((parent, view, position, id) -> {
            ListAdapter listAdapter = articleListView.getAdapter();
            Object obj = listAdapter.getItem(position);

            // An exact class match is required, so only plain ArticleBriefEntity items open an
            // article.
            if (obj != null && obj.getClass() == ArticleBriefEntity.class) {
                ArticleBriefEntity entity = (ArticleBriefEntity) obj;
                openArticle(entity.get_id());
            }

        });
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.titlebar_article)
                .init();

        Intent intent = this.getIntent();
        this.routeParams = intent.getStringExtra("params");
        // A missing or empty extra falls back to a fixed article id, so the page always has an id
        // to fetch.
        if (this.routeParams == null || this.routeParams.isEmpty()) {
            this.routeParams = "61b2d6de1a82382c00cdb2cd";
        }

        emptyLayout = (LinearLayout) findViewById(R.id.emptyLayout);
        emptyText = (TextView) findViewById(R.id.emptyTv);
        emptyImage = (ImageView) findViewById(R.id.emptyImg);
        emptyText.setVisibility(View.INVISIBLE);
        emptyImage.setVisibility(View.INVISIBLE);

        initTitleBar();

        wholeLayout = (LinearLayout) findViewById(R.id.wholeLayout);
        webView = (BridgeWebView) findViewById(R.id.webview);
        articleListView = (MyListView) findViewById(R.id.article_listview);
        categoryText = (TextView) findViewById(R.id.top_titleDesTv);
        articleTitleText = (TextView) findViewById(R.id.article_tv);
        coverImage = findViewById(R.id.guidImage);
        // Keeping the drawing cache on lets the cover's load listener read the rendered bitmap.
        // onDestroy turns it off again.
        coverImage.setDrawingCacheEnabled(true);
        avatarImage = (CircleImageView) findViewById(R.id.avatarImg);
        authorText = (TextView) findViewById(R.id.authorTv);
        paperCountText = (TextView) findViewById(R.id.paperCountTv);
        dateText = (TextView) findViewById(R.id.dateTv);
        tagFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        summaryText = (TextView) findViewById(R.id.subTextView);
        lineUp = findViewById(R.id.line_up);
        lineDown = findViewById(R.id.line_down);
        sharePopup = new SharePopupWindow(this, 0);
        relatedReadLayout = (LinearLayout) findViewById(R.id.related_readLayout);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            //支持自适应大小
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);

        } else {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            //支持自适应大小
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);

            //Android >=4.4页面调试
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(false);
            }
        }

        // Page scripts reach native code through the "NativeAction" bridge handler, which is bound
        // to this web view.
        webView.registerHandler("NativeAction",
                new JsBridgeHandler(getContext(), webView));
        // The page URL is built once here from routeParams, so it must come after the fallback id
        // has been applied above.
        articleUrl = UrlConfig.articleDetailUrl(routeParams) + "?app=android";

        initHandler();//初始化handler
        // Images skip both memory and disk cache and decode as RGB_565, at 2 bytes per pixel
        // instead of 4. For example, a 1080×600 cover takes about 1.3 MB instead of 2.6 MB.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(false).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();

        // The hardware back key closes the page with the same animation as the title bar's back
        // button when the main screen is active.
        finishPage();
    }

    @Override
    protected void logicEvent() {
        // Starting the fetch here is what eventually triggers the web view load and all native
        // bindings through onArticleLoaded.
        loadArticle();//加载文章
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK gets the results of any share screens it launched from the popup.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkbox_article_title_praise:
                // Collecting requires a signed-in user; otherwise the login flow is started and
                // nothing is sent.
                if (!isAppLogin()) {
                    caseToLogin();
                    break;
                }

                ConstantUtil.CollectionScene scene;
                // The current selected state picks the action. If the heart is selected, this
                // sends REMOVE_ARTICLE, and on success it becomes unselected; if unselected, it
                // sends ADD_ARTICLE and becomes selected.
                if (praiseImage.isSelected()) {
                    scene = ConstantUtil.CollectionScene.REMOVE_ARTICLE;
                } else {
                    scene = ConstantUtil.CollectionScene.ADD_ARTICLE;
                }

                RetrofitClient.getInstance().createService(UserService.class)
                        .addCollection(scene.collectionType, scene.operator, this.routeParams)
                        .map(new ResultTransformer<>())
                        .compose(RxTransformers.applyIoToMainFlowable())
                        .subscribeWith(new ApiObserver<Object>() {
                            @Override
                            protected void onSuccess(Object o) {
                                // The heart only flips after the server confirms, so a failed call
                                // leaves it unchanged.
                                ToastUtil.showShortToast(scene.msg);
                                praiseImage.setSelected(!praiseImage.isSelected());
                            }
                        });
                break;
            case R.id.imageview_article_title_share:
                if (sharePopup.isShowing()) {
                    sharePopup.dismiss();
                } else {
                    // The popup anchors at the bottom of the root layout, with an x offset of half
                    // its width. For example, a 1080 px wide layout gives an x offset of 540.
                    sharePopup.showAtLocation(wholeLayout, Gravity.BOTTOM,
                            wholeLayout.getWidth() / 2,
                            0);
                }
                break;
            case R.id.emptyImg:
            case R.id.emptyTv:
                loadArticle();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cover's drawing cache and image are released once the activity is being torn down,
        // and System.gc only asks the runtime for a collection.
        coverImage.setDrawingCacheEnabled(false);
        coverImage.setImageResource(0);
        isActive = false;
        System.gc();
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected int layoutId() {
        // Every findViewById call in this class expects its views to exist in this layout.
        return R.layout.article;
    }
}
