/*
 * Connects ProfileActivity's seven view fields to views in a layout and later clears them. The
 * one-argument constructor searches the activity's decor view. Each lookup is a required
 * find-and-cast, which fails when the id is missing or the view has another type. unbind() works
 * once: it drops the target before nulling every field, so a second call throws
 * IllegalStateException.
 */
package com.qualera.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.view.CircleImageView;
import com.qualera.view.ClearEditText;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity mTarget;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // The decor view is the search root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.mTarget = target;

    // The string argument only names the field in the failure message.
    target.mTextTitleBarLeftBtn = Utils.findRequiredViewAsType(source, R.id.text_title_bar_left_btn, "field 'mTextTitleBarLeftBtn'", TextView.class);
    target.mTextTitleBarRightBtn = Utils.findRequiredViewAsType(source, R.id.text_title_bar_right_btn, "field 'mTextTitleBarRightBtn'", TextView.class);
    target.mProfileAvatar = Utils.findRequiredViewAsType(source, R.id.profile_avatar, "field 'mProfileAvatar'", CircleImageView.class);
    target.mEditProfileUsername = Utils.findRequiredViewAsType(source, R.id.edit_profile_username, "field 'mEditProfileUsername'", ClearEditText.class);
    target.mGenderText = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'mGenderText'", TextView.class);
    target.mLinearlayoutProfileGender = Utils.findRequiredViewAsType(source, R.id.linearlayout_profile_gender, "field 'mLinearlayoutProfileGender'", LinearLayout.class);
    target.mBtnProfileUpdateAvatar = Utils.findRequiredViewAsType(source, R.id.btn_profile_update_avatar, "field 'mBtnProfileUpdateAvatar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.mTarget;
    // The target is cleared before the fields, which is what makes repeated unbinding detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mTextTitleBarLeftBtn = null;
    target.mTextTitleBarRightBtn = null;
    target.mProfileAvatar = null;
    target.mEditProfileUsername = null;
    target.mGenderText = null;
    target.mLinearlayoutProfileGender = null;
    target.mBtnProfileUpdateAvatar = null;
  }
}
