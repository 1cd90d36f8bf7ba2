/*
 * Binds each system message to a row of item_notification_list, using a fixed system icon and
 * title with the item's summary and creation time, and makes the row open the message detail
 * screen when tapped.
 */
package com.qualera.notification.adapter;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qualera.activity.MessageActivity;
import com.qualera.activity.R;
import com.qualera.http.api.bean.MessageListResult;
import com.qualera.util.AnimationUtil;

import java.util.List;

/**
 * 系统消息
 */
public class SystemNotificationAdapter extends BaseQuickAdapter<MessageListResult.MessagesBean, BaseViewHolder> {

    public SystemNotificationAdapter(@Nullable List<MessageListResult.MessagesBean> data) {
        super(R.layout.item_notification_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListResult.MessagesBean item) {
        helper.setImageResource(R.id.notify_logo, R.drawable.icon_notification_center_system);
        helper.setText(R.id.notify_title, helper.itemView.getContext().getResources().getString(R.string.notification_title_system));
        helper.setText(R.id.notify_text, item.getSummary());
        helper.setText(R.id.notify_date, item.getCreate_at());
        // A tap starts MessageActivity with the message id in the params extra and a fixed heading
        // in the message extra.
        helper.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(helper.itemView.getContext(), MessageActivity.class);
            intent.putExtra("params", item.get_id());
            intent.putExtra("message", "通知详情");
            helper.itemView.getContext().startActivity(intent);
            // The row's context must be an Activity or this cast throws ClassCastException; the
            // slide transition is applied right after startActivity.
            AnimationUtil.transitionRightToLeft((Activity) helper.itemView.getContext());
        });
    }
}
