/*
 * Receives a URI and hands it to ARouter for navigation. It finishes itself on arrival, lost route
 * or interception, so it never stays on screen.
 */
package com.qualera.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;

public class UriProxyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        ARouter.getInstance().build(uri).navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                UriProxyActivity.this.finish();
            }

            @Override
            public void onLost(Postcard postcard) {
                UriProxyActivity.this.finish();
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                UriProxyActivity.this.finish();
            }
        });
    }
}
