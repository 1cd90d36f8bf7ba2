/*
 * Wires the service card holder's eleven view fields to the views with matching ids in the
 * inflated card, and clears them on unbind. Construction binds each field once. Unbind nulls both
 * the stored target and every field, and it may run only once.
 */
package com.qualera.process.viewbinder.service;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;
import com.qualera.view.CircleImageView;

public class ServiceCardViewBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until the first unbind. Its null state marks the bindings as
   * cleared.
   */
  private ServiceCardViewBinder.ViewHolder target;

  @UiThread
  public ServiceCardViewBinder$ViewHolder_ViewBinding(ServiceCardViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, with the field name in its message, if the id is missing or its view is
    // not of the stated class. For example, a service_avatar declared as a plain ImageView in the
    // layout fails the CircleImageView check. Layout and field types must therefore change
    // together.
    target.mServiceName = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'mServiceName'", TextView.class);
    target.mServiceConsultIcon = Utils.findRequiredViewAsType(source, R.id.service_consult_icon, "field 'mServiceConsultIcon'", ImageView.class);
    target.mServiceConsultText = Utils.findRequiredViewAsType(source, R.id.service_consult_text, "field 'mServiceConsultText'", TextView.class);
    target.mServiceConsult = Utils.findRequiredViewAsType(source, R.id.service_consult, "field 'mServiceConsult'", LinearLayout.class);
    target.mServiceContainer = Utils.findRequiredViewAsType(source, R.id.service_container, "field 'mServiceContainer'", RelativeLayout.class);
    target.mServiceAvatar = Utils.findRequiredViewAsType(source, R.id.service_avatar, "field 'mServiceAvatar'", CircleImageView.class);
    target.mServiceSeparatorContainer = Utils.findRequiredViewAsType(source, R.id.service_separator_container, "field 'mServiceSeparatorContainer'", RelativeLayout.class);
    target.mServiceIntroTitle = Utils.findRequiredViewAsType(source, R.id.service_intro_title, "field 'mServiceIntroTitle'", TextView.class);
    target.mServiceIntro = Utils.findRequiredViewAsType(source, R.id.service_intro, "field 'mServiceIntro'", TextView.class);
    target.mServiceIntroContainer = Utils.findRequiredViewAsType(source, R.id.service_intro_container, "field 'mServiceIntroContainer'", RelativeLayout.class);
    target.mServiceCardContainer = Utils.findRequiredViewAsType(source, R.id.service_card_container, "field 'mServiceCardContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceCardViewBinder.ViewHolder target = this.target;
    // The target is copied into a local before the field is reset, so the check and the clearing
    // use one reference. A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the card's views once unbinding is
    // done.
    target.mServiceName = null;
    target.mServiceConsultIcon = null;
    target.mServiceConsultText = null;
    target.mServiceConsult = null;
    target.mServiceContainer = null;
    target.mServiceAvatar = null;
    target.mServiceSeparatorContainer = null;
    target.mServiceIntroTitle = null;
    target.mServiceIntro = null;
    target.mServiceIntroContainer = null;
    target.mServiceCardContainer = null;
  }
}
