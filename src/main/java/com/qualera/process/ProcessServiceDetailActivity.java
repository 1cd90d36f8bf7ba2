/*
 * Shows one of two service detail screens, chosen by an integer "type" that arrives through
 * routing. Type 0 gets the room image and title, and any other value gets the intern ones. The
 * overridden hooks give the base activity its layout id, the title bar setup, the back action and
 * the content logic. The chosen title has a pink span over a fixed character range.
 */
package com.qualera.process;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.qualera.activity.R;
import com.qualera.base.BaseActivity;
import com.qualera.view.TitleBar;

@Route(path = "/service/detail")
public class ProcessServiceDetailActivity extends BaseActivity {
    @BindView(R.id.titlebar_process_service_detail)
    TitleBar mTitlebarProcessServiceDetail;
    @BindView(R.id.process_service_detail_image)
    ImageView mProcessServiceDetailImage;
    @BindView(R.id.process_service_detail_hint)
    TextView mProcessServiceDetailHint;
    @BindView(R.id.process_service_detail_title)
    TextView mProcessServiceDetailTitle;
    /**
     * Defaults to 0, so a launch without the extra shows the room variant.
     */
    @Autowired(name = "type")
    int type = 0;

    @Override
    protected int layoutId() {
        return R.layout.activity_process_service_detail;
    }

    @Override
    protected void initEvent() {
        mTitlebarProcessServiceDetail.setLeftImageClickListener(v -> finish());
    }

    @Override
    protected void initView() {
        mImmersionBar.titleBar(mTitlebarProcessServiceDetail).init();
    }

    @Override
    protected void logicEvent() {
        SpannableStringBuilder spannableString;
        // Only exactly 0 picks the room content: 1 and -1 both fall through to the intern content.
        if (type == 0){
            mProcessServiceDetailImage.setImageResource(R.drawable.img_process_service_room);
            spannableString = new SpannableStringBuilder(getResources().getString(R.string.process_service_detail_room_title));

        }else {
            mProcessServiceDetailImage.setImageResource(R.drawable.img_process_service_intern);
            spannableString = new SpannableStringBuilder(getResources().getString(R.string.process_service_detail_intern_title));
        }
        //设置字体颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.pink));
        // Colors characters at indices 2 through 5. Both title strings must be at least 6
        // characters long, or setSpan throws. With INCLUSIVE_EXCLUSIVE, text inserted at index 2
        // would take the color but text inserted at index 6 would not.
        spannableString.setSpan(foregroundColorSpan, 2, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mProcessServiceDetailTitle.setText(spannableString);
    }
}
