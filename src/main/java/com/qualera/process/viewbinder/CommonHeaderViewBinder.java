/*
 * Fills one header row of a multitype RecyclerView list from a CommonHeader: the assigned
 * teacher's avatar and name, tag and hint texts picked by type, the consult button's enabled look,
 * an unread badge and the click handlers. onCreateViewHolder inflates the row, and ViewHolder
 * binds its views through ButterKnife; onBindViewHolder then takes one of three paths: logged in
 * with needFallback, logged in without it, or logged out. The handlers read the CommonHeader
 * captured at bind time and, by isEnabled, type and stage index, either open a customer-service
 * chat (directly or via openSubjectSelection), show the completion popup via showCompletePopup, or
 * toast. Logged-out rows send a consult tap to HomePageActivity instead.
 */
package com.qualera.process.viewbinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lxj.xpopup.XPopup;
import com.qualera.activity.HomePageActivity;
import com.qualera.activity.R;
import com.qualera.base.MyApplication;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.process.custom.ProcessSubjectCompletePopup;
import com.qualera.process.entity.CommonHeader;
import com.qualera.util.AnimationUtil;
import com.qualera.util.AppUtils;
import com.qualera.util.ToastUtil;
import com.qualera.util.LogUtils;
import com.qualera.util.CustomerServiceUtils;
import com.qualera.view.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Pairs CommonHeader items with ViewHolder rows. The multitype adapter calls onCreateViewHolder
 * when it needs a new row and onBindViewHolder each time a row shows an item.
 */
public class CommonHeaderViewBinder extends ItemViewBinder<CommonHeader, com.qualera.process.viewbinder.CommonHeaderViewBinder.ViewHolder> {
    /**
     * Rows are reused, so each branch resets the container background, the on-duty strip's
     * visibility, the name and a fresh consult listener, leaving nothing from a previous item.
     * Login is read once here to pick the branch. Listeners that need a logged-in user check it
     * again at tap time, because the state can change between bind and tap.
     */
    @Override
    protected void onBindViewHolder(@NonNull com.qualera.process.viewbinder.CommonHeaderViewBinder.ViewHolder holder, @NonNull CommonHeader commonHeader) {
        if (MyApplication.getInstance().isLogin()) {
            // needFallback shows the on-duty strip with its own background. The on-duty link then
            // gets its own listener alongside the consult button's.
            if (commonHeader.needFallback) {
                holder.mSubjectTeacherContainer.setBackgroundResource(R.drawable.bg_subject_header_with_duty);
                holder.mSubjectTeacherOnDutyContainer.setVisibility(View.VISIBLE);
                // Html.fromHtml turns the <u> tag into an underline span, so the link text shows
                // underlined.
                holder.mSubjectTeacherOnDuty.setText(Html.fromHtml("<u>值班老师</u> >>"));
                // The event is tracked before any check. When isEnabled, login is checked, the
                // link is tinted with tag_color and a chat opens: agent chat with 1 for type 0,
                // service chat with 2 for any other type. When not enabled, the stage index
                // decides: 0 to 3 go through openSubjectSelection, which repeats the login check
                // and the same chat choice; 4 and 5 grey the link and show the popup; anything
                // else toasts by type.
                holder.mSubjectTeacherOnDuty.setOnClickListener(v -> {
                    AppUtils.trackEvent(holder.itemView.getContext(), "service", "咨询");
                    if (commonHeader.isEnabled) {
                        if (!MyApplication.getInstance().isLogin()) {
                            ToastUtil.showShortToast("请先登录哦！");
                            return;
                        }
                        holder.mSubjectTeacherOnDuty.setTextColor(holder.itemView.getContext().getResources()
                                .getColor(R.color.tag_color));
                        if( commonHeader.type==0) {
                            CustomerServiceUtils.openAgentKefuChat(holder.itemView.getContext(),1,"示例留学","/process/subject",
                                    "选校择业","");
                        }else {
                            CustomerServiceUtils.openServiceKefuChat(holder.itemView.getContext(),2,"示例留学","/process/subject",
                                   "选校择业","");
                        }
                    } else {
                        switch (commonHeader.getCurrentStageIndex()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                openSubjectSelection(holder, commonHeader);
                                break;
                            // Example: stage index 4 greys the link with text_subtitle and passes
                            // stage 1 to showCompletePopup, while index 5 passes 0.
                            case 4: {
                                holder.mSubjectTeacherOnDuty.setTextColor(holder.itemView.getContext().getResources()
                                        .getColor(R.color.text_subtitle));
                                showCompletePopup(holder.itemView.getContext(), 1);
                                break;
                            }

                            case 5: {
                                holder.mSubjectTeacherOnDuty.setTextColor(holder.itemView.getContext().getResources()
                                        .getColor(R.color.text_subtitle));
                                showCompletePopup(holder.itemView.getContext(), 0);
                                break;
                            }
                            // Stage indices outside 0 to 5 toast only for type 1 or 2. Type 0 gets
                            // no feedback beyond the tracked event.
                            default:
                                if (commonHeader.type == 1) {
                                    ToastUtil.showStringResToast(R.string.process_application_consult_disabled);
                                }
                                if (commonHeader.type == 2) {
                                    ToastUtil.showStringResToast(R.string.process_passport_consult_disabled);
                                }
                                break;
                        }
                    }
                });

                // Here login is checked before tracking, so a logged-out tap records nothing. When
                // enabled, the tap opens the same chats as the on-duty link. When disabled, it
                // first toasts by currentIndex (1 or 2; any other value shows nothing), then
                // switches on getCurrentStageIndex, where 0 to 3 add nothing further.
                holder.mSubjectTeacherConsult.setOnClickListener(v -> {
                    if (!MyApplication.getInstance().isLogin()) {
                        ToastUtil.showShortToast("请先登录哦！");
                        return;
                    }
                    AppUtils.trackEvent(holder.itemView.getContext(), "service", "咨询");
                    if (commonHeader.isEnabled) {
                        if( commonHeader.type==0) {
                            CustomerServiceUtils.openAgentKefuChat(holder.itemView.getContext(),1,"示例留学","/process/subject",
                                    "选校择业","");
                        }else {
                            CustomerServiceUtils.openServiceKefuChat(holder.itemView.getContext(),2,"示例留学","/process/subject",
                                    "申请递交","");
                        }
                    } else {
                        // currentIndex is a field read directly and is separate from
                        // getCurrentStageIndex below, so one tap can produce both a toast and a
                        // popup. For example, currentIndex 1 with stage index 4 shows the toast
                        // and then the popup with stage 1.
                        if (commonHeader.currentIndex == 1) {
                            ToastUtil.showLongToast("您已完成选校择业，如有选校方案咨询需求，请联系下方值班老师");
                        } else if (commonHeader.currentIndex == 2) {
                            ToastUtil.showLongToast("您已完成申请递交，如有院校申请咨询需求，请联系下方值班老师");
                        }
                        LogUtils.logDebugWithTag("Process", "current stage index is " + commonHeader.getCurrentStageIndex());
                        switch (commonHeader.getCurrentStageIndex()) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                break;
                            case 4: {
                                showCompletePopup(holder.itemView.getContext(), 1);
                                break;
                            }

                            case 5: {
                                showCompletePopup(holder.itemView.getContext(), 0);
                                break;
                            }
                            default:
                                if (commonHeader.type == 1) {
                                    ToastUtil.showStringResToast(R.string.process_application_consult_disabled);
                                }
                                if (commonHeader.type == 2) {
                                    ToastUtil.showStringResToast(R.string.process_passport_consult_disabled);
                                }
                                break;
                        }

                    }
                });
            } else {
                // Hiding the on-duty container also takes the on-duty link out of reach, so in
                // this branch only the consult button gets a listener.
                holder.mSubjectTeacherContainer.setBackgroundResource(R.drawable.bg_subject_header_normal);
                holder.mSubjectTeacherOnDutyContainer.setVisibility(View.GONE);
                // When enabled, stages 0–3 open a chat through openSubjectSelection, which checks
                // login. Stages 4 and 5 and the default toast behave as before.
                holder.mSubjectTeacherConsult.setOnClickListener(v -> {
                    AppUtils.trackEvent(holder.itemView.getContext(), "service", "咨询");
                    LogUtils.logDebugWithTag("Process", "current stage index is " + commonHeader.getCurrentStageIndex());
                    switch (commonHeader.getCurrentStageIndex()) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // When not enabled, stages 0 to 3 do nothing beyond the tracked event
                            // and the log line.
                            if (commonHeader.isEnabled) {
                                openSubjectSelection(holder, commonHeader);
                            }
                            break;
                        case 4:
                            showCompletePopup(holder.itemView.getContext(), 1);
                            break;
                        case 5:
                            showCompletePopup(holder.itemView.getContext(), 0);
                            break;
                        default:
                            if (commonHeader.type == 1) {
                                ToastUtil.showStringResToast(R.string.process_application_consult_disabled);
                            }
                            if (commonHeader.type == 2) {
                                ToastUtil.showStringResToast(R.string.process_passport_consult_disabled);
                            }
                            break;
                    }
                });
            }
            // In both logged-in branches the consult button's look follows isEnabled, while its
            // listener stays attached either way. A disabled-looking button therefore still
            // answers taps with the toasts and popups above.
            holder.mSubjectTeacherConsult.setBackgroundResource(commonHeader.isEnabled ? R.drawable.bg_evaluate_service_consult_layout_enabled : R.drawable.bg_evaluate_service_consult_layout_disabled);
            holder.mSubjectTeacherConsultIcon.setImageResource(commonHeader.isEnabled ? R.drawable.icon_process_consult_enabled : R.drawable.icon_process_consult_disabled);
            holder.mSubjectTeacherConsultText.setEnabled(commonHeader.isEnabled);
            // avatarUrl and name must not be null, since isEmpty is called on them. An empty value
            // falls back to the default avatar drawable or a fixed placeholder name.
            if (commonHeader.avatarUrl.isEmpty()) {
                holder.mSubjectTeacherAvatar.setImageResource(R.drawable.icon_process_default_avatar);
            } else {
                ImageLoader2.loadImage(holder.mSubjectTeacherAvatar,commonHeader.avatarUrl);
            }
            if (commonHeader.name.isEmpty()) {
                holder.mSubjectTeacherName.setText("暂未分配");
            } else {
                holder.mSubjectTeacherName.setText(commonHeader.name);
            }
            // Types 0, 1 and 2 each set a matching teacher tag and header hint. Any other type
            // leaves both TextViews with whatever an earlier bind of this reused row put there.
            if (commonHeader.type == 0) {
                holder.mSubjectTeacherTag.setText(R.string.process_sunject_teacher_hint);
                holder.mSubjectTeacherOnDutyHint.setText(R.string.process_subject_header_hint);
            }
            if (commonHeader.type == 1) {
                holder.mSubjectTeacherTag.setText(R.string.process_application_teacher_hint);
                holder.mSubjectTeacherOnDutyHint.setText(R.string.process_application_header_hint);
            }
            if (commonHeader.type == 2) {
                holder.mSubjectTeacherTag.setText(R.string.process_passport_teacher_hint);
                holder.mSubjectTeacherOnDutyHint.setText(R.string.process_passport_header_hint);
            }
            if (commonHeader.hasUnreadMessage) {
                holder.mSubjectTeacherConsultNotification.setVisibility(View.VISIBLE);
            } else {
                holder.mSubjectTeacherConsultNotification.setVisibility(View.GONE);
            }
        } else {
            // Logged out, the row gets a fixed enabled look, the default avatar and the
            // placeholder name whatever the item holds. Only type still matters, picking the tag
            // and hint texts.
            holder.mSubjectTeacherConsult.setBackgroundResource(R.drawable.bg_evaluate_service_consult_layout_enabled);
            holder.mSubjectTeacherConsultText.setEnabled(true);
            holder.mSubjectTeacherConsultIcon.setImageResource(R.drawable.icon_process_consult_enabled);
            holder.mSubjectTeacherContainer.setBackgroundResource(R.drawable.bg_subject_header_normal);
            holder.mSubjectTeacherOnDutyContainer.setVisibility(View.GONE);
            holder.mSubjectTeacherAvatar.setImageResource(R.drawable.icon_process_default_avatar);
            holder.mSubjectTeacherName.setText("暂未分配");
            if (commonHeader.type == 0) {
                holder.mSubjectTeacherTag.setText(R.string.process_sunject_teacher_hint);
                holder.mSubjectTeacherOnDutyHint.setText(R.string.process_subject_header_hint);
            }
            if (commonHeader.type == 1) {
                holder.mSubjectTeacherTag.setText(R.string.process_application_teacher_hint);
                holder.mSubjectTeacherOnDutyHint.setText(R.string.process_application_header_hint);
            }
            if (commonHeader.type == 2) {
                holder.mSubjectTeacherTag.setText(R.string.process_passport_teacher_hint);
                holder.mSubjectTeacherOnDutyHint.setText(R.string.process_passport_header_hint);
            }
            // A logged-out tap opens HomePageActivity instead of a chat.
            holder.mSubjectTeacherConsult.setOnClickListener(v -> {
                AppUtils.trackEvent(holder.itemView.getContext(), "service", "咨询");
                holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), HomePageActivity.class));
                // The row's context must be an Activity here, otherwise the cast throws
                // ClassCastException. AnimationUtil.enterFromBottom is called right after
                // startActivity.
                AnimationUtil.enterFromBottom((Activity) holder.itemView.getContext());
            });
            holder.mSubjectTeacherConsultNotification.setVisibility(View.GONE);
        }
        // This runs after both branches and decides the badge from hasUnreadMessage. When logged
        // out the badge stays hidden.
        holder.mSubjectTeacherConsultNotification.setVisibility(commonHeader.hasUnreadMessage && MyApplication.getInstance().isLogin() ? View.VISIBLE : View.GONE);
    }

    @Override
    @NonNull
    protected com.qualera.process.viewbinder.CommonHeaderViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row root's layout parameters be resolved against it.
        View view = inflater.inflate(R.layout.process_subject_header, parent,false);
        return new CommonHeaderViewBinder.ViewHolder(view);
    }

    /**
     * Holds the row's views. The fields are package-private so that
     * CommonHeaderViewBinder$ViewHolder_ViewBinding, in the same package, can assign and clear
     * them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subject_teacher_name)
        TextView mSubjectTeacherName;
        @BindView(R.id.subject_teacher_tag)
        TextView mSubjectTeacherTag;
        @BindView(R.id.subject_teacher_consult_icon)
        ImageView mSubjectTeacherConsultIcon;
        @BindView(R.id.subject_teacher_consult_text)
        TextView mSubjectTeacherConsultText;
        @BindView(R.id.subject_teacher_consult)
        LinearLayout mSubjectTeacherConsult;
        @BindView(R.id.subject_teacher_consult_notification)
        ImageView mSubjectTeacherConsultNotification;
        @BindView(R.id.subject_teacher_container)
        RelativeLayout mSubjectTeacherContainer;
        @BindView(R.id.subject_teacher_avatar)
        CircleImageView mSubjectTeacherAvatar;
        @BindView(R.id.subject_teacher_on_duty_hint)
        TextView mSubjectTeacherOnDutyHint;
        @BindView(R.id.subject_teacher_on_duty)
        TextView mSubjectTeacherOnDuty;
        @BindView(R.id.subject_teacher_on_duty_container)
        RelativeLayout mSubjectTeacherOnDutyContainer;
        @BindView(R.id.subject_container)
        RelativeLayout mSubjectContainer;

        ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills every @BindView field and throws if one of the ids is missing
            // from the layout. The returned Unbinder is not kept, so these references last as long
            // as the holder.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used for stages 0 to 3 by the on-duty link and by the no-fallback consult button. If not
     * logged in, it shows a short toast and returns, so nothing is tinted or opened. Otherwise it
     * tints the on-duty link and opens the agent chat (code 1) for type 0 or the service chat
     * (code 2) for any other type.
     */
    private void openSubjectSelection(ViewHolder holder, CommonHeader commonHeader) {
        if (!MyApplication.getInstance().isLogin()) {
            ToastUtil.showShortToast("请先登录哦！");
            return;
        }
        holder.mSubjectTeacherOnDuty
                .setTextColor(holder.itemView.getContext().getResources().getColor(R.color.tag_color));
        if( commonHeader.type==0) {
            CustomerServiceUtils.openAgentKefuChat(holder.itemView.getContext(),1,"示例留学","/process/subject",
                    "选校择业","");
        }else {
            CustomerServiceUtils.openServiceKefuChat(holder.itemView.getContext(),2,"示例留学","/process/subject",
                    "选校择业","");
        }
    }

    /**
     * The popup dims the screen behind it, and with dismissOnTouchOutside(false) a tap outside
     * does not close it. stage is handed to ProcessSubjectCompletePopup unchanged; callers pass 1
     * for stage index 4 and 0 for index 5.
     */
    private void showCompletePopup(Context context, int stage) {
        new XPopup.Builder(context).hasShadowBg(true).dismissOnTouchOutside(false).asCustom(new ProcessSubjectCompletePopup(context, stage)).show();
    }

}
