/*
 * An autocomplete text field with a clear icon in the right compound-drawable slot, shown only
 * while the field is focused and non-empty. A touch released over that slot empties the text. The
 * view is its own focus listener and text watcher, and both route through setClearIconVisible.
 * onTouchEvent treats a filled right slot as the visible icon.
 */
package com.qualera.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AutoCompleteTextView;

import com.qualera.activity.R;

public class ClearEditText extends AutoCompleteTextView implements
        View.OnFocusChangeListener, TextWatcher
{

    /**
     * 删除按钮的引用
     */
    private Drawable clearIcon;
    /**
     * 控件是否有焦点
     */
    private boolean hasFocus;

    public ClearEditText( Context context )
    {
        this(context, null);
    }

    public ClearEditText( Context context, AttributeSet attrs )
    {
        // 使用默认的 editTextStyle 样式
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText( Context context, AttributeSet attrs, int defStyle )
    {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    /**
     * 初始化删除按钮
     */
    private void initClearIcon() {

        // 获取EditText的DrawableRight,检查是否有设置，如未设置，采用默认的图片资源
        clearIcon = getCompoundDrawables()[2];
        // A right drawable set in the layout is kept as the icon; otherwise the bundled selector
        // is loaded, through Context on Lollipop and later and through Resources before that.
        if (clearIcon == null)
        {
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                clearIcon = getContext().getDrawable(R.drawable.delete_selector);
            }
            else {
                clearIcon = getResources().getDrawable(R.drawable.delete_selector);
            }
        }
        // setCompoundDrawables draws nothing without bounds, so they are set once here to the
        // drawable's own size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 默认设置成隐藏图标
        setClearIconVisible(false);

        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 创建抖动动画
     *
     * @param counts 控制动画的执行次数
     * @return 水平抖动的动画
     */
    public static Animation createShakeAnimation( int counts ) {

        // The animation moves between 0 and 10 pixels horizontally. CycleInterpolator makes it
        // swing back and forth counts times within the 1000 ms duration, so 5 gives one swing
        // every 200 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);

        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);

        return translateAnimation;
    }

    /**
     * 为控件设置抖动动画
     */
    public void shake() {

        Animation item = createShakeAnimation(5);
        this.setAnimation(item);
    }

    @Override
    public void onFocusChange( View v, boolean hasFocus ) {

        this.hasFocus = hasFocus;

        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        }
        else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {

        if (hasFocus) {
            // Text changes made while unfocused, such as a programmatic setText, leave the icon
            // hidden, as focus loss left it.
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {}

    @Override
    public void afterTextChanged( Editable s ) {}

    /**
     * 设置删除按钮的显示与隐藏
     *
     * @param visible 是否显示
     */
    protected void setClearIconVisible( boolean visible ) {

        Drawable right = visible ? clearIcon : null;

        // The other three drawable slots are read back and passed in, so only the right one
        // changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 设置删除按钮的动作
     */
    @Override
    public boolean onTouchEvent( MotionEvent event ) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            if ((getCompoundDrawables()[2] != null)) {

                // The hit band runs from the end of the text area to the inner right padding,
                // which covers the right drawable and its padding. The vertical position is not
                // checked.
                boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
                        && (event.getX() < (getWidth() - getPaddingRight()));

                if (isInnerWidth) {

                    setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }
}
