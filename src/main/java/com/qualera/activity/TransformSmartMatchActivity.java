/*
 * Route target that only forwards and closes itself. A logged-in user with recommendations goes to
 * SmartMatchActivity with the incoming extras. Anyone else goes to EvaluateNewActivity with the
 * "from_path" value and a flag to skip the smart match. The closing uses a bottom entry animation.
 */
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
        // With no extras, an empty bundle and empty "from_path" are used so the evaluation branch
        // still has a bundle to fill.
        if (extras == null) {
            extras = new Bundle();
            fromPath = "";
        } else
            fromPath = getIntent().getStringExtra("from_path");
        boolean hasRecommendations;
        // Users who are not logged in always get the evaluation screen, whatever the recommender
        // flag says.
        if (isAppLogin())
            hasRecommendations = SmartMatchRecommender.hasRecommendations;
        else
            hasRecommendations = false;
        if (hasRecommendations) {
            intentBundleActivity(SmartMatchActivity.class, extras);
        } else {
            Intent intent = new Intent(this, EvaluateNewActivity.class);
            extras.putString("from_path", fromPath);
            intent.putExtras(extras);
            intent.putExtra(EvaluateNewActivity.SKIP_SMART_MATCH_KEY, true);
            startActivity(intent);
        }
        // Finishing right after starting the next screen keeps this screen off the back stack.
        finish();
        AnimationUtil.enterFromBottom(this);
    }

    @Override
    protected void preAttachEvent() {
        FullScreen(true, true);
    }

    /**
     * Joins the bundle as key=value pairs split by commas, with string arrays shown through a
     * List. Returns null for a null bundle.
     */
    private static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(123);
        Iterator keys = bundle.keySet().iterator();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // The builder is empty before the first pair, so no comma comes before it.
            if (builder.length() > 1) {
                builder.append(',');
            }
            Object value = bundle.get(key);
            if ((value instanceof String[])) {
                value = Arrays.asList((String[]) value);
            }
            builder.append(key);
            builder.append('=');
            builder.append(value);
        }
        builder.append('}');
        return builder.toString();
    }
}
