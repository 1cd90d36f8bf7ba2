/*
 * Shows a centered notice popup with three texts, each with ranges colored pink, a check box and a
 * confirm button. onShow subscribes to the check box so that confirm is enabled only while the box
 * is checked, and onDismiss ends that subscription, so each onShow is matched by an onDismiss.
 * Confirm routes to "/process/info/collect", passing a URL built from PERSON_UPDATE_URL plus the
 * stored "apikey" preference, and then closes the popup. The close image only dismisses it.
 */
package com.qualera.process.custom;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;

import com.jakewharton.rxbinding3.widget.RxCompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;
import com.qualera.util.ConstantUtil;
import com.qualera.util.PreferenceUtil;

import io.reactivex.disposables.Disposable;

public class ProcessSubjectReadmePopup extends CenterPopupView {


    /**
     * Holds the check-box subscription made in onShow. It has no value before the first onShow.
     */
    Disposable disposable;

    public ProcessSubjectReadmePopup(@NonNull Context context) {
        super(context);
    }

    @BindView(R.id.popup_process_subject_readme_close)
    ImageView mPopupProcessSubjectReadmeClose;

    @BindView(R.id.process_subject_readme_1)
    TextView mProcessSubjectReadme1;

    @BindView(R.id.process_subject_readme_2)
    TextView mProcessSubjectReadme2;

    @BindView(R.id.process_subject_readme_3)
    TextView mProcessSubjectReadme3;

    @BindView(R.id.process_subject_readme_confirm)
    TextView mProcessSubjectReadmeConfirm;

    @BindView(R.id.process_subject_readme_check)
    CheckBox mProcessSubjectReadmeCheck;

    @Override
    protected void onCreate() {
        super.onCreate();
        // The bound fields are null until this runs, so every use of them below must come after
        // it.
        ButterKnife.bind(this);
        mPopupProcessSubjectReadmeClose.setOnClickListener(v -> {
            dismiss();
        });

        SpannableStringBuilder builder1 = new SpannableStringBuilder(getResources().getString(R.string.process_subject_readme_1));
        SpannableStringBuilder builder2 = new SpannableStringBuilder(getResources().getString(R.string.process_subject_readme_2));
        SpannableStringBuilder builder3 = new SpannableStringBuilder(getResources().getString(R.string.process_subject_readme_3));

        ForegroundColorSpan colorSpan_1 = new ForegroundColorSpan(getResources().getColor(R.color.pink));
        // A second span object is needed because setting the same span again on one builder moves
        // it rather than adding a second colored range.
        ForegroundColorSpan colorSpan_2 = new ForegroundColorSpan(getResources().getColor(R.color.pink));

        // Offsets are char indices into the string resource, with the end excluded: 14 to 24
        // colors ten characters. If the text changes, these numbers must follow it, and an end
        // past the string's length throws IndexOutOfBoundsException.
        builder1.setSpan(colorSpan_1, 14, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder2.setSpan(colorSpan_1, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // builder2 colors two ranges of two characters each, 10–11 and 13–14, leaving the
        // character at index 12 uncolored.
        builder2.setSpan(colorSpan_2, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder3.setSpan(colorSpan_1, 11, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mProcessSubjectReadme1.setText(builder1);
        mProcessSubjectReadme2.setText(builder2);
        mProcessSubjectReadme3.setText(builder3);

        mProcessSubjectReadmeConfirm.setOnClickListener(v -> {
            // The route gets urlStr as an extra. If no apikey is stored, the URL ends with
            // whatever getString returns for a missing key.
            ARouter.getInstance().build("/process/info/collect")
                    .withString("urlStr", ConstantUtil.PERSON_UPDATE_URL + PreferenceUtil.getInstance().getString("apikey"))
                    .navigation(getContext());
            // Dismissing after navigation also triggers onDismiss, which disposes the check-box
            // subscription.
            dismiss();
        });
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // isDisposed is checked first, so running this path after the subscription has already
        // ended does nothing more.
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        // The confirm button is enabled only while the check box is checked
        disposable = RxCompoundButton.checkedChanges(mProcessSubjectReadmeCheck)
                .startWith(false)
                .subscribe(aBoolean -> {
                    // startWith(false) makes the first value seen here false, so confirm starts
                    // disabled and then follows each checked state the box reports.
                    mProcessSubjectReadmeConfirm.setEnabled(aBoolean);
                });
    }

    @Override
    protected int getMaxHeight() {
        // The height cap of 420.5 dp is in density-independent units and is converted to pixels
        // per device.
        return DensityUtil.dp2px(getContext(), 420.5f);
    }

    @Override
    protected int getMaxWidth() {
        return DensityUtil.dp2px(getContext(), 294f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_process_subject_readme;
    }
}
