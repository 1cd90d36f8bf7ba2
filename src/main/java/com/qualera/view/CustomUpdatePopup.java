/*
 * A centered popup that offers an app update, with a title, body text and two buttons. Each button
 * tap sends an analytics event and also calls an optional listener. setTitle and setContent must
 * be called before the popup is created, because onCreate copies those fields into the views only
 * once. forceUpdate is fixed in the constructor and picks both the ignore button's label and the
 * event name, Force_update or prompt_update, sent with each tap.
 */
package com.qualera.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.qualera.activity.R;
import com.qualera.util.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CustomUpdatePopup extends CenterPopupView {
    /**
     * Default title, replaced by setTitle. The content starts empty.
     */
    private String title = "发现新版本";
    private String content = "";
    private boolean forceUpdate;
    @BindView(R.id.custom_update_popup_title)
    TextView mCustomUpdatePopupTitle;
    @BindView(R.id.custom_update_popup_content)
    TextView mCustomUpdatePopupContent;
    @BindView(R.id.custom_update_popup_action_ignore)
    TextView mCustomUpdatePopupActionIgnore;
    @BindView(R.id.custom_update_popup_action_update)
    TextView mCustomUpdatePopupActionUpdate;

    private UpdateListener updateListener;

    public CustomUpdatePopup(@NonNull Context context, boolean forceUpdate) {
        super(context);
        this.forceUpdate = forceUpdate;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_update_popup;
    }

    @Override
    protected void onCreate() {
        ButterKnife.bind(this);
        super.onCreate();
        mCustomUpdatePopupTitle.setText(title);
        mCustomUpdatePopupContent.setText(content);
        if (forceUpdate) {
            mCustomUpdatePopupActionIgnore.setText("退出");
        } else {
            mCustomUpdatePopupActionIgnore.setText("稍后尝试");
        }
        // The ignore button logs its own label under the map key "key", then calls onIgnore and
        // closes the popup.
        mCustomUpdatePopupActionIgnore.setOnClickListener(v -> {
            HashMap<String, String> map = new HashMap<>();
            if (forceUpdate) {
                map.put("key", "退出");
                MobclickAgent.onEvent(getContext(),"Force_update",map);
            } else {
                map.put("key", "稍后尝试");
                MobclickAgent.onEvent(getContext(),"prompt_update",map);
            }

            if (updateListener != null) {
                updateListener.onIgnore();
            }
            dismiss();
        });

        // The update button logs under the same event names as ignore, but with a fixed label. It
        // then calls onUpdate and does not dismiss the popup.
        mCustomUpdatePopupActionUpdate.setOnClickListener(v -> {
            HashMap <String,String> map = new HashMap<>();
            map.put("key","立即体验");
            if (forceUpdate) {
                MobclickAgent.onEvent(getContext(),"Force_update",map);
            }else {
                MobclickAgent.onEvent(getContext(),"prompt_update",map);
            }
            if (updateListener != null) {
                updateListener.onUpdate();
            }
        });
    }

    @Override
    public Drawable getBackground() {
        return super.getBackground();
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected int getMaxWidth() {
        // Caps the width at 297 dp, converted to pixels for the screen density.
        return DensityUtil.dp2px(getContext(), 297f);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public UpdateListener getUpdateListener() {
        return updateListener;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public interface UpdateListener {
        void onUpdate();

        void onIgnore();
    }
}
