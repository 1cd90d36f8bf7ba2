package com.qualera.activity;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualera.applycenter.activity.EvaluateNewActivity;
import com.qualera.applycenter.util.SmartMatchRecommender;
import com.qualera.base.BaseActivity;
import com.qualera.util.AnimationUtil;

import java.util.Arrays;
import java.util.Iterator;

@Route(path = "/college/transform")
public class TransformSmartMatchActivity extends BaseActivity {

    @Override
    protected int layoutId() {
        return R.layout.transform_smartmatch;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void logicEvent() {
        Bundle extras = getIntent().getExtras();
        String fromPath = null;
        if (extras == null) {
            extras = new Bundle();
            fromPath = "";
        } else
            fromPath = getIntent().getStringExtra("from_path");
        boolean bool;
        if (isAppLogin())
            bool = SmartMatchRecommender.hasRecommendations;
        else
            bool = false;
        if (bool) {
            intentBundleActivity(SmartMatchActivity.class, extras);
        } else {
            Intent intent = new Intent(this, EvaluateNewActivity.class);
            String str = fromPath;
            extras.putString("from_path", str);
            intent.putExtras(extras);
            intent.putExtra(EvaluateNewActivity.SKIP_SMART_MATCH_KEY, true);
            startActivity(intent);
        }
        finish();
        AnimationUtil.enterFromBottom(this);
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, true);
    }

    private static String bundleToString(Bundle paramBundle) {
        if (paramBundle == null) {
            return null;
        }
        StringBuilder localStringBuilder = new StringBuilder(123);
        Iterator localIterator = paramBundle.keySet().iterator();
        while (localIterator.hasNext()) {
            String str = (String) localIterator.next();
            if (localStringBuilder.length() > 1) {
                localStringBuilder.append(',');
            }
            Object localObject = paramBundle.get(str);
            if ((localObject instanceof String[])) {
                localObject = Arrays.asList((String[]) localObject);
            }
            localStringBuilder.append(str);
            localStringBuilder.append('=');
            localStringBuilder.append(localObject);
        }
        localStringBuilder.append('}');
        return localStringBuilder.toString();
    }
}
