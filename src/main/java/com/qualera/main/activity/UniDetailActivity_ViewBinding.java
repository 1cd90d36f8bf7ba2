/*
 * Binds UniDetailActivity's view fields to views looked up by id and clears them again. The
 * one-argument constructor searches the window's decor view; the two-argument one takes any root
 * view, looks up each id, casts the view to the field's type and stores it on the activity. unbind
 * may run only once: it drops the activity reference, then nulls every bound field, and a second
 * call throws.
 */
package com.qualera.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qualera.activity.R;
import com.qualera.view.SingleLineTagLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UniDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written here; unbind sets this to null, and that null is what marks
   * the binding as already cleared.
   */
  private UniDetailActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set or the
   * required lookups below fail.
   */
  @UiThread
  public UniDetailActivity_ViewBinding(UniDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or a view of another class makes this constructor
   * throw; the quoted string names the field in that error message.
   */
  @UiThread
  public UniDetailActivity_ViewBinding(UniDetailActivity target, View source) {
    this.target = target;

    // No lookup depends on another. Adding a bound field means adding a lookup here and a matching
    // null in unbind.
    target.mUniDetailArcImage = Utils.findRequiredViewAsType(source, R.id.uni_detail_arc_image, "field 'mUniDetailArcImage'", ImageView.class);
    target.mUniDetailTitleBack = Utils.findRequiredViewAsType(source, R.id.uni_detail_title_back, "field 'mUniDetailTitleBack'", ImageView.class);
    target.mUniDetailTitle = Utils.findRequiredViewAsType(source, R.id.uni_detail_title, "field 'mUniDetailTitle'", TextView.class);
    target.mUniDetailTitleFav = Utils.findRequiredViewAsType(source, R.id.uni_detail_title_fav, "field 'mUniDetailTitleFav'", ImageView.class);
    target.mUniDetailTitleConsultIcon = Utils.findRequiredViewAsType(source, R.id.uni_detail_title_consult_icon, "field 'mUniDetailTitleConsultIcon'", ImageView.class);
    target.mUniDetailToolbar = Utils.findRequiredViewAsType(source, R.id.uni_detail_toolbar, "field 'mUniDetailToolbar'", Toolbar.class);
    target.mUniDetailCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.uni_detail_collapsing_toolbar, "field 'mUniDetailCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mUniDetailTab = Utils.findRequiredViewAsType(source, R.id.uni_detail_tab, "field 'mUniDetailTab'", MagicIndicator.class);
    target.mUniDetailAppBar = Utils.findRequiredViewAsType(source, R.id.uni_detail_app_bar, "field 'mUniDetailAppBar'", AppBarLayout.class);
    target.mUniDetailPager = Utils.findRequiredViewAsType(source, R.id.uni_detail_pager, "field 'mUniDetailPager'", ViewPager.class);
    target.mUniDetailHeaderIntro = Utils.findRequiredViewAsType(source, R.id.uni_detail_header_intro, "field 'mUniDetailHeaderIntro'", RelativeLayout.class);
    target.mUniDetailRankQSContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_rank_qs_container, "field 'mUniDetailRankQSContainer'", RelativeLayout.class);
    target.mUniDetailRankTIMESContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_rank_times_container, "field 'mUniDetailRankTIMESContainer'", RelativeLayout.class);
    target.mUniDetailFirstRankQs = Utils.findRequiredViewAsType(source, R.id.uni_detail_first_rank_qs, "field 'mUniDetailFirstRankQs'", TextView.class);
    target.mUniDetailFirstRankTimes = Utils.findRequiredViewAsType(source, R.id.uni_detail_first_rank_times, "field 'mUniDetailFirstRankTimes'", TextView.class);
    target.mUniDetailFirstRankContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_first_rank_container, "field 'mUniDetailFirstRankContainer'", LinearLayout.class);
    target.mUniDetailFirstName = Utils.findRequiredViewAsType(source, R.id.uni_detail_first_name, "field 'mUniDetailFirstName'", TextView.class);
    target.mUniDetailFirstNameEn = Utils.findRequiredViewAsType(source, R.id.uni_detail_first_name_en, "field 'mUniDetailFirstNameEn'", TextView.class);
    target.mUniDetailFirstLink = Utils.findRequiredViewAsType(source, R.id.uni_detail_first_link, "field 'mUniDetailFirstLink'", TextView.class);
    target.mUniDetailFirstLinkContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_first_link_container, "field 'mUniDetailFirstLinkContainer'", LinearLayout.class);
    target.mUniDetailFirstLocation = Utils.findRequiredViewAsType(source, R.id.uni_detail_first_location, "field 'mUniDetailFirstLocation'", TextView.class);
    target.mUniDetailFirstLocationContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_first_location_container, "field 'mUniDetailFirstLocationContainer'", LinearLayout.class);
    // This field is a custom layout class, so the layout must give this id a SingleLineTagLayout
    // or a subclass for the cast to succeed.
    target.mUniDetailFirstTagContainer = Utils.findRequiredViewAsType(source, R.id.uni_detail_first_tag_container, "field 'mUniDetailFirstTagContainer'", SingleLineTagLayout.class);
    target.mUniDetailFirstCert = Utils.findRequiredViewAsType(source, R.id.uni_detail_first_cert, "field 'mUniDetailFirstCert'", ImageView.class);
    target.mUniDetailFirstLogo = Utils.findRequiredViewAsType(source, R.id.uni_detail_first_logo, "field 'mUniDetailFirstLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local before clearing the field, so the nulling below still
    // reaches the activity while a repeated call finds null and throws.
    UniDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field set by the constructor so the activity stops holding the views; this list
    // must stay in step with the constructor's.
    target.mUniDetailArcImage = null;
    target.mUniDetailTitleBack = null;
    target.mUniDetailTitle = null;
    target.mUniDetailTitleFav = null;
    target.mUniDetailTitleConsultIcon = null;
    target.mUniDetailToolbar = null;
    target.mUniDetailCollapsingToolbar = null;
    target.mUniDetailTab = null;
    target.mUniDetailAppBar = null;
    target.mUniDetailPager = null;
    target.mUniDetailHeaderIntro = null;
    target.mUniDetailRankQSContainer = null;
    target.mUniDetailRankTIMESContainer = null;
    target.mUniDetailFirstRankQs = null;
    target.mUniDetailFirstRankTimes = null;
    target.mUniDetailFirstRankContainer = null;
    target.mUniDetailFirstName = null;
    target.mUniDetailFirstNameEn = null;
    target.mUniDetailFirstLink = null;
    target.mUniDetailFirstLinkContainer = null;
    target.mUniDetailFirstLocation = null;
    target.mUniDetailFirstLocationContainer = null;
    target.mUniDetailFirstTagContainer = null;
    target.mUniDetailFirstCert = null;
    target.mUniDetailFirstLogo = null;
  }
}
