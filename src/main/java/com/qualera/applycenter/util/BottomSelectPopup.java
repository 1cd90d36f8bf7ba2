/*
 * Presents a bottom sheet holding either a country wheel or a subject wheel, chosen by the mode
 * passed at construction, plus cancel and next buttons. onCreate shows the wheel for that mode,
 * fills it from the items list, and wires the buttons to the SelectPopupListener. Both the items
 * and the listener must be set before the sheet is created, because onCreate reads them once. The
 * next button gets a handler only if a listener is present at that moment.
 */
package com.qualera.applycenter.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.BottomPopupView;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;

import java.util.ArrayList;

public class BottomSelectPopup extends BottomPopupView {

    /**
     * Values for the mode. Any other value leaves both wheels unconfigured, and cancel then
     * reports the country wheel's position.
     */
    public static final int SUBJECT_MODE = 0;
    public static final int COUNTRY_MODE = 1;
    @BindView(R.id.textview_bottom_select_cancel)
    TextView mTextviewBottomSelectCancel;
    @BindView(R.id.textview_bottom_select_next)
    TextView mTextviewBottomSelectNext;
    @BindView(R.id.bottom_select_country)
    BottomCountryPicker mBottomSelectCountry;
    @BindView(R.id.bottom_select_subject)
    BottomSubjectPicker mBottomSelectSubject;
    private int mode;
    private SelectPopupListener listener;
    private ArrayList<String> items;

    public BottomSelectPopup(Context context) {
        this(context, COUNTRY_MODE);
    }

    public BottomSelectPopup(Context context, int _mode) {
        super(context);
        mode = _mode;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bottom_select_popup;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 267 dp, converted to pixels for the screen density.
        return DensityUtil.dp2px(getContext(), 267);
    }


    @Override
    protected void onCreate() {
        // Views are bound before super.onCreate() so the fields are set before anything below uses them.
        ButterKnife.bind(this);
        super.onCreate();
        if (mode == COUNTRY_MODE) {
            mBottomSelectCountry.setVisibility(View.VISIBLE);
            mBottomSelectSubject.setVisibility(View.GONE);
            mBottomSelectCountry.setDataList(items);
            if (listener != null) {
                mTextviewBottomSelectNext.setOnClickListener(v -> {
                    // Pairs the wheel's current position with the string last stored by the
                    // picker's selection callback, which is null if that callback has not fired
                    // yet.
                    listener.onConfirm(mBottomSelectCountry.getCurrentPosition(), mBottomSelectCountry.getSelectedCountry());
                });
            }
        }

        if (mode == SUBJECT_MODE) {
            mBottomSelectCountry.setVisibility(View.GONE);
            mBottomSelectSubject.setVisibility(View.VISIBLE);
            mBottomSelectSubject.setDataList(items);
            if (listener != null) {
                mTextviewBottomSelectNext.setOnClickListener(v -> {
                    // Same pairing as the country branch, using the subject picker's stored value.
                    listener.onConfirm(mBottomSelectSubject.getCurrentPosition(), mBottomSelectSubject.getSelectedSubject());
                });
            }
        }

        mTextviewBottomSelectCancel.setOnClickListener(view -> {
            if (listener != null) {
                // Any mode other than SUBJECT_MODE reports the country wheel's position.
                if (mode == SUBJECT_MODE) {
                    listener.onCancel(mBottomSelectSubject.getCurrentPosition());
                } else {
                    listener.onCancel(mBottomSelectCountry.getCurrentPosition());
                }
            }
            // Runs even with no listener set; the confirm handlers never call dismiss().
            dismiss();
        });
    }

    public ArrayList<String> getArrayList() {
        return items;
    }

    @Override
    public Drawable getBackground() {
        return getResources().getDrawable(R.drawable.bg_process_custom_comment);
    }

    /**
     * Read only in onCreate, so setting a new list after the sheet is created does not refill the
     * wheels.
     */
    public void setArrayList(ArrayList<String> items) {
        this.items = items;
    }

    public void setTopViewClickListener(SelectPopupListener topListener) {
        this.listener = topListener;
    }


    public interface SelectPopupListener {
        void onCancel(int postion);

        void onConfirm(int index, String value);
    }

}
