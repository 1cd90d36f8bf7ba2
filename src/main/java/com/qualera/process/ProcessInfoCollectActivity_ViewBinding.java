/*
 * Fills ProcessInfoCollectActivity's title bar, WebView and progress bar fields by looking their
 * ids up in a root view and casting them to the field types, and clears the fields on unbind.
 */
package com.qualera.process;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.view.TitleBar;

public class ProcessInfoCollectActivity_ViewBinding implements Unbinder {
  private ProcessInfoCollectActivity target;

  @UiThread
  public ProcessInfoCollectActivity_ViewBinding(ProcessInfoCollectActivity target) {
    // Without an explicit root, the whole window's decor view is searched, so the ids must be in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProcessInfoCollectActivity_ViewBinding(ProcessInfoCollectActivity target, View source) {
    this.target = target;

    target.mTitlebarDiscoverPediaDetail = Utils.findRequiredViewAsType(source, R.id.titlebar_discover_pedia_detail, "field 'mTitlebarDiscoverPediaDetail'", TitleBar.class);
    target.mDiscoverPediaDetailWebview = Utils.findRequiredViewAsType(source, R.id.discover_pedia_detail_webview, "field 'mDiscoverPediaDetailWebview'", WebView.class);
    target.mDiscoverPediaDetailProgress = Utils.findRequiredViewAsType(source, R.id.discover_pedia_detail_progress, "field 'mDiscoverPediaDetailProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessInfoCollectActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebarDiscoverPediaDetail = null;
    target.mDiscoverPediaDetailWebview = null;
    target.mDiscoverPediaDetailProgress = null;
  }
}
