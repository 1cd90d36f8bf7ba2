/*
 * Placeholder shown when there is no data: a vertically stacked, centred image and caption inside
 * this RelativeLayout. Both constructors go through initAttributes, which takes the caption and
 * drawable from XML attributes or falls back to a default string and drawable, then builds the
 * column. The image and text views are created before those values are applied, so the setters'
 * null checks pass during construction. Callers can then change the caption or its visibility,
 * attach or clear a click listener on the column, or hide the whole view.
 */
package com.qualera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualera.activity.R;
import com.qualera.util.DensityUtil;

/**
 * Description:这是一个无数据的时候，需要填充的一个view，其中包含了图片以及文本内容
 */
public class EmptyView extends RelativeLayout {

    /**
     * These margin and padding values are passed as raw pixels, unlike the image height, which
     * goes through DensityUtil.
     */
    private static final int MARGIN_TEXT = 15;
    private static final int PADDING_TEXT = 10;
    private static final int MARGIN_IMAGE = 15;
    private ImageView imageView;
    private TextView textView;
    private Context context;
    private LinearLayout layout;
    private String text;
    private Drawable placeholder;

    public EmptyView(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * 初始化一些属性
     */
    private void initAttributes(AttributeSet attrs){
        if(attrs != null){
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.EmptyView);
            // Attributes are read by position, so index 1 must be the caption and index 0 the
            // drawable in the EmptyView styleable; an empty or missing caption falls back to the
            // default string.
            text = a.getString(1);
            if(TextUtils.isEmpty(text)){
                text = getResources().getString(R.string.no_searchdata);
            }
            placeholder = a.getDrawable(0);
            if(placeholder == null){
                placeholder = getResources().getDrawable(R.drawable.nodocuments);
            }
            // Recycled only after both values have been read, since the TypedArray must not be
            // used afterwards.
            a.recycle();
        }else{
            text = getResources().getString(R.string.no_searchdata);
            placeholder = getResources().getDrawable(R.drawable.nodocuments);
        }

        // Runs in both branches and only after text and placeholder are set, because the view
        // builders read those fields.
        initLayout();
    }

    /**
     * 初始化最外围的layout
     */
    private void initLayout(){
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout = new LinearLayout(context);
        layout.setLayoutParams(params);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Add order fixes the layout: the image sits above the caption in the vertical column.
        initImageView();
        initTextView();
        layout.addView(imageView);
        layout.addView(textView);
        addView(layout);
    }

    /**
     * 初始化图像
     */
    private void initImageView(){
        // Built by copying RelativeLayout params: width wraps the drawable, and height is 150dp
        // converted to pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        DensityUtil.dp2px(getContext(),150)));
        params.gravity = Gravity.CENTER;
        params.setMargins(MARGIN_IMAGE,MARGIN_IMAGE,MARGIN_IMAGE,MARGIN_IMAGE);
        imageView = new ImageView(context);
        imageView.setLayoutParams(params);
        imageView.setId(123456);
        setShowImageView(placeholder);
    }

    /**
     * 初始化文本
     */
    private void initTextView(){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
        params.gravity = Gravity.CENTER;
        textView = new TextView(context);
        // No top padding, so the caption sits just below the image's bottom margin.
        textView.setPadding(PADDING_TEXT,0,PADDING_TEXT,PADDING_TEXT);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        textView.setTextColor(getResources().getColor(R.color.text_subtitle));
        setShowText(text);
    }

    /**
     * 给没有数据的是否显示图片，需要显示哪一张图片
     */
    private void setShowImageView(Drawable drawable){
        if(imageView != null){
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * 给没有数据的时候设置监听的click事件
     */
    public void addChildViewListener(OnClickListener listener){
        // A null listener is ignored; removeChildViewListener is the way to clear one.
        if(listener != null && layout != null){
            layout.setOnClickListener(listener);
        }
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 移除设置的click事件
     */
    public void removeChildViewListener(){
        if(layout != null){
            layout.setOnClickListener(null);
        }
    }

    /**
     * 给没有数据的时候，需要展示的文字
     */
    public void setShowText(String msg){
        if(textView != null){
            textView.setText(msg);
            // Setting text also makes the caption visible again, undoing an earlier
            // setShowTextVisiable call that hid it.
            textView.setVisibility(VISIBLE);
        }
    }

    /**
     * 是否需要展示文字
     */
    public void setShowTextVisiable(int visiable){
        if(textView != null){
            // Takes View.VISIBLE, INVISIBLE or GONE and applies only to the caption, leaving the
            // image shown.
            textView.setVisibility(visiable);
        }
    }
}
