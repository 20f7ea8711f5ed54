/*
 * Connects NewDetailBPActivity's view fields to the widgets of its content layout, then lets them
 * go again. A constructor looks up each widget by resource id in a root view and assigns it to the
 * matching field of the activity. unbind drops the activity reference and sets every one of those
 * fields back to null. The binding must be created once the activity's layout is in place. unbind
 * may run only once per instance, because the cleared target reference is how it detects a repeat
 * call.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brarizo.sejasaapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewDetailBPActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private NewDetailBPActivity target;

  @UiThread
  public NewDetailBPActivity_ViewBinding(NewDetailBPActivity target) {
    // Uses the window's decor view as the root, so the lookups only succeed after setContentView
    // has put the layout into the window; called earlier, the first required view is missing and
    // the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below searches source for the id and casts the result to the given class; it
   * throws IllegalStateException naming the field if the view is absent or of another type, so a
   * layout missing any one of these ids fails here rather than with a later null.
   */
  @UiThread
  public NewDetailBPActivity_ViewBinding(NewDetailBPActivity target, View source) {
    // Stored before the lookups so that unbind can later reach the same activity.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.imgBpLogo = Utils.findRequiredViewAsType(source, R.id.img_business_profile_logo, "field 'imgBpLogo'", CircleImageView.class);
    target.txtBpName = Utils.findRequiredViewAsType(source, R.id.txt_bp_name, "field 'txtBpName'", TextView.class);
    target.txtVerificationSts = Utils.findRequiredViewAsType(source, R.id.txt_verification_status, "field 'txtVerificationSts'", TextView.class);
    target.btnEditDocWarning = Utils.findRequiredViewAsType(source, R.id.txt_verified_warning, "field 'btnEditDocWarning'", TextView.class);
    target.txtBpDesc = Utils.findRequiredViewAsType(source, R.id.txt_bp_description, "field 'txtBpDesc'", TextView.class);
    target.txtBpCategory = Utils.findRequiredViewAsType(source, R.id.txt_bp_category, "field 'txtBpCategory'", TextView.class);
    target.txtBpSubCategory = Utils.findRequiredViewAsType(source, R.id.txt_bp_sub_categories, "field 'txtBpSubCategory'", TextView.class);
    target.txtBpArea = Utils.findRequiredViewAsType(source, R.id.txt_bp_area, "field 'txtBpArea'", TextView.class);
    target.txtBpAreaCity = Utils.findRequiredViewAsType(source, R.id.txt_bp_area_city, "field 'txtBpAreaCity'", TextView.class);
    target.txtBpAreaDistrict = Utils.findRequiredViewAsType(source, R.id.txt_bp_area_district, "field 'txtBpAreaDistrict'", TextView.class);
    target.txtBpAreaSubDistrict = Utils.findRequiredViewAsType(source, R.id.txt_bp_area_sub_district, "field 'txtBpAreaSubDistrict'", TextView.class);
    target.emailViewLayout = Utils.findRequiredViewAsType(source, R.id.bp_email_view_container, "field 'emailViewLayout'", LinearLayout.class);
    target.phoneViewLayout = Utils.findRequiredViewAsType(source, R.id.bp_phone_view_container, "field 'phoneViewLayout'", LinearLayout.class);
    target.txtBpAddress = Utils.findRequiredViewAsType(source, R.id.txt_bp_address, "field 'txtBpAddress'", TextView.class);
    target.txtBpAreaAddress = Utils.findRequiredViewAsType(source, R.id.txt_bp_state_address, "field 'txtBpAreaAddress'", TextView.class);
    target.txtBpCityAddress = Utils.findRequiredViewAsType(source, R.id.txt_bp_city_address, "field 'txtBpCityAddress'", TextView.class);
    target.txtBpDistrictAddress = Utils.findRequiredViewAsType(source, R.id.txt_bp_district_address, "field 'txtBpDistrictAddress'", TextView.class);
    target.btnEditBpDetail = Utils.findRequiredViewAsType(source, R.id.btn_edit_bp, "field 'btnEditBpDetail'", LinearLayout.class);
    target.btnEditBpDoc = Utils.findRequiredViewAsType(source, R.id.btn_edit_doc_bp, "field 'btnEditBpDoc'", LinearLayout.class);
    target.btnEditBpAlbum = Utils.findRequiredViewAsType(source, R.id.btn_edit_portofolio_bp, "field 'btnEditBpAlbum'", LinearLayout.class);
    target.layoutVerifcationWarning = Utils.findRequiredViewAsType(source, R.id.layout_bp_verification, "field 'layoutVerifcationWarning'", LinearLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.loadingShimmer = Utils.findRequiredViewAsType(source, R.id.loading_detail, "field 'loadingShimmer'", ShimmerFrameLayout.class);
    target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_detail, "field 'viewLayout'", LinearLayout.class);
    target.swipeRefres = Utils.findRequiredViewAsType(source, R.id.activity_swipe_refresh_layout, "field 'swipeRefres'", SwipeRefreshLayout.class);
    target.rvDocVerification = Utils.findRequiredViewAsType(source, R.id.rec_doc_ver, "field 'rvDocVerification'", RecyclerView.class);
    target.rvAlbum = Utils.findRequiredViewAsType(source, R.id.rec_album, "field 'rvAlbum'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.nfPortofolio = Utils.findRequiredViewAsType(source, R.id.layout_not_found_portofolio, "field 'nfPortofolio'", LinearLayout.class);
    target.nfdocument = Utils.findRequiredViewAsType(source, R.id.layout_not_found_document, "field 'nfdocument'", LinearLayout.class);
    // The root layout id is looked up last and, like the others, must be found within source; a
    // source view that is itself this layout still matches, since findViewById also checks the
    // view it is called on.
    target.detailLayout = Utils.findRequiredViewAsType(source, R.id.activity_business_profile_form, "field 'detailLayout'", RelativeLayout.class);
  }

  /**
   * Subclasses that override unbind must call this implementation so the fields bound here are
   * cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewDetailBPActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, working through the local copy, so
    // the binding no longer keeps the activity reachable.
    this.target = null;

    // Nulling each field lets the widget tree be released even while the activity object lives on;
    // activity code that touches these fields afterwards gets null.
    target.toolbar = null;
    target.imgBpLogo = null;
    target.txtBpName = null;
    target.txtVerificationSts = null;
    target.btnEditDocWarning = null;
    target.txtBpDesc = null;
    target.txtBpCategory = null;
    target.txtBpSubCategory = null;
    target.txtBpArea = null;
    target.txtBpAreaCity = null;
    target.txtBpAreaDistrict = null;
    target.txtBpAreaSubDistrict = null;
    target.emailViewLayout = null;
    target.phoneViewLayout = null;
    target.txtBpAddress = null;
    target.txtBpAreaAddress = null;
    target.txtBpCityAddress = null;
    target.txtBpDistrictAddress = null;
    target.btnEditBpDetail = null;
    target.btnEditBpDoc = null;
    target.btnEditBpAlbum = null;
    target.layoutVerifcationWarning = null;
    target.loadingLayout = null;
    target.loadingShimmer = null;
    target.viewLayout = null;
    target.swipeRefres = null;
    target.rvDocVerification = null;
    target.rvAlbum = null;
    target.scrollView = null;
    target.nfPortofolio = null;
    target.nfdocument = null;
    target.detailLayout = null;
  }
}
