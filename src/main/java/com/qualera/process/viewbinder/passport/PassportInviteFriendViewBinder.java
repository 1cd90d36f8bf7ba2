/*
 * Builds the single invite-friend row for a multitype list. Creating a holder inflates the layout
 * and finds the invite area. Binding makes that area route to the user invite page, passing true
 * under ActivityInterceptor's Is_Need_Login key.
 */
package com.qualera.process.viewbinder.passport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

import com.qualera.activity.R;
import com.qualera.base.ActivityInterceptor;
import com.qualera.process.entity.passport.PassportInviteFriendBean;

import me.drakeet.multitype.ItemViewBinder;

public class PassportInviteFriendViewBinder extends ItemViewBinder<PassportInviteFriendBean, PassportInviteFriendViewBinder.InviteFriendViewHolder> {
    /**
     * Holds the context of the parent that the latest holder was created in. It is overwritten on
     * each creation, and binding does not read it.
     */
    Context context;

    static class InviteFriendViewHolder extends RecyclerView.ViewHolder {

        View inviteLayout;

        public InviteFriendViewHolder(@NonNull View itemView) {
            super(itemView);
            inviteLayout = itemView.findViewById(R.id.inviteFriendLayout);
        }
    }


    @NonNull
    @Override
    protected InviteFriendViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.passport_invite_friend, parent, false);
        context = parent.getContext();
        return new InviteFriendViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull InviteFriendViewHolder holder, @NonNull PassportInviteFriendBean inviteFriendBean) {
        // The bean is not read, so every bound row gets the same click action.
        holder.inviteLayout.setOnClickListener(v -> {
            //跳转到邀请用户页面
            ARouter.getInstance().build("/user/invite")
                    .withBoolean(ActivityInterceptor.Is_Need_Login,true)
                    .navigation();
        });
    }
}
