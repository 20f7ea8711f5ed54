/*
 * Looks up eight views of the business profile form by id and stores them in the activity's
 * fields, then clears those fields on unbind. The one-argument constructor searches the activity's
 * decor view, while the two-argument one searches any given root. The binding holds the activity
 * until unbind, which may run only once.
 */
package com.brarizo.sejasaapp.view.activity;

import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.view.widget.CanvasTextView;
import com.brarizo.sejasaapp.view.widget.LocationTokenTextView;

/**
 * Binds the state, city and district fields of BusinessProfileFormActivity (a token input and a
 * chip view for each), the focus view and the scroll view. The other views of the form are looked
 * up with findViewById in onCreate.
 */
public class BusinessProfileFormActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; set to null by unbind, which marks the binding as spent.
   */
  private BusinessProfileFormActivity target;

  public BusinessProfileFormActivity_ViewBinding(BusinessProfileFormActivity target) {
    // The decor view is the root, so the content view must already be set for the lookups to find
    // anything.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessProfileFormActivity_ViewBinding(BusinessProfileFormActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent under the root or the view has another type, naming
    // the field in the message.
    target.locTokenDistrictBp = Utils.findRequiredViewAsType(source, R.id.business_profile_form_district_bp, "field 'locTokenDistrictBp'", LocationTokenTextView.class);
    target.txtDistrictBp = Utils.findRequiredViewAsType(source, R.id.txt_district_bp, "field 'txtDistrictBp'", CanvasTextView.class);
    target.locTokenStateBp = Utils.findRequiredViewAsType(source, R.id.business_profile_form_state_bp, "field 'locTokenStateBp'", LocationTokenTextView.class);
    target.txtStateBp = Utils.findRequiredViewAsType(source, R.id.txt_state_bp, "field 'txtStateBp'", CanvasTextView.class);
    target.locTokenCityBp = Utils.findRequiredViewAsType(source, R.id.business_profile_form_city_bp, "field 'locTokenCityBp'", LocationTokenTextView.class);
    target.txtCityBp = Utils.findRequiredViewAsType(source, R.id.txt_city_bp, "field 'txtCityBp'", CanvasTextView.class);
    target.viewFocus = Utils.findRequiredView(source, R.id.view_focus, "field 'viewFocus'");
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
  }

  @Override
  public void unbind() {
    BusinessProfileFormActivity target = this.target;
    // A second unbind fails here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.locTokenDistrictBp = null;
    target.txtDistrictBp = null;
    target.locTokenStateBp = null;
    target.txtStateBp = null;
    target.locTokenCityBp = null;
    target.txtCityBp = null;
    target.viewFocus = null;
    target.scrollview = null;
  }
}
