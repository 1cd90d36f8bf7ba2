/* Stand-in for Flyco Dialog 1.3.x (not served): title, content and one to three buttons, built in code. */
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.utils.CornerUtils;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * An out-of-range btnNum is silently ignored here, whereas the library's btnNum throws
 * IllegalStateException for a count outside 1 to 3.
 */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected final TextView[] mBtns = new TextView[3];
    protected String mTitle = "温馨提示";
    protected String mContent;
    protected int mBtnNum = 2;
    protected float mTitleTextSize = 22;
    protected String[] mBtnTexts = {"取消", "确定", "继续"};
    protected int[] mBtnTextColors = {Color.parseColor("#383838"), Color.parseColor("#383838"), Color.parseColor("#383838")};
    protected OnBtnClickL[] mListeners = new OnBtnClickL[3];

    public BaseAlertDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    @Override
    public View onCreateView() {
        int pad = dp2px(16);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackground(CornerUtils.cornerDrawable(Color.WHITE, dp2px(5)));
        mTvTitle = new TextView(mContext);
        mTvTitle.setPadding(pad, pad, pad, 0);
        mTvTitle.setTextColor(Color.BLACK);
        root.addView(mTvTitle);
        mTvContent = new TextView(mContext);
        mTvContent.setPadding(pad, pad, pad, pad);
        root.addView(mTvContent);
        LinearLayout buttons = new LinearLayout(mContext);
        for (int i = 0; i < mBtns.length; i++) {
            final int index = i;
            TextView btn = new TextView(mContext);
            btn.setGravity(Gravity.CENTER);
            btn.setPadding(pad / 2, pad * 3 / 4, pad / 2, pad * 3 / 4);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListeners[index] != null) mListeners[index].onBtnClick();
                    else dismiss();
                }
            });
            mBtns[i] = btn;
            buttons.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        mTvTitle.setText(mTitle);
        mTvTitle.setTextSize(mTitleTextSize);
        mTvTitle.setVisibility(mTitle == null || mTitle.isEmpty() ? View.GONE : View.VISIBLE);
        mTvContent.setText(mContent);
        for (int i = 0; i < mBtns.length; i++) {
            mBtns[i].setVisibility(i < mBtnNum ? View.VISIBLE : View.GONE);
            mBtns[i].setText(mBtnTexts[i]);
            mBtns[i].setTextColor(mBtnTextColors[i]);
        }
    }

    @SuppressWarnings("unchecked")
    public T title(String title) {
        mTitle = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T titleTextSize(float titleTextSize_SP) {
        mTitleTextSize = titleTextSize_SP;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T content(String content) {
        mContent = content;
        return (T) this;
    }

    /** 1 to 3 buttons, shown in order */
    @SuppressWarnings("unchecked")
    public T btnNum(int btnNum) {
        if (btnNum >= 1 && btnNum <= 3) mBtnNum = btnNum;
        return (T) this;
    }

    /** texts of the shown buttons, in order */
    @SuppressWarnings("unchecked")
    public T btnText(String... btnTexts) {
        System.arraycopy(btnTexts, 0, mBtnTexts, 0, Math.min(btnTexts.length, 3));
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T btnTextColor(int... btnTextColors) {
        System.arraycopy(btnTextColors, 0, mBtnTextColors, 0, Math.min(btnTextColors.length, 3));
        return (T) this;
    }

    /** listeners of the shown buttons, in order; a button without one dismisses the dialog */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        System.arraycopy(onBtnClickLs, 0, mListeners, 0, Math.min(onBtnClickLs.length, 3));
    }
}
