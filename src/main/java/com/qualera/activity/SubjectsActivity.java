/*
 * Lists the subjects of one Major passed in the intent as a Serializable under INTENT_MSG_KEY,
 * shows them through SubjectAdapter and uses the major's name as the page title; the back button
 * and the back key both finish with the exit animation.
 */
package com.qualera.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.SubjectAdapter;

import com.qualera.base.BaseActivity;
import com.qualera.entity.Major;
import com.qualera.entity.Subjects;
import com.qualera.util.AnimationUtil;

import java.util.ArrayList;

public class SubjectsActivity extends BaseActivity implements View.OnClickListener {
    public static final String INTENT_MSG_KEY = "intent_msg";
    private ListView subjectList;
    private Major major;
    private ImageView backImage;
    private TextView titleView;
    private View statusView;

    @Override
    protected int layoutId() {
        return R.layout.subject;
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, false);
    }

    @Override
    protected void initView() {
        statusView = findViewById(R.id.status_view);
        // mImmersionBar comes from BaseActivity; here it is given statusView before init.
        mImmersionBar.statusBarView(statusView).init();
        subjectList = (ListView) findViewById(R.id.help_list);
        backImage = (ImageView) findViewById(R.id.top_left_image);
        titleView = (TextView) findViewById(R.id.top_title_name);
    }

    @Override
    protected void initEvent() {
        backImage.setOnClickListener(this);
    }

    @Override
    protected void logicEvent() {
        // Callers must put a Major under INTENT_MSG_KEY. Without extras or that key, major or its
        // subjects are unavailable and the following lines fail.
        major = (Major) getIntent().getExtras().getSerializable(INTENT_MSG_KEY);
        ArrayList<Subjects> subjectses = major.getSubjects();
        // The major's name is passed along with the subjects so the adapter gets both.
        SubjectAdapter adapter = new SubjectAdapter(this, subjectses, major.getName());
        subjectList.setAdapter(adapter);
        titleView.setText(major.getName());
    }

    @Override
    public void onClick(View v) {
        if (v == backImage) {
            closePage();
        }
    }

    @Override
    public void keyBackEvent() {
        super.keyBackEvent();
        closePage();
    }

    private void closePage() {
        this.finish();
        AnimationUtil.playExitTransition(this);
    }
}
