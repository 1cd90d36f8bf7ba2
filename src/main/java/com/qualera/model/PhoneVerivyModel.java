/*
 * Shows a popup for binding a phone number. Its four clickable views share one click handler. The
 * location row opens a MenuSheet built from a string array, the get-code view asks
 * VerifyCodeSender for a verification code, and the verify button posts the phone and code through
 * ApiClient.postUpdatePhone. After a code is sent, the get-code view is disabled and a
 * TimerCodeModel countdown runs on getCodeTimer. dismiss cancels that Timer and re-enables the
 * view. The constructor runs initView, so every view and the sheet exist before any click arrives.
 */
package com.qualera.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.VerifyCodeSender;
import app.login.callback.CodeSendListener;
import app.network.ApiClient;
import app.http.callback.BaseCallback;
import app.entity.caller.CallerItem;
import com.nineoldandroids.animation.AnimatorSet;

import com.qualera.activity.R;
import com.qualera.util.AppUtils;
import com.qualera.util.DensityUtil;
import com.qualera.view.ClearEditText;
import com.qualera.view.MenuSheet;

import java.util.ArrayList;
import java.util.Timer;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号弹窗
 */

public class PhoneVerivyModel extends PopupWindow implements View.OnClickListener {


	private RelativeLayout wholeLayout;
	AnimatorSet animationSet = null;
	
	private Button verifyBtn;
	private Button cancleBtn;
	private int handler_type;
	private TextView bind_getcodeTv;
	private TextView callerlocTv;
	
	private LinearLayout belong_layout;

	private ArrayList<CallerItem> callerMEList = new ArrayList<CallerItem>();
	
	private String mobileCode = "86";

	private Context context;
	
	private ClearEditText verifyCodeEdit;
	private ClearEditText VerifyPhoneEdit;
	private String phoneNumber;
	private String strCode;

	private MenuSheet callerSheet;


	

	public PhoneVerivyModel(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	
	/**
	 * Sizes the popup to 300 dp in pixels and to its content's height, and gives it a transparent
	 * background. It lets the keyboard resize it and makes it focusable so the edit fields take
	 * input; a touch outside closes it.
	 */
	public void initView() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.bind_phone, null);
		setContentView(view);
		setWidth(DensityUtil.dp2px(context, 300.0F));
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(0));
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setOutsideTouchable(true);
		setFocusable(true);
		initChikd(view);
		// Must come after initChikd, because the sheet is built on wholeLayout, which that method
		// looks up.
		initExpectCountrySheet();
	}
	
	@SuppressLint("WrongViewCast")
	private void initChikd(View v) {
		wholeLayout = (RelativeLayout)v.findViewById(R.id.wholeLayout);
		
		belong_layout =  (LinearLayout)v.findViewById(R.id.belong_layout);
		callerlocTv = (TextView) v.findViewById(R.id.CallerlocTv);
	
		this.VerifyPhoneEdit = (ClearEditText) v.findViewById(R.id.verifyPhoneEdit);
		this.verifyCodeEdit = (ClearEditText) v.findViewById(R.id.verify_code);
		
		this.bind_getcodeTv = (TextView) v.findViewById(R.id.bind_getcodeTv);
		this.verifyBtn = (Button) v.findViewById(R.id.bindVerifyBtn);
		this.cancleBtn = (Button) v.findViewById(R.id.cancleBtn);

		belong_layout.setOnClickListener(this);
		bind_getcodeTv.setOnClickListener(this);
		verifyBtn.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
	}
	
	/**
	 * Adds one CallerItem per trimmed entry of the Callerloc array, with title equal to name. A
	 * selection only changes the text of callerlocTv; mobileCode keeps its value.
	 */
	private void initExpectCountrySheet() {
		String[] arr = context.getResources().getStringArray(R.array.Callerloc);
		for (int i = 0; i < arr.length; i++) {
			CallerItem prop = new CallerItem();
			prop.name = arr[i].trim();
			prop.title = prop.name;
			callerMEList.add(prop);
		}
		callerSheet = new MenuSheet(wholeLayout, callerMEList);
		callerSheet.setOnSelectListener(new MenuSheet.OnSelectListener() {
			@Override
			public void select(String value, int pos) {
				callerlocTv.setText(value);
			};
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.belong_layout:
			callerSheet.show();
			break;
			
		case R.id.bind_getcodeTv:
			sendVCode();
			break;
			
		case R.id.bindVerifyBtn:
			// Phone and code are read and trimmed at tap time and posted with no local check, so
			// empty values are sent as they are.
			phoneNumber =VerifyPhoneEdit.getText().toString().trim();
			strCode = verifyCodeEdit.getText().toString().trim();
			ApiClient.postUpdatePhone(getBindParams(phoneNumber, strCode), new BaseCallback() {
				@Override
				public void onResponse(Call response, String result) {
					// An "error" key shows its text; otherwise a "result" of "ok", in any letter
					// case, shows the success toast. Any other body shows nothing, unparsable JSON
					// is only logged, and the popup stays open in every case.
					try {
						JSONObject jsobj = new JSONObject(result);
						if (jsobj.has("error")) {
							String errstr = jsobj.getString("error");
							AppUtils.showToast(context, errstr);
		
						} else if (jsobj.has("result") && jsobj.getString("result").equalsIgnoreCase("ok")) {
							AppUtils.showToast(context, "修改成功");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			break;
			
		case R.id.cancleBtn:
			if (animationSet != null) {
				animationSet.cancel();
				animationSet = null;
			}
			dismiss();
			break;
		
		}
	}
	
	/** 绑定手机号请求参数 */
	private String getBindParams(String phone, String code) {
		// Nests the values as
		// {"accountInfo":{"mobile_code":"86","phonenumber":phone,"vcode":{"code":code}}}, with the
		// code wrapped by getCodeJson.
		JSONObject json = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			params.put("mobile_code", mobileCode);
			params.put("phonenumber", phone);
			params.put("vcode", getCodeJson(code));
			json.put("accountInfo", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
	
	private JSONObject getCodeJson(String code) {
		JSONObject json = new JSONObject();
		try {
			json.put("code", code);    // 验证码
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/** 验证码发送回调 **/
	class MyGetCodeListener implements CodeSendListener {
		/**
		 * Leaves the get-code view enabled, so the user can ask again.
		 */
		@Override
		public void codeSendFail(String errorDes) {
			AppUtils.showToast(context, errorDes);
		}

		@Override
		public void codeSendSucc() {
			AppUtils.showToast(context, context.getString(R.string.vcode_send));

			// The get-code button stays disabled while the countdown runs. A new task is created
			// on each success and is started after a 1 ms delay on the Timer thread.
			bind_getcodeTv.setEnabled(false);
			// 验证码倒计时
			if (mTimerTask != null) {
				// Cancels the task from an earlier send, so only one countdown posts to the
				// handler.
				mTimerTask.cancel();
			}
			mTimerTask = new TimerCodeModel(myHandler, handler_type);
			// dismiss cancels and nulls the Timer, and a cancelled Timer rejects new tasks. A
			// fresh Timer is therefore made here after the popup has been closed and reopened.
			if (getCodeTimer == null) {
				getCodeTimer = new Timer();
			}
			getCodeTimer.schedule(mTimerTask, 1);
		}
	}
	
	
	private void showToastMsg(String msg) {
		 Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	
	/* 发送验证码 */
	private VerifyCodeSender mGetCodeFunc;
	/**
	 * Makes a new sender on each tap, with the phone from the edit field and the fixed mobileCode;
	 * the result arrives in MyGetCodeListener.
	 */
	private void sendVCode() {
		mGetCodeFunc = new VerifyCodeSender(context, 3);
		
		String phoneString = VerifyPhoneEdit.getText().toString().trim();	

		// An empty phone shows a prompt and sends nothing.
		if(phoneString.equals("")){
			showToastMsg(""+context.getText(R.string.phone_please));
			return;
		}
		
		mGetCodeFunc.setPhoneAndCode(phoneString.trim(), mobileCode);
		mGetCodeFunc.sendCode(new MyGetCodeListener());
	}
	
	private int animationType;
	private static final int ANIMATION_START = 1;
	private static final int ANIMATION_RECOVER = 2;

	private Timer getCodeTimer = new Timer();
	private TimerCodeModel mTimerTask;
	private Handler myHandler;

	@Override
	public void dismiss() {
		super.dismiss();
		// Stops the countdown Timer from running further tasks; codeSendSucc recreates it when
		// needed.
		if (getCodeTimer != null) {
			getCodeTimer.cancel();
			getCodeTimer = null;
		}
		// Re-enables the get-code view, which codeSendSucc disabled, for the next showing.
		bind_getcodeTv.setEnabled(true);
	}

}
