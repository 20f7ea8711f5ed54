/*
 * Fills the activity's seven view fields from its layout and clears them again on unbind.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brarizo.sejasaapp.R;

public class SearchDistrictLocationActivity_ViewBinding implements Unbinder {
  private SearchDistrictLocationActivity target;

  public SearchDistrictLocationActivity_ViewBinding(SearchDistrictLocationActivity target) {
    // Uses the window's decor view as the root, so the ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchDistrictLocationActivity_ViewBinding(SearchDistrictLocationActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type, so layout and field types must stay in step.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.loadingList = Utils.findRequiredViewAsType(source, R.id.loading_shimmer, "field 'loadingList'", ShimmerFrameLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.search_district, "field 'edtSearch'", EditText.class);
    target.txtNotFoundDistrict = Utils.findRequiredViewAsType(source, R.id.txt_not_found, "field 'txtNotFoundDistrict'", TextView.class);
    target.txtAlertMessage = Utils.findRequiredViewAsType(source, R.id.txt_alert_message, "field 'txtAlertMessage'", TextView.class);
    target.recLocation = Utils.findRequiredViewAsType(source, R.id.rec_district, "field 'recLocation'", RecyclerView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    SearchDistrictLocationActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.loadingList = null;
    target.edtSearch = null;
    target.txtNotFoundDistrict = null;
    target.txtAlertMessage = null;
    target.recLocation = null;
    target.btnSave = null;
  }
}
