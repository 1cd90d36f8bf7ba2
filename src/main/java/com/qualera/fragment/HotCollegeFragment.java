/*
 * Lists popular colleges from a JSON cache kept in an internal file named "hot" and refreshes it
 * from the network. The first load shows the cached copy if one exists and always requests fresh
 * data. A refresh is posted through a Handler; it shows the cache and goes to the network only
 * when the cache is empty. Each result is parsed, shown and written back to the cache, and tapping
 * a row opens the detail route with that college's id.
 */
package com.qualera.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.CollegeListAdapter;
import app.network.ApiClient;
import app.http.callback.BaseCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualera.activity.R;
import com.qualera.base.BaseFragment;
import com.qualera.entity.CollegeInfo;
import com.qualera.util.AnimationUtil;
import com.qualera.util.FileUtil;

import java.util.List;

import okhttp3.Call;

public class HotCollegeFragment extends BaseFragment {

    private ListView listView;
    /**
     * Created in onAttach, so refreshColleges must not be called before onAttach has run.
     */
    private Handler handler;
    private List<CollegeInfo> colleges;

    @Override
    public void onAttach() {
        super.onAttach();
        initHandler();
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message triggers a cache-first reload, whatever its contents.
                loadColleges(false);
            }
        };
    }

    public void refreshColleges() {
        Message msg = handler.obtainMessage();
        // Sending through the handler runs the reload on the thread that created the handler
        // rather than inside the caller.
        msg.sendToTarget();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int layoutId() {
        return R.layout.mylistview;
    }

    @Override
    protected void initView(View v) {
        listView = (ListView) v.findViewById(R.id.help_list);
    }

    @Override
    protected void logic() {
        loadColleges(true);
    }

    @Override
    protected void initListener() {
        setItemClickListener();
    }


    /**
     * 设置列表点击事件
     */
    private void setItemClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CollegeListAdapter.CollegeHolder college = (CollegeListAdapter.CollegeHolder) view.getTag();
                // Position i indexes colleges directly, matching the order the adapter was built
                // from; a college without an id does nothing when tapped.
                String id = colleges.get(i).get_id();
                if (id != null) {
                    ARouter.getInstance().build("/uni/detail").withString("uniId", id).navigation();
                    AnimationUtil.transitionRightToLeft(getActivity());
                }
            }
        });
    }

    private void loadColleges(boolean firstLoad) {
        String result = FileUtil.readInternalFile("hot");
        if (firstLoad) {
            // An empty string means no cache; equals is called on result, so readInternalFile must
            // return a non-null string.
            if (!result.equals("")) {
                showColleges(result);
            }
            //再从网络拉取数据
            ApiClient.getHotColleges(new CollegeResponseCallback());
        } else {
            if (result.equals("")) {
                //从网络拉取数据
                ApiClient.getHotColleges(new CollegeResponseCallback());
            } else {
                showColleges(result);
            }
        }

    }

    /**
     * Network callback; each response body goes straight to showColleges.
     */
    private class CollegeResponseCallback extends BaseCallback {

        @Override
        public void onResponse(Call call, String result) {
            showColleges(result);
        }
    }

    private void showColleges(String result) {
        Gson gson = new Gson();
        // Replacing colleges here keeps item clicks in step with the list that was last shown.
        colleges = gson.fromJson(result, new TypeToken<List<CollegeInfo>>() {
        }.getType());
        CollegeListAdapter adapter = new CollegeListAdapter(getActivity(), colleges, 1);
        listView.setAdapter(adapter);
        // Writing the shown JSON back to "hot" makes each network result the next cache; cached
        // content is rewritten unchanged.
        FileUtil.writeInternalFile("hot", result, Context.MODE_PRIVATE);
    }
}
