/*
 * Binds the user-centre views in initView, creates its HomePagePresenter in bindPresenter, then in
 * logic runs init and a user-info refresh. The presenter answers through the HomeView callbacks
 * below, which fill the header, counts, progress bar and message dot. A listener registered with
 * MainActivity refreshes on login and resets on logout; it is removed, and the presenter
 * destroyed, in onDestroyView. Taps on the header and the entries open their pages by ARouter
 * path.
 */
package com.qualera.main.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qualera.activity.R;
import com.qualera.base.BaseFragment;
import com.qualera.base.MyApplication;
import com.qualera.entity.AccountInfo;
import com.qualera.main.activity.MainActivity;
import com.qualera.main.utils.ImageLoader2;
import com.qualera.main.utils.LoginStateListener;
import com.qualera.util.AppUtils;
import com.qualera.util.ArouterPaths;

import app.home.index.HomePagePresenter;
import app.mvp.view.HomeView;

/**
 * "我的" tab of MainActivity (tab 3): account header, recommendation / favourite / offer counts,
 * paid-service text and new-message dot (HomePagePresenter), and the user-centre entries.
 */
public class ApplyCenterFragment extends BaseFragment implements HomeView {

    private HomePagePresenter presenter;
    private ImageView avatarView;
    private TextView nameView;
    private TextView paidServiceView;
    private View messageDot;
    private ProgressBar loadingView;
    private View countsLayout;
    private TextView recommendCountView;
    private TextView favoriteCountView;
    private TextView offerCountView;

    /**
     * Login refetches user info through the presenter. Logout first resets the counts to dashes,
     * then redraws the header as the login prompt.
     */
    private final LoginStateListener loginStateListener = new LoginStateListener() {
        @Override
        public void onLogin() {
            if (presenter != null) {
                presenter.refreshUserInfo();
            }
        }

        @Override
        public void onLogout() {
            showLoggedOut();
            refreshView();
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.fragment_apply_center;
    }

    @Override
    protected void initView(View v) {
        avatarView = v.findViewById(R.id.iv_apply_center_avatar);
        nameView = v.findViewById(R.id.tv_apply_center_name);
        paidServiceView = v.findViewById(R.id.tv_apply_center_paid_service);
        messageDot = v.findViewById(R.id.view_apply_center_message_dot);
        loadingView = v.findViewById(R.id.pb_apply_center_loading);
        countsLayout = v.findViewById(R.id.ll_apply_center_counts);
        recommendCountView = v.findViewById(R.id.tv_apply_center_recommend_count);
        favoriteCountView = v.findViewById(R.id.tv_apply_center_favorite_count);
        offerCountView = v.findViewById(R.id.tv_apply_center_offer_count);
        // Each listed view's click lands in onClick; an id added here needs a matching branch
        // there, or its taps do nothing.
        int[] clickable = {R.id.iv_apply_center_avatar, R.id.tv_apply_center_name, R.id.fl_apply_center_message,
                R.id.ll_apply_center_recommend, R.id.ll_apply_center_favorite, R.id.ll_apply_center_offer,
                R.id.tv_apply_center_orders, R.id.tv_apply_center_coupons, R.id.tv_apply_center_favorites,
                R.id.tv_apply_center_awards, R.id.tv_apply_center_invite, R.id.tv_apply_center_news,
                R.id.tv_apply_center_answers, R.id.tv_apply_center_help, R.id.tv_apply_center_customer,
                R.id.tv_apply_center_feedback, R.id.tv_apply_center_about, R.id.tv_apply_center_setting};
        for (int id : clickable) {
            v.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void bindPresenter() {
        presenter = new HomePagePresenter(this);
    }

    @Override
    protected void logic() {
        // Relies on bindPresenter having created the presenter; init runs before the first
        // user-info refresh.
        presenter.init();
        presenter.refreshUserInfo();
    }

    @Override
    protected void initListener() {
        MainActivity.addLoginListener(loginStateListener);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches user info each time the fragment becomes visible again; the null check covers
        // a call before bindPresenter has run.
        if (!hidden && presenter != null) {
            presenter.refreshUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering first keeps login events from reaching a presenter that is being
        // destroyed.
        MainActivity.removeLoginListener(loginStateListener);
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Avatar and name open the profile only when logged in; otherwise they start the login
        // flow through caseToLogin.
        if (id == R.id.iv_apply_center_avatar || id == R.id.tv_apply_center_name) {
            if (isAppLogin()) {
                navigation(ArouterPaths.USER_PROFILE);
            } else {
                caseToLogin();
            }
        } else if (id == R.id.fl_apply_center_message || id == R.id.tv_apply_center_news) {
            navigation(ArouterPaths.USER_NEWSCENTER);
        } else if (id == R.id.ll_apply_center_recommend || id == R.id.ll_apply_center_offer) {
            navigation(ArouterPaths.USERCENTER_APPLICATIONS);
        } else if (id == R.id.ll_apply_center_favorite || id == R.id.tv_apply_center_favorites) {
            navigation(ArouterPaths.USERCENTER_FAVORITES);
        } else if (id == R.id.tv_apply_center_orders) {
            navigation(ArouterPaths.USERCENTER_ORDERS);
        } else if (id == R.id.tv_apply_center_coupons) {
            navigation(ArouterPaths.USERCENTER_COUPONS);
        } else if (id == R.id.tv_apply_center_awards) {
            navigation(ArouterPaths.USERCENTER_AWARDS);
        } else if (id == R.id.tv_apply_center_invite) {
            navigation(ArouterPaths.USER_INVITE);
        } else if (id == R.id.tv_apply_center_answers) {
            navigation(ArouterPaths.USER_MYANSWERS);
        } else if (id == R.id.tv_apply_center_help) {
            open(ArouterPaths.USER_HELPCENTER);
        } else if (id == R.id.tv_apply_center_customer) {
            // Customer service is routed by a literal path, with a title string and a serialized
            // ConsultSource extra.
            ARouter.getInstance().build("/usercenter/customer").withString("title", "在线客服")
                    .withSerializable("source", new ConsultSource("me", "我的", null)).navigation(mContext);
        } else if (id == R.id.tv_apply_center_feedback) {
            open(ArouterPaths.USER_FEEDBACK);
        } else if (id == R.id.tv_apply_center_about) {
            open(ArouterPaths.USERCENTER_ABOUT);
        } else if (id == R.id.tv_apply_center_setting) {
            open(ArouterPaths.USER_SETTING);
        }
    }

    /** Pages that need no login. */
    private void open(String path) {
        ARouter.getInstance().build(path).navigation(mContext);
    }

    @Override
    public boolean isCountVisible() {
        // Counts can be written only after initView has bound the views and while the fragment is
        // attached.
        return countsLayout != null && isAdded();
    }

    @Override
    public void showCounts() {
        // Shows whatever counts the presenter holds at the moment; it does not fetch them.
        recommendCountView.setText(String.valueOf(presenter.getRecommendationsCount()));
        favoriteCountView.setText(String.valueOf(presenter.getFavoritesCount()));
        offerCountView.setText(String.valueOf(presenter.getOffersCount()));
    }

    @Override
    public void showLoggedOut() {
        // nameView is null until initView runs, so a logout before the view exists is ignored;
        // otherwise the counts go to zero in the presenter and to dashes on screen.
        if (nameView == null) {
            return;
        }
        presenter.setRecommendationsCount(0);
        presenter.setFavoritesCount(0);
        presenter.setOffersCount(0);
        recommendCountView.setText("-");
        favoriteCountView.setText("-");
        offerCountView.setText("-");
        messageDot.setVisibility(View.GONE);
    }

    @Override
    public void showInitialState() {
        refreshView();
    }

    /** Driven by the new-message broadcasts (MessageReceiverManager): shows or hides the dot. */
    @Override
    public void setMessageDotVisible(boolean visible) {
        if (messageDot != null) {
            // The dot stays hidden while logged out, even when a new message asks for it.
            messageDot.setVisibility(visible && isAppLogin() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void showProgress() {
        // The spinner shows only for a logged-in user; refreshView hides it again.
        if (loadingView != null && isAppLogin()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshApplyCount() {
        // Recount requests go straight to the presenter's loadCounts.
        presenter.loadCounts();
    }

    /** Header after each load: name and avatar of the saved account, or the login prompt. */
    @Override
    public void refreshView() {
        // Skips the update before the views are bound or after the fragment is detached.
        if (nameView == null || !isAdded()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        // Both the login flag and a saved account are needed; if either is missing, the header
        // shows the login prompt with the default avatar.
        AccountInfo account = MyApplication.getInstance().isLogin() ? AppUtils.getSavedAccount() : null;
        if (account == null) {
            nameView.setText(R.string.apply_center_login);
            paidServiceView.setText(R.string.apply_center_login_hint);
            avatarView.setImageResource(R.drawable.icon_default_avatar);
            return;
        }
        String name = account.getDisplayname();
        // Falls back to the phone number when no display name is set.
        nameView.setText(TextUtils.isEmpty(name) ? account.getPhonenumber() : name);
        // A null paid-service text is shown as an empty string.
        String paidService = presenter.getPaidServiceDescription();
        paidServiceView.setText(paidService == null ? "" : paidService);
        // Without a portrait URL the avatar image is left as it was.
        if (!TextUtils.isEmpty(account.getPortraitUrl())) {
            ImageLoader2.loadImage(avatarView, account.getPortraitUrl());
        }
    }
}
