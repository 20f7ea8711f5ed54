/*
 * Binds the views of a FilterSearchActivity to its fields, and clears them again later. The
 * constructor looks up each required view by resource id inside a source view, which is the
 * window's decor view by default, and stores it cast to its widget type. unbind sets every bound
 * field back to null and works only once per binding object.
 */
package com.brarizo.sejasaapp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class FilterSearchActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs; after that a null value marks the binding as already
   * cleared.
   */
  private FilterSearchActivity target;

  @UiThread
  public FilterSearchActivity_ViewBinding(FilterSearchActivity target) {
    // The lookup uses the decor view so it searches the whole window. The activity must already
    // have its content view set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterSearchActivity_ViewBinding(FilterSearchActivity target, View source) {
    this.target = target;

    // Every lookup is required. The quoted description names the field in the exception that is
    // thrown when the id is missing or the view has a different type.
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.close_dialog, "field 'btnClose'", LinearLayout.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", TextView.class);
    target.edtDatetime = Utils.findRequiredViewAsType(source, R.id.edt_date_time, "field 'edtDatetime'", EditText.class);
    target.rvType = Utils.findRequiredViewAsType(source, R.id.rv_type, "field 'rvType'", RecyclerView.class);
    target.rvTypePayment = Utils.findRequiredViewAsType(source, R.id.rv_type_payment, "field 'rvTypePayment'", RecyclerView.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvLocation = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rvLocation'", RecyclerView.class);
    target.btnApplyFilter = Utils.findRequiredViewAsType(source, R.id.btn_filter_dialog, "field 'btnApplyFilter'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so the fields can still be cleared after the member
    // reference is nulled.
    FilterSearchActivity target = this.target;
    // A second unbind throws instead of doing nothing, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.btnClose = null;
    target.btnReset = null;
    target.edtDatetime = null;
    target.rvType = null;
    target.rvTypePayment = null;
    target.rvCategory = null;
    target.rvLocation = null;
    target.btnApplyFilter = null;
  }
}
