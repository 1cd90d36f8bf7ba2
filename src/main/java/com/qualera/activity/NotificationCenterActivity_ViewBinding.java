/*
 * ButterKnife binding for NotificationCenterActivity. The constructor finds the title bar and the
 * four notification rows under a root view, writes them into the activity's fields, and gives each
 * one a debouncing click listener that forwards to onViewClicked. Each view is also kept in a
 * field of its own, so unbind can remove its listener and drop every reference. unbind may run
 * only once per binding.
 */
package com.qualera.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualera.view.TitleBar;

public class NotificationCenterActivity_ViewBinding implements Unbinder {
  private NotificationCenterActivity target;

  /**
   * Held so unbind can clear this view's click listener; the four view fields below serve the same
   * purpose.
   */
  private View titleBarView;

  private View systemView;

  private View activityView;

  private View replyView;

  private View consultView;

  @UiThread
  public NotificationCenterActivity_ViewBinding(NotificationCenterActivity target) {
    // Binds against the window's decor view, so the activity's content must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationCenterActivity_ViewBinding(final NotificationCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, with a message naming the field
    // and method that needed it; castView then checks that the view is a TitleBar.
    view = Utils.findRequiredView(source, R.id.title_bar_notification_center, "field 'mTitleBarNotificationCenter' and method 'onViewClicked'");
    target.mTitleBarNotificationCenter = Utils.castView(view, R.id.title_bar_notification_center, "field 'mTitleBarNotificationCenter'", TitleBar.class);
    titleBarView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_system, "field 'mNotificationSystem' and method 'onViewClicked'");
    target.mNotificationSystem = Utils.castView(view, R.id.notification_system, "field 'mNotificationSystem'", LinearLayout.class);
    systemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_activity, "field 'mNotificationActivity' and method 'onViewClicked'");
    target.mNotificationActivity = Utils.castView(view, R.id.notification_activity, "field 'mNotificationActivity'", LinearLayout.class);
    activityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_reply, "field 'mNotificationReply' and method 'onViewClicked'");
    target.mNotificationReply = Utils.castView(view, R.id.notification_reply, "field 'mNotificationReply'", LinearLayout.class);
    replyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_consult, "field 'mNotificationConsult' and method 'onViewClicked'");
    target.mNotificationConsult = Utils.castView(view, R.id.notification_consult, "field 'mNotificationConsult'", LinearLayout.class);
    consultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCenterActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBarNotificationCenter = null;
    target.mNotificationSystem = null;
    target.mNotificationActivity = null;
    target.mNotificationReply = null;
    target.mNotificationConsult = null;

    // Listeners are removed before the references are dropped; otherwise each view would keep its
    // anonymous listener, and through it the activity.
    titleBarView.setOnClickListener(null);
    titleBarView = null;
    systemView.setOnClickListener(null);
    systemView = null;
    activityView.setOnClickListener(null);
    activityView = null;
    replyView.setOnClickListener(null);
    replyView = null;
    consultView.setOnClickListener(null);
    consultView = null;
  }
}
