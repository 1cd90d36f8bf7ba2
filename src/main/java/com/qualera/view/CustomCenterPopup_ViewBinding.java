/*
 * Looks up the four views the centered list popup needs by id inside the given source view, stores
 * them in its fields, and nulls them again on unbind. Each findRequiredViewAsType call gets the
 * field's name for its error message, so a view that is missing from the layout or has another
 * type fails when binding rather than later. unbind works only once.
 */
package com.qualera.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualera.activity.R;

public class CustomCenterPopup_ViewBinding implements Unbinder {
  private CustomCenterPopup target;

  @UiThread
  public CustomCenterPopup_ViewBinding(CustomCenterPopup target) {
    this(target, target);
  }

  @UiThread
  public CustomCenterPopup_ViewBinding(CustomCenterPopup target, View source) {
    this.target = target;

    target.mPopupUniDetailMajorListName = Utils.findRequiredViewAsType(source, R.id.popup_uni_detail_major_list_name, "field 'mPopupUniDetailMajorListName'", TextView.class);
    target.mPopupUniDetailMajorListNameEn = Utils.findRequiredViewAsType(source, R.id.popup_uni_detail_major_list_name_en, "field 'mPopupUniDetailMajorListNameEn'", TextView.class);
    target.mPopupUniDetailMajorListClose = Utils.findRequiredViewAsType(source, R.id.popup_uni_detail_major_list_close, "field 'mPopupUniDetailMajorListClose'", ImageView.class);
    target.mPopupUniDetailMajorList = Utils.findRequiredViewAsType(source, R.id.popup_uni_detail_major_list, "field 'mPopupUniDetailMajorList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomCenterPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any repeat call hits the null check above and throws
    // IllegalStateException.
    this.target = null;

    target.mPopupUniDetailMajorListName = null;
    target.mPopupUniDetailMajorListNameEn = null;
    target.mPopupUniDetailMajorListClose = null;
    target.mPopupUniDetailMajorList = null;
  }
}
