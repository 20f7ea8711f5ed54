/*
 * Assigns each of the activity's seven view fields by finding the view with the matching id inside
 * a source view and casting it. A missing view or a view of the wrong type fails at construction.
 * unbind nulls those fields again, and can succeed only once per binding.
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

public class SearchSubDistrictLocationActivity_ViewBinding implements Unbinder {
  private SearchSubDistrictLocationActivity target;

  public SearchSubDistrictLocationActivity_ViewBinding(
      SearchSubDistrictLocationActivity target) {
    // Uses the activity window's decor view as the source, so views are looked up in the whole
    // content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public SearchSubDistrictLocationActivity_ViewBinding(
      SearchSubDistrictLocationActivity target, View source) {
    this.target = target;

    // The quoted field name labels the error raised when the view is missing or of the wrong type.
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
    SearchSubDistrictLocationActivity target = this.target;
    // Because target is set to null before the fields are cleared, a second unbind call fails here
    // with IllegalStateException instead of doing the work twice.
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
