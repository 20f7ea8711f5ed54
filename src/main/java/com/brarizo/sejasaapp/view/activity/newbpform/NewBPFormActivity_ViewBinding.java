/*
 * Looks up the new-business-profile form's views by resource id and writes them straight into the
 * activity's view fields, then sets those fields back to null on unbind. The constructor does
 * every lookup in one pass, and Butterknife's Utils throws if an id is missing from the layout or
 * its view has a different type. So the activity's layout must be inflated before this is
 * constructed. unbind() works once: it clears target first, so a second call throws.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Butterknife's Unbinder so the activity can hold this object and release its views
 * later through unbind().
 */
public class NewBPFormActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); unbind() uses it both to reach the
   * activity's fields and to tell whether bindings are still live.
   */
  private NewBPFormActivity target;

  public NewBPFormActivity_ViewBinding(NewBPFormActivity target) {
    // Uses the window's decor view as the search root, so the lookups cover the whole window and
    // only succeed once the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view the caller supplies; each field is assigned directly, so the
   * activity's fields must be visible from this package.
   */
  public NewBPFormActivity_ViewBinding(NewBPFormActivity target, View source) {
    this.target = target;

    // The description string appears only in the exception message, so a layout without tool_bar
    // fails with a message naming field 'toolbar'.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.imgBP = Utils.findRequiredViewAsType(source, R.id.business_profile_form_logo_business_profile, "field 'imgBP'", CircleImageView.class);
    target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.category_spinner, "field 'spinnerCategory'", Spinner.class);
    target.txtBpCategory = Utils.findRequiredViewAsType(source, R.id.txt_bp_category, "field 'txtBpCategory'", TextView.class);
    target.txtBpArea = Utils.findRequiredViewAsType(source, R.id.txt_bp_area, "field 'txtBpArea'", TextView.class);
    target.txtBpAreaCity = Utils.findRequiredViewAsType(source, R.id.txt_bp_area_city, "field 'txtBpAreaCity'", TextView.class);
    target.txtBpAreaDistrict = Utils.findRequiredViewAsType(source, R.id.txt_bp_area_district, "field 'txtBpAreaDistrict'", TextView.class);
    target.txtBpAreaSubDistrict = Utils.findRequiredViewAsType(source, R.id.txt_bp_area_sub_district, "field 'txtBpAreaSubDistrict'", TextView.class);
    target.txtBpSubCategory = Utils.findRequiredViewAsType(source, R.id.txt_bp_sub_categories, "field 'txtBpSubCategory'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.edtBpName = Utils.findRequiredViewAsType(source, R.id.edt_bp_name, "field 'edtBpName'", EditText.class);
    target.edtBpDesc = Utils.findRequiredViewAsType(source, R.id.edt_bp_desc, "field 'edtBpDesc'", EditText.class);
    target.edtBpAddress = Utils.findRequiredViewAsType(source, R.id.edt_bp_address, "field 'edtBpAddress'", EditText.class);
    target.edtBpSubCategory = Utils.findRequiredViewAsType(source, R.id.edt_bp_sub_category, "field 'edtBpSubCategory'", EditText.class);
    target.edtBpStateLocation = Utils.findRequiredViewAsType(source, R.id.edt_bp_state_location, "field 'edtBpStateLocation'", EditText.class);
    target.edtBpCityLocation = Utils.findRequiredViewAsType(source, R.id.edt_bp_city_location, "field 'edtBpCityLocation'", EditText.class);
    target.edtBpDistrictLocation = Utils.findRequiredViewAsType(source, R.id.edt_bp_district_location, "field 'edtBpDistrictLocation'", EditText.class);
    target.edtBpSubDistrictLocation = Utils.findRequiredViewAsType(source, R.id.edt_bp_sub_district_location, "field 'edtBpSubDistrictLocation'", EditText.class);
    target.edtBpStateAddress = Utils.findRequiredViewAsType(source, R.id.edt_bp_address_state, "field 'edtBpStateAddress'", EditText.class);
    target.edtBpCityAddress = Utils.findRequiredViewAsType(source, R.id.edt_bp_address_city, "field 'edtBpCityAddress'", EditText.class);
    target.edtBpDistrictAddress = Utils.findRequiredViewAsType(source, R.id.edt_bp_address_district, "field 'edtBpDistrictAddress'", EditText.class);
    // The id is looked up exactly as spelled, so renaming it in the layout without changing it
    // here makes construction throw.
    target.layoutSpinCategories = Utils.findRequiredViewAsType(source, R.id.spinner_cateories, "field 'layoutSpinCategories'", RelativeLayout.class);
    target.warningState = Utils.findRequiredViewAsType(source, R.id.warning_state_location, "field 'warningState'", LinearLayout.class);
    target.warningCity = Utils.findRequiredViewAsType(source, R.id.warning_city_location, "field 'warningCity'", LinearLayout.class);
    target.warningDistrict = Utils.findRequiredViewAsType(source, R.id.warning_district_location, "field 'warningDistrict'", LinearLayout.class);
    target.warningCityAddress = Utils.findRequiredViewAsType(source, R.id.warning_city_address, "field 'warningCityAddress'", LinearLayout.class);
    target.warningStateAddress = Utils.findRequiredViewAsType(source, R.id.warning_state_address, "field 'warningStateAddress'", LinearLayout.class);
    // The add-email and add-phone ids are bound as LinearLayout rather than Button, so those
    // layout elements must be LinearLayouts or subclasses of it.
    target.btnNewEmail = Utils.findRequiredViewAsType(source, R.id.business_profile_form_add_new_email_button, "field 'btnNewEmail'", LinearLayout.class);
    target.btnNewPhone = Utils.findRequiredViewAsType(source, R.id.business_profile_form_add_new_phone_button, "field 'btnNewPhone'", LinearLayout.class);
    target.emailEditLayout = Utils.findRequiredViewAsType(source, R.id.business_profile_form_email_edittext_container, "field 'emailEditLayout'", LinearLayout.class);
    target.phoneEditLayout = Utils.findRequiredViewAsType(source, R.id.business_profile_form_phone_edittext_container, "field 'phoneEditLayout'", LinearLayout.class);
    target.txtTermCondition = Utils.findRequiredViewAsType(source, R.id.txt_term_condition, "field 'txtTermCondition'", TextView.class);
    // The save button and terms checkbox are only found here; no click or check listeners are
    // attached in this class.
    target.btnNextSave = Utils.findRequiredViewAsType(source, R.id.btn_save_next, "field 'btnNextSave'", Button.class);
    target.checkTerm = Utils.findRequiredViewAsType(source, R.id.check_term_condition, "field 'checkTerm'", CheckBox.class);
    // Both RecyclerViews are only located; adapters and layout managers are not set here.
    target.rvMatchingPersona = Utils.findRequiredViewAsType(source, R.id.rv_matching_persona, "field 'rvMatchingPersona'", RecyclerView.class);
    target.rvUnChangeAbleMatchingPersona = Utils.findRequiredViewAsType(source, R.id.rv_unchangeable_matching_persona, "field 'rvUnChangeAbleMatchingPersona'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared before the views are released, while the activity
    // is still reachable through the local.
    NewBPFormActivity target = this.target;
    // Repeated unbinding is treated as a caller error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a failure during the nulling below still leaves this binding
    // marked as cleared.
    this.target = null;

    // After unbind(), any of these fields read by the activity is null, so code that may run later
    // must check them before use.
    target.toolbar = null;
    target.imgBP = null;
    target.spinnerCategory = null;
    target.txtBpCategory = null;
    target.txtBpArea = null;
    target.txtBpAreaCity = null;
    target.txtBpAreaDistrict = null;
    target.txtBpAreaSubDistrict = null;
    target.txtBpSubCategory = null;
    target.loadingLayout = null;
    target.edtBpName = null;
    target.edtBpDesc = null;
    target.edtBpAddress = null;
    target.edtBpSubCategory = null;
    target.edtBpStateLocation = null;
    target.edtBpCityLocation = null;
    target.edtBpDistrictLocation = null;
    target.edtBpSubDistrictLocation = null;
    target.edtBpStateAddress = null;
    target.edtBpCityAddress = null;
    target.edtBpDistrictAddress = null;
    target.layoutSpinCategories = null;
    target.warningState = null;
    target.warningCity = null;
    target.warningDistrict = null;
    target.warningCityAddress = null;
    target.warningStateAddress = null;
    target.btnNewEmail = null;
    target.btnNewPhone = null;
    target.emailEditLayout = null;
    target.phoneEditLayout = null;
    target.txtTermCondition = null;
    target.btnNextSave = null;
    target.checkTerm = null;
    target.rvMatchingPersona = null;
    // This list must name the same fields as the constructor; a field bound there but left out
    // here keeps its view after unbind().
    target.rvUnChangeAbleMatchingPersona = null;
  }
}
