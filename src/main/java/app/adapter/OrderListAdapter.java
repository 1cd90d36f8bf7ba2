/*
 * Lists orders with their status, number, title and price, and shows pay and cancel buttons whose
 * look and actions depend on the order's status index. Select mode adds a check toggle to each
 * row. The toggle state lives in checkStates, one single-entry map per position, and checked
 * positions are collected in checkedPositions for callers to read. Pressing pay starts the payment
 * screen and records the row in payPosition, which callers read and reset. Cancelling asks for
 * confirmation and calls the server; on success it marks the order with the failed status and
 * redraws the list.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.dialog.DialogHelper;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.qualera.activity.PayOrderActivity;
import com.qualera.activity.R;
import com.qualera.entity.OrderListResultBean.OrderListEntity;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.ConstantUtil;
import com.qualera.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {

	private List<OrderListEntity> orders;
	private Context context;
	/**
	 * Status names indexed by the value from AppUtils.indexOfConstant; getView uses that index
	 * directly, so it must fall within this array.
	 */
	private String[] stateNames;
	/**
	 * Holds one map per order position, and each map contains only the key equal to its own index,
	 * mapped to that row's checked flag; for example, entry 3 stays {3=false} until it is toggled.
	 */
	public  List<HashMap<Integer, Boolean>> checkStates;
	/**
	 * Positions that are currently checked, in the order they were checked.
	 */
	public List<Integer> checkedPositions=new ArrayList<Integer>(); 
	private boolean selectMode;
	/**
	 * A value of -1 means no payment has been started since the last reset.
	 */
	private int payPosition = -1;

	public OrderListAdapter(final List<OrderListEntity> orders, Context context) {
		super();
		this.orders = orders;
		this.context = context;
		stateNames = context.getResources().getStringArray(
				R.array.order_state);
		// The entries are built from the list size at construction time, so select mode relies on
		// the order list not having grown since then.
		initCheckStates();
	}


	/**
	 * 初始化checkstates.
	 */
	private void initCheckStates() {
		checkStates = new ArrayList<HashMap<Integer,Boolean>>();
		  for (int i = 0; i < orders.size(); i++) {  
	            HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();  
	            map.put(i, false);  
	            checkStates.add(map);  
	        } 
	}

	@Override
	public OrderListEntity getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		OrderViewHolder holder = new OrderViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_list_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textview_orderlist_title);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.textview_orderlist_status);
			holder.orderNumView = (TextView) convertView
					.findViewById(R.id.textview_orderlist_ordernum);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.textview_orderlist_price);
			holder.cancelView = (TextView) convertView
					.findViewById(R.id.textview_orderlist_cancel);
			holder.payView = (TextView) convertView
					.findViewById(R.id.textview_orderlist_pay);
			holder.closeView=(TextView) convertView
					.findViewById(R.id.textview_orderlist_close);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		final OrderListEntity order = getItem(position);
		// The status string becomes an index that drives both bindButtons and the stateNames
		// lookup.
		int state = AppUtils.indexOfConstant(order.status);
		String id = order.id;
		bindButtons(holder.payView, holder.cancelView, state, order, position);
		holder.statusView.setText(stateNames[state]);
		// The order number and price are inserted into format strings from resources, with the
		// price converted through String.valueOf.
		holder.orderNumView.setText(String.format(context.getResources()
				.getString(R.string.order_num), id));
		holder.titleView.setText(order.name);
		holder.priceView.setText(String.format(context.getResources()
				.getString(R.string.order_price),
				String.valueOf(order.price)));
		// 判断是否可以选择
		if(selectMode){
			holder.closeView.setVisibility(View.VISIBLE);
			// This row's flag is read from its own map, which is keyed by the same position.
			boolean ischecked = checkStates.get(position).get(position); 
			// 重绘所在item
			if(ischecked){
				holder.closeView.setBackgroundResource(R.drawable.check_icons_yes);
			}else{
				holder.closeView.setBackgroundResource(R.drawable.check_icons);
			}
			// A fresh listener is attached on every bind and captures the flag as drawn, so a
			// click flips the state the row currently shows.
			holder.closeView.setOnClickListener(new CheckClickListener(ischecked, position));
		}else{
			// Outside select mode the toggle is hidden, but the stored check states are kept.
			holder.closeView.setVisibility(View.GONE);
		}
			
				
		return convertView;
	}
	
	/**
	 * 切换条目的勾选状态并记录已勾选的位置
	 */
	class CheckClickListener implements OnClickListener{
		
		private int position;
		private boolean checked;
		
		public CheckClickListener(boolean ischecked,int position){
			this.checked = ischecked;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Flips the captured flag, stores it, and adds or removes the position in
			// checkedPositions; the remove call boxes the position as an Integer so it removes by
			// value rather than by index.
			checked=!checked;
			checkStates.get(position).put(position, checked);
			if(checked){
				checkedPositions.add(position);
			}else if(checkedPositions.contains(position)){
				checkedPositions.remove((Integer)position);
			}
			((Activity)context).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					notifyDataSetChanged();
				}
			});
		}
	}
	

	public static class OrderViewHolder {
		private TextView titleView;
		private TextView statusView;
		private TextView orderNumView;
		private TextView priceView;
		private TextView cancelView;
		private TextView payView;
		private TextView closeView;
	}


	public List<Integer> getCheckedPositions() {
		return checkedPositions;
	}

	public void resetPayPosition() {
		// Clears the recorded pay row back to -1.
		payPosition = -1;
	}

	public int getPayPosition() {
		return payPosition;
	}

	/**
	 * 根据订单状态设置支付和取消按钮
	 * 
	 * @param payView
	 * @param cancelView
	 * @param state
	 */
	private void bindButtons(TextView payView, TextView cancelView, int state, final OrderListEntity order, final int position) {
		// 0 待付款， 1已支付， 2 失败（作废）
		switch (state) {
		// A pending order shows both buttons enabled: pay opens the payment screen and cancel
		// opens the confirmation dialog.
		case 0:
			// 待付款
			payView.setVisibility(View.VISIBLE);
			cancelView.setVisibility(View.VISIBLE);
			payView.setEnabled(true);
			cancelView.setEnabled(true);
			payView.setText(context.getResources().getString(
					R.string.button_paying));
			payView.setBackground(context.getResources().getDrawable(
					R.drawable.redbuttonstyle));

			payView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							PayOrderActivity.class);
					// The whole order is sent as the "params" extra, which putExtra only accepts
					// if OrderListEntity is Serializable or Parcelable.
					intent.putExtra("params", order);
					context.startActivity(intent);
					AnimationUtil
							.transitionRightToLeft((Activity) context);
					// The row is recorded only after the activity is started; the list itself is
					// not changed here.
					payPosition = position;
					LogUtils.logVerboseWithTag("OrderListAdapter", "要支付的position---->" + payPosition);
				}
			});

			cancelView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					cancelOrder(order);
				}
			});
			break;
		// A paid order turns pay into a disabled grey label and hides cancel, and both click
		// handlers are cleared so a recycled row loses the pending-order actions.
		case 1:
			payView.setText(context.getResources().getString(
					R.string.button_paied));
			cancelView.setVisibility(View.INVISIBLE);
			payView.setEnabled(false);
			payView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_bg_normal));
			// 点击时不响应
			payView.setOnClickListener(null);
			cancelView.setOnClickListener(null);
			break;
		// A failed or voided order looks the same as a paid one except for the label text.
		case 2:
			// 失败 作废
			payView.setText(context.getResources().getString(
					R.string.button_close));
			cancelView.setVisibility(View.INVISIBLE);
			payView.setEnabled(false);
			payView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gray_bg_normal));
			// 点击时不响应
			payView.setOnClickListener(null);
			cancelView.setOnClickListener(null);
			break;
		}
	}

	/**
	 * Shows a confirm or cancel dialog, and only the confirm path calls the server to delete the
	 * order by its _id.
	 */
	private void cancelOrder(final OrderListEntity order) {
		new DialogHelper().create(context,
				R.string.prompt,
				R.string.cancle_order,
				R.string.confirm,
				new DialogHelper.OnConfirmListener() {
					@Override
					public void onClick(View view) {
						String order_id = order._id;
						ApiClient.deleteOrderInfo(order_id,
								new BaseCallback() {
									@Override
									public void onResponse(
											Call call, String response) {
										try {
											JSONObject json = new JSONObject(
													response);
											int code = json
													.getInt("code");
											String msg = json
													.getString("msg");
											// Success requires code 0 and a msg of "ok" in any
											// letter case; the local order's status is then set to
											// the status constant at index 2 and the list is
											// redrawn.
											if (code == 0
													&& msg.equalsIgnoreCase("ok")) {
												order.status = ConstantUtil.ORDER_STATUSES[2];
												notifyDataSetChanged();
											} else {
												Toast.makeText(
														context,
														"取消失败，请稍后再试",
														Toast.LENGTH_SHORT)
														.show();
											}
										} catch (JSONException e) {
											// A response that is not JSON or lacks code or msg is
											// only logged, and the user sees no message.
											e.printStackTrace();
										}
									}
								});
					}
				}, R.string.cancle, new DialogHelper.OnCancelListener() {
					@Override
					public void onClick(View view) {
					}
				}).show();
	}

	public void setSelectMode(boolean selectMode) {
		// The change only affects rows drawn after the next refresh.
		this.selectMode = selectMode;
	}

}
