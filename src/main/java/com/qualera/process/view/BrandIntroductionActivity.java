/*
 * Brand introduction screen with a horizontal strip of evaluator cards, a JzvdStd video player and
 * buttons that open a web page, open the smart-match screen or close the screen. The evaluator
 * cards are built from three parallel string resource arrays. The video's life is tied to the
 * activity: a back press is first offered to the player, and all players are released when the
 * activity pauses.
 */
package com.qualera.process.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.qualera.activity.R;
import com.qualera.activity.TransformSmartMatchActivity;
import com.qualera.activity.WebShowActivity;
import com.qualera.base.BaseActivity;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.process.adapter.EvaluateTeacherAdapter;
import com.qualera.process.entity.evaluate.EvaluateTeacherBean;

import java.util.ArrayList;
import java.util.List;

public class BrandIntroductionActivity extends BaseActivity {
    /**
     * Set in initVideo, which initView calls after the evaluator list has been built.
     */
    JzvdStd videoPlayer;

    @Override
    protected int layoutId() {
        return R.layout.activity_brand_introduction;
    }

    @Override
    protected void initView() {
        RecyclerView mRecyclerView = findViewById(R.id.evaluate_teacher_list);
        // The list is horizontal and not reversed, so the first evaluator appears at the start
        // edge.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        EvaluateTeacherAdapter teacherAdapter = new EvaluateTeacherAdapter(this, loadEvaluateTeachers());
        mRecyclerView.setAdapter(teacherAdapter);
        initVideo();
    }

    /**
     * Combines the three arrays by position: bean k gets the drawable id named by iconList[k],
     * with nameList[k] and degreeList[k]. The loop covers indices 0 to 5, giving six beans, so
     * each array needs at least six entries or an ArrayIndexOutOfBoundsException is thrown.
     */
    private List<EvaluateTeacherBean> loadEvaluateTeachers() {
        List<EvaluateTeacherBean> teacherList = new ArrayList<>();
        String[] iconList = mContext.getResources().getStringArray(R.array.icon_evaluate_teacher);
        String[] nameList = mContext.getResources().getStringArray(R.array.name_evaluate_teacher);
        String[] degreeList = mContext.getResources().getStringArray(R.array.title_evaluate_teacher);
        for (int index = 0; index <= 5; index++) {
            // The icon strings are drawable names looked up in the package com.qualera.activity.
            // getIdentifier returns 0 for a name it cannot find.
            EvaluateTeacherBean evaluateTeacherBean = new EvaluateTeacherBean(mContext.getResources().getIdentifier(iconList[index], "drawable", "com.qualera.activity"), nameList[index], degreeList[index]);
            teacherList.add(evaluateTeacherBean);
        }
        return teacherList;
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.brandIntroductionTvLookMore).setOnClickListener(v -> {
            WebShowActivity.openUrl(this, "https://mobile.example/ssr/about/index");
        });
        // Both text links open the same web page.
        findViewById(R.id.brandIntroductionTvMore).setOnClickListener(v -> {
            WebShowActivity.openUrl(this, "https://mobile.example/ssr/about/index");
        });
        findViewById(R.id.brandIntroductionBtnBack).setOnClickListener(v -> {
            finish();
        });
        findViewById(R.id.brandIntroductionTvSchool).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // TransformSmartMatchActivity receives "from" set to "indexfragment" in its extras.
            bundle.putString("from", "indexfragment");
            Intent i = new Intent(this, TransformSmartMatchActivity.class);
            i.putExtras(bundle);
            startActivity(i);
            // The statistics event is recorded after the smart-match screen has been started.
            onEventStatistics("check_professional", "职业测评（适合专业）");
        });
        findViewById(R.id.brandIntroductionIvClose).setOnClickListener(v -> {
            finish();
        });

    }

    @Override
    protected void logicEvent() {

    }

    private void initVideo() {
        videoPlayer = (JzvdStd) findViewById(R.id.jz_video);
        videoPlayer.setUp("http://media.example/videos/official_trailer.mp4", "");
        // The thumbnail is loaded from a local drawable and shown until playback starts.
        ImageLoader2.loadImage(videoPlayer.thumbImageView, R.drawable.brand_introduction_boss);
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press is consumed and this screen stays open.
        if (Jzvd.backPress()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Jzvd.releaseAllVideos is static and releases every player, so playback stops whenever
        // this screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
