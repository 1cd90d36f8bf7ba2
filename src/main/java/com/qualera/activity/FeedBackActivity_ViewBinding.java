/*
 * Binds the feedback screen's five view fields from a root view and clears them again. The
 * one-argument constructor uses the window's decor view as the root. Each lookup requires the id
 * to be present with the given type, and passes the field name for the error message. unbind nulls
 * every field.
 */
package com.qualera.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.view.TitleBar;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
    this.target = target;

    target.mTitlebarFeedbackActivity = Utils.findRequiredViewAsType(source, R.id.titlebar_feedback_activity, "field 'mTitlebarFeedbackActivity'", TitleBar.class);
    target.mEdittextFeed = Utils.findRequiredViewAsType(source, R.id.edittext_feed, "field 'mEdittextFeed'", EditText.class);
    target.mEdittextFeedContact = Utils.findRequiredViewAsType(source, R.id.edittext_feed_contact, "field 'mEdittextFeedContact'", EditText.class);
    target.mSend = Utils.findRequiredViewAsType(source, R.id.send, "field 'mSend'", Button.class);
    target.mEditArea = Utils.findRequiredViewAsType(source, R.id.edit_area, "field 'mEditArea'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    // target is nulled before the fields, so a second unbind fails fast with IllegalStateException
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebarFeedbackActivity = null;
    target.mEdittextFeed = null;
    target.mEdittextFeedContact = null;
    target.mSend = null;
    target.mEditArea = null;
  }
}
