/*
 * Shows the study-pack screen, whose only action is a Save text link placed in the title bar.
 * Tapping it decodes the bundled QR code drawable into a bitmap and writes it to the gallery
 * through FileUtil. A success toast tells the user to scan the saved image; a false return shows a
 * failure toast. saveView is created in initView and wired in initEvent, so initView must come
 * first.
 */
package com.qualera.ielts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.util.DensityUtil;
import com.qualera.util.FileUtil;
import com.qualera.view.TitleBar;

@Route(path = "/ielts/pack")
public class IeltsExamPackActivity extends BaseActivity {

    TextView saveView;
    private TitleBar titleBar;

    @Override
    protected int layoutId() {
        return R.layout.activity_ielts_exam_pack;
    }

    @Override
    protected void initEvent() {
        saveView.setOnClickListener(v -> {
            UMCustomEvent("YS_test_getfile");
            // The bitmap is decoded afresh on every tap rather than kept between taps.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_ielts_exam_qr);
            // Only the boolean from saveBitmapToGallery picks which toast appears.
            if (FileUtil.saveBitmapToGallery(mContext, bitmap)) {
                showToastMsg("二维码已保存到手机相册，请使用微信识别领取资料");
            } else showToastMsg("保存二维码图片失败");
        });
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.titlebar_ielts_exam_pack);
        titleBar.setLayoutBackground(R.color.white);
        titleBar.setTitleColor(Color.parseColor("#333333"));
        titleBar.setLeftImageResource(R.drawable.icon_black_left_arrow);
        // Built in code rather than the layout so it can sit in the title bar's right slot.
        saveView = new TextView(this);
        saveView.setText("保存");
        saveView.setTextColor(Color.parseColor("#808080"));
        saveView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = DensityUtil.dp2px(mContext, 10);
        saveView.setPadding(0, padding, 0, padding);
        titleBar.setRightView(saveView);
    }

    /**
     * Nothing to load: the screen's content comes entirely from resources.
     */
    @Override
    protected void logicEvent() {

    }


}
