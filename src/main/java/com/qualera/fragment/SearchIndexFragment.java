/*
 * Shows the hot-search list from a JSON index cached in internal storage under "index",
 * downloading and caching it first when the file is empty. logic runs showIndex, which parses the
 * cache through loadCachedIndex and either builds a SearchImageAdapter or calls fetchIndex, whose
 * response is written to the file before showIndex runs again. Pull-down refresh refetches on a
 * background thread, overwrites the cache, clears the image loader's caches and reruns logic.
 * During a pull the search bar follows the pull distance and fades, and a Handler restores it when
 * the refresh state resets. Tapping the search text opens SearchActivity.
 */
package com.qualera.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.SearchImageAdapter;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.activity.R;
import com.qualera.activity.SearchActivity;
import com.qualera.base.BaseFragment;
import com.qualera.model.SearchIndexModel;
import com.qualera.mypullrefresh.PullToRefreshBase;
import com.qualera.mypullrefresh.PullToRefreshListView;
import com.qualera.util.AnimationUtil;
import com.qualera.util.FileUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

public class SearchIndexFragment extends BaseFragment {
    private static final String TAG = "SearchFragment";

    private Handler handler;
    private TextView searchText;
    private PullToRefreshListView pullListView;
    private ListView listView;
    private SearchImageAdapter indexAdapter;
    private List<SearchIndexModel> indexList;
    private float startX = 0, startY = 0;
    private RelativeLayout searchLayout;

    @Override
    protected int layoutId() {
        return R.layout.search;
    }

    @Override
    protected void initView(View view) {
        searchText = (TextView) view.findViewById(R.id.search_tv);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.pulllistview);
        // Only pull-down refresh is active; pulling up and scrolling to the end load nothing.
        pullListView.setPullLoadEnabled(false);
        pullListView.setPullRefreshEnabled(true);
        pullListView.setScrollLoadEnabled(false);//是否滚动到底自动加载
        listView = pullListView.getRefreshableView();

        searchLayout = (RelativeLayout) view.findViewById(R.id.searchLayout);

        // A Handler built without a Looper binds to the creating thread, here the main thread
        // where views are set up, so the restore runs there. The message carries no data; only its
        // arrival matters.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {//响应事件->负责处理消息
                super.handleMessage(msg);
                com.nineoldandroids.view.ViewHelper.setTranslationY(searchLayout, 0);
                com.nineoldandroids.view.ViewHelper.setAlpha(searchLayout, 1);
            }
        };
    }

    @Override
    protected void logic() {
        showIndex();
    }

    @Override
    public void initListener() {
        // Only searchText is registered, so onClick only needs to check for it.
        searchText.setOnClickListener(this);

        setupPullRefresh();
    }

    private void setupPullRefresh() {
        //下拉刷新
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // The sleep blocks, so it runs on its own thread rather than the UI thread; the
                // refresh header stays up at least one second before the request.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            ApiClient.getHotSearch(new BaseCallback() {
                                @Override
                                public void onResponse(Call call, String response) {
                                    // Overwrites the cached index, then drops cached images so
                                    // they are loaded afresh.
                                    FileUtil.writeInternalFile("index", response, Context.MODE_PRIVATE);

                                    ImageLoader.getInstance().clearMemoryCache();
                                    ImageLoader.getInstance().clearDiskCache();
                                }

                                @Override
                                public void onAfter() {
                                    // Ends the pull and reruns logic, which rebuilds the list from
                                    // the index file.
                                    pullListView.onPullDownRefreshComplete();

                                    logic();
                                }

                            });
                        } catch (InterruptedException e) {
                            // If the sleep is interrupted, no request is sent.
                            e.printStackTrace();
                        }
                    }

                }).start();

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {// 上拉加载
            }
        });

        //下拉刷新状态监听
        pullListView.setOnRefreshStateListener(new PullToRefreshBase.OnRefreshStateListener<ListView>() {
            @Override
            public void onRefreshStateReset(PullToRefreshBase<ListView> refreshView) {
                // Posts to handler so the bar's position and alpha are reset through its message
                // queue.
                handler.obtainMessage().sendToTarget();
            }

            @Override
            public void onPullDistanceChanged(PullToRefreshBase<ListView> refleshView, float scrollY) {
                // Moves the search bar down together with the pull.
                com.nineoldandroids.view.ViewHelper.setTranslationY(searchLayout, scrollY);

                float headHeight = pullListView.getHeaderLoadingLayout().getHeight();

                float alpha;
                // Alpha falls linearly from 1 to 0 over the header height: with a 200 px header, a
                // 50 px pull gives 0.75 and a pull of 200 px or more gives 0. A header of height 0
                // makes any non-negative pull fully transparent.
                if (scrollY >= headHeight) {
                    alpha = 0.0f;
                } else {
                    alpha = 1.0f - scrollY / headHeight;
                }
                com.nineoldandroids.view.ViewHelper.setAlpha(searchLayout, alpha);
            }

        });

    }

    private void setupScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void showIndex() {
        // null means nothing is cached yet, so the index is fetched instead.
        indexList = loadCachedIndex();
        if (indexList != null) {
            refreshAdapter();
        } else {
            fetchIndex();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == searchText) {
            Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
            getActivity().startActivity(searchIntent);

            AnimationUtil.enterFromBottom(getActivity());
        }
    }

    /**
     * Every call builds the adapter over the current indexList, which showIndex replaces.
     */
    private void refreshAdapter() {
        indexAdapter = new SearchImageAdapter(getActivity(), indexList);
        listView.setAdapter(indexAdapter);
    }

    private void fetchIndex() {
        ApiClient.getHotSearch(new BaseCallback() {

            @Override
            public void onResponse(Call call, String response) {
                // The response is stored before showIndex runs, and showIndex reads it back from
                // the file, so the list is always built from the cache.
                FileUtil.writeInternalFile("index", response, Context.MODE_PRIVATE);
                showIndex();
            }

        });
    }

    /**
     * 从本地目录中读取搜索索引缓存
     */
    public static List<SearchIndexModel> loadCachedIndex() {
        // Static and reading only the file, so it needs no fragment instance.
        String readString = FileUtil.readInternalFile("index");
        Gson gson = new Gson();
        // An empty file means nothing has been cached yet, reported as null.
        if (readString.equals("")) {
            return null;
        }
        // TypeToken keeps the generic element type, so Gson builds SearchIndexModel objects rather
        // than generic maps.
        Type type = new TypeToken<List<SearchIndexModel>>() {
        }.getType();
        return gson.fromJson(readString, type);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
