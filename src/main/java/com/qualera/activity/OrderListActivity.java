/*
 * Shows the user's orders one page at a time and keeps each row's status in step with payment and
 * detail screens. logicEvent registers PaySuccessReceiver and requests the first page.
 * OrderListResponseCallback parses each page, switches between the list and the empty view,
 * appends rows through showOrders and then advances pageNumber. Scrolling to the bottom fires
 * onPullUpToRefresh, which requests the next page with a new callback. The list handed to the
 * adapter for the first page is the same object later pages are appended to. Rows in it are edited
 * in place when OrderInfoActivity returns RESULT_OK or when a pay-success broadcast arrives.
 */
package com.qualera.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import app.adapter.OrderListAdapter;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualera.base.BaseActivity;
import com.qualera.util.DensityUtil;
import com.qualera.entity.OrderListResultBean;
import com.qualera.mypullrefresh.PullToRefreshBase;
import com.qualera.mypullrefresh.PullToRefreshListView;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.ConstantUtil;
import com.qualera.util.LogUtils;
import com.qualera.view.TitleBar;
import com.qualera.widget.EmptyNewView;

import java.util.List;

import okhttp3.Call;

/**
 * desc   :我的订单列表
 */
@Route(path = "/usercenter/orders")
public class OrderListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult, so only
     * results from OrderInfoActivity touch a row.
     */
    private static final int REQUEST_ORDER_INFO = 1;
    private PaySuccessReceiver paySuccessReceiver;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private List<OrderListResultBean.OrderListEntity> orders;
    /**
     * Index of the last tapped row, kept so onActivityResult knows which order to update once the
     * detail screen returns.
     */
    private int clickedPosition;
    /**
     * pageNumber starts at 0 and grows only after a non-empty page is shown, so an empty or failed
     * response asks for the same page again. pageSize is both the request size and the threshold
     * for hasMore.
     */
    private int pageNumber = 0,pageSize = 10;
    private OrderListAdapter orderAdapter;
    private TitleBar titleBar;
    private EmptyNewView emptyView;

    /**
     * Only the pull-up hook does work; initView turns manual pulling off, so it is reached through
     * scroll-to-bottom loading.
     */
    private void bindRefresh() {
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> lisView) {
                // Uses the current pageNumber; for example, after two pages have been shown the
                // request asks for page 2.
                ApiClient.getOrdersPage(pageNumber,pageSize, new OrderListResponseCallback());
            }
        });
    }

    private void bindItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored before the detail screen starts, because the result arrives later with no
                // position of its own.
                clickedPosition = position;
                //获取orderId，Intent到订单详情
                String rid = orders.get(position).id;
                Intent orderIntent = new Intent(OrderListActivity.this, OrderInfoActivity.class);
                // The detail screen receives the order id under the "params" key.
                orderIntent.putExtra("params", rid);
                startActivityForResult(orderIntent, REQUEST_ORDER_INFO);
                AnimationUtil.transitionRightToLeft(OrderListActivity.this);
            }
        });
    }

    private void registerPayReceiver() {
        paySuccessReceiver = new PaySuccessReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qualera.action.pay_success");
        // From API 33 the receiver is registered as not exported, so only this app's broadcasts
        // reach it; PayOrderActivity calls setPackage on its pay-success intent to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(paySuccessReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(paySuccessReceiver, filter);
        }
    }

    /**
     * The first page creates the adapter around the received list; every later page is added to
     * that list and the adapter is told to redraw.
     */
    private void showOrders(List<OrderListResultBean.OrderListEntity> orderList) {
        if (orderAdapter == null) {
            this.orders = orderList;
            orderAdapter = new OrderListAdapter(orders, this);
            listView.setAdapter(orderAdapter);
        } else {
            this.orders.addAll(orderList);
            orderAdapter.notifyDataSetChanged();
        }

    }
    /**
     * 关闭页面，销毁当前页面
     */
    private void closePage() {
        finish();
        AnimationUtil.transitionLeftToRight(this);
    }

    @Override
    protected void initEvent() {
        bindRefresh();
        bindItemClick();
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(R.id.titlebar_orderlist).init();
        refreshListView = findViewById(R.id.pulllistview);
        listView = refreshListView.getRefreshableView();
        //取消上下拉加载更多
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setPullRefreshEnabled(false);
        //设置滚动到底部自动加载
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setBackgroundColor(getResources().getColor(R.color.bg_divider_line));
        // 8 dp gaps between order cards, converted to pixels for the current screen density.
        listView.setDividerHeight(DensityUtil.dp2px(mContext, 8));
        titleBar = findViewById(R.id.titlebar_orderlist);
        titleBar.setTitle(getResources().getText(R.string.myOrder));
        titleBar.setLeftImageClickListener(v -> closePage());
        emptyView = findViewById(R.id.emptyView);
        emptyView.setOrderEmptyStyle();

    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        closePage();
    }

    /*
    ** 1.获取订单信息，无订单则显示无数据空页面
    ** 2.修改订单状态和填充信息
     */
    @Override
    protected void logicEvent() {
        // The receiver is registered before the first request, so a pay-success broadcast can
        // arrive before any rows exist.
        registerPayReceiver();
        //获取订单列表
        ApiClient.getOrdersPage(pageNumber,pageSize, new OrderListResponseCallback());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ORDER_INFO) {
                // The row at clickedPosition gets ORDER_STATUS[2]; the detail screen's intent data
                // is not read.
                orders.get(clickedPosition).status = ConstantUtil.ORDER_STATUS[2];
                orderAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the top-left image by closing the page, the same as the title bar's left image.
        switch (v.getId()) {
            case R.id.top_left_image:
                closePage();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when logicEvent never ran; unregistering a receiver that was never registered would
        // throw.
        if (paySuccessReceiver != null) {
            unregisterReceiver(paySuccessReceiver);
        }
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true,true);
    }

    @Override
    protected int layoutId() {
        return R.layout.orderlist;
    }

    /**
     * Each request gets a fresh instance, so hasMore starts true for every page. It stays true if
     * parsing throws before it is set.
     */
    private class OrderListResponseCallback extends BaseCallback {
        private boolean hasMore = true;

        @Override
        public void onAfter() {
            // Runs after the response is handled and reports whether more pages exist. It ends
            // both refresh states so the footer stops loading.
            refreshListView.setHasMoreData(hasMore);
            refreshListView.onPullDownRefreshComplete();
            refreshListView.onPullUpRefreshComplete();
        }

        @Override
        public void onResponse(Call call, String responseString) {
            try {//解析网络数据，填充到列表中
                OrderListResultBean data = AppUtils.parseResponse(responseString, OrderListResultBean.class).result;
                int count = data.count;
                List<OrderListResultBean.OrderListEntity> orders = data.items;
                // A full page means more may follow: 10 items with pageSize 10 gives true, 7 items
                // gives false.
                hasMore = orders.size() >= pageSize;
                // The empty view depends on the server's total count, not on the size of this
                // page.
                if (TextUtils.isEmpty(responseString) || count == 0) {
                    refreshListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    refreshListView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                // Only a non-empty page is appended and moves pageNumber on.
                if (orders.size() > 0) {
                    showOrders(orders);
                    pageNumber++;
                } else if(orderAdapter != null){
                    // The toast shows only when earlier pages are already on screen; an empty
                    // first page shows the empty view instead.
                    Toast.makeText(OrderListActivity.this,getResources().getString(R.string.no_more_data),Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A failure on the first page shows the empty view; a failure on a later page
                // leaves the rows already loaded.
                if (orderAdapter == null) {
                    refreshListView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class PaySuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("com.qualera.action.pay_success")) {
                //刷新订单列表状态
                int payBtnPosition = OrderListActivity.this.orderAdapter.getPayPosition();
                LogUtils.logVerboseWithTag("PaySuccessBroadCast", "--payBtnPosition-->" + payBtnPosition);
                if(payBtnPosition >= 0) {
                    // The paid row gets ORDER_STATUS[1] and the list redraws.
                    orders.get(payBtnPosition).status = ConstantUtil.ORDER_STATUS[1];
                    orderAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
