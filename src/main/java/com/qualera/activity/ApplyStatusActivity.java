/*
 * Fetches the user's application records from the server and shows them as an expandable list with
 * one college group per record. Each group holds a single course that carries the record's state.
 * logicEvent sends the request. Its callback fills colleges and then calls refreshCollegeList,
 * which shows either the empty layout or a new adapter. Group taps are swallowed, so groups keep
 * the expansion that setAdapterData gives them.
 */
package com.qualera.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.ApplyStatusAdapter;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.qualera.base.BaseActivity;
import com.qualera.entity.CollegeInfo;
import com.qualera.entity.Courses;
import com.qualera.main.activity.MainActivity;
import com.qualera.util.AnimationUtil;
import com.xexpandablelistview.XExpandableListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/usercenter/apply/status")
public class ApplyStatusActivity extends BaseActivity implements View.OnClickListener,
		XExpandableListView.IXExpandableListViewListener {
	private XExpandableListView listView;
	private ApplyStatusAdapter adapter;
	/**
	 * Filled by the response handler, one entry per record, and read by refreshCollegeList.
	 */
	private List<CollegeInfo> colleges = new ArrayList<CollegeInfo>();
	private ImageView backImage;
	private TextView titleText;
	private Handler handler;
	private LinearLayout emptyLayout;
	/**
	 * Set from the R.string.Australia resource on each initView. Because the field is static, it
	 * keeps that value after the page closes.
	 */
	public static String defaultCountry;



	/**
	 * 初始化整个视图
	 */
	@Override
	protected void initView() {
		mImmersionBar.init();
		emptyLayout = (LinearLayout) findViewById(R.id.no_layout);
		titleText = (TextView) findViewById(R.id.top_title_name);
		backImage = (ImageView) findViewById(R.id.top_left_image);
		titleText.setText(R.string.Application_status);
		initHandler();
		listView = (XExpandableListView) findViewById(R.id.lv);
		// 设置能否下拉刷新
		listView.setPullRefreshEnable(false);
		// 设置能否上拉更过
		listView.setPullLoadEnable(false);
		listView.setExpandableListViewListener(this);
		listView.setDivider(getResources().getDrawable(R.color.settings_cut_line));
		listView.setDividerHeight(1);
		defaultCountry = getResources().getString(R.string.Australia);
	}

	@Override
	protected void preAttachEvent() {
		FullScreen(true, false);
	}

	@Override
	public void onClick(View v) {
		if (v == backImage) {
			// When MainActivity is active the page just closes. Otherwise MainActivity is started
			// first, so leaving this page lands on the main screen.
			if (MainActivity.active) {
				exitPage();
			} else {
				MainActivity.start(getContext());
				finish();
			}
		}
	}

	@Override
	public void onLoadMore() {
	}

	/**
	 * 下拉刷新，其实没发生什么样的东西
	 */
	@Override
	public void onRefresh() {
		// 模拟2s延迟加载服务器上数据成功
		Message msg = handler.obtainMessage();
		// No request is made. After 2000 ms the handler only calls listView.stopRefresh(). Pull
		// refresh is disabled in initView, so this runs only if refresh is enabled again.
		handler.sendMessageDelayed(msg, 2000);
	}

	@Override
	public void keyBackEvent() {
		super.keyBackEvent();
		exitPage();
	}

	private void exitPage() {
		finish();
		AnimationUtil.transitionLeftToRight(this);
	}

	private void initHandler() {
		// The only message this handler gets is the delayed one from onRefresh, and it just ends
		// the refresh indicator.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				listView.stopRefresh();
			}
		};
	}

	/**
	 * 给相关事件设置不同的Listener
	 */
	@Override
	protected void initEvent() {
		listView.setGroupIndicator(null);
		backImage.setOnClickListener(this);
		// Returning true consumes the group click, so a tap neither expands nor collapses a group.
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view,
					int i, long l) {
				return true;
			} 
		});
	}


	/**
	 * 逻辑处理
	 */
	@Override
	protected void logicEvent() {
		ApiClient.getApplicationListState(new BaseCallback() {
			@Override
			public void onResponse(Call call, String json) {
				// Each record's "university" text is parsed twice: once with JSONObject to read
				// "hot", and once with Gson into CollegeInfo. "course" becomes a Courses object
				// that takes the record's state. The first exception ends the loop silently and
				// keeps the entries already added. refreshCollegeList runs either way, so a bad
				// response shows the part that parsed, or the empty layout.
				Gson gson = new Gson();
				try {
					JSONObject jsonObject = new JSONObject(json);
					// getString returns the array's text, which is parsed again as a JSONArray, so
					// "records" must hold a JSON array.
					String records = jsonObject.getString("records");
					JSONArray jsonArray = new JSONArray(records);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						String course = object.getString("course");
						String college = object.getString("university");
						String state = object.getString("state");
						boolean hot = new JSONObject(college).getBoolean("hot");
						CollegeInfo info = gson.fromJson(college, CollegeInfo.class);
						Courses courses = gson.fromJson(course, Courses.class);
						courses.setState(state);
						// hot is set after the Gson mapping, so the value read directly from the
						// JSON is the one kept.
						info.setHot(hot);
						ArrayList<Courses> courseList = new ArrayList<>();
						courseList.add(courses);
						info.setApplications(courseList);
						colleges.add(info);

					}
				} catch (Exception e) {
				}
				refreshCollegeList();
			}
		});
	}

	public void refreshCollegeList() {
		// An empty list shows the empty layout and returns without touching the adapter, so a list
		// shown earlier stays in place.
		if (colleges == null || colleges.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			return;
		}
		emptyLayout.setVisibility(View.GONE);
		setAdapterData(colleges);
	}


	/**
	 * Builds a new adapter on each call. The loop expands group i-1 for every i from 1 to size-2.
	 * For example, if getCount returns 5, i runs from 1 to 3 and groups 0 to 2 are expanded; with
	 * a count of 2 or less, nothing is expanded.
	 */
	private void setAdapterData(List<CollegeInfo> colleges) {
		adapter = new ApplyStatusAdapter(this, colleges);
		listView.setAdapter(adapter);
		int size = listView.getCount();
		for (int i = 0; i < size; i++) {
			if (i != 0 && i != size - 1)
				listView.expandGroup(i - 1);
		}
	}

	@Override
	protected int layoutId() {
		return R.layout.applied_fragment;
	}
}
