/*
 * Wires ReportTransactionActivity's annotated view fields to the views in its layout and clears
 * them again on unbind. Each lookup fails with an exception if the id is missing or the view has a
 * different type, so layout and field types must stay in step.
 */
package com.brarizo.sejasaapp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class ReportTransactionActivity_ViewBinding implements Unbinder {
  private ReportTransactionActivity target;

  /**
   * Looks views up from the window's decor view, so the content view must already be set before
   * binding.
   */
  public ReportTransactionActivity_ViewBinding(ReportTransactionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportTransactionActivity_ViewBinding(ReportTransactionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recEvidence = Utils.findRequiredViewAsType(source, R.id.rec_evidence, "field 'recEvidence'", RecyclerView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save_report, "field 'btnSave'", Button.class);
    target.edtCustomerName = Utils.findRequiredViewAsType(source, R.id.edt_customer_name, "field 'edtCustomerName'", EditText.class);
    target.edtAmount = Utils.findRequiredViewAsType(source, R.id.edt_amount, "field 'edtAmount'", EditText.class);
    target.edtDescReport = Utils.findRequiredViewAsType(source, R.id.edt_desc_report, "field 'edtDescReport'", EditText.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
  }

  /**
   * Can run only once: a second call throws because the target has already been cleared. Nulling
   * the fields drops the activity's references to its views.
   */
  @Override
  public void unbind() {
    ReportTransactionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recEvidence = null;
    target.btnSave = null;
    target.edtCustomerName = null;
    target.edtAmount = null;
    target.edtDescReport = null;
    target.loadingLayout = null;
  }
}
