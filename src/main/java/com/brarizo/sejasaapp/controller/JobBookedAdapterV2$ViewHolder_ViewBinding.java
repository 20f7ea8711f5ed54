/*
 * ButterKnife binding for JobBookedAdapterV2.ViewHolder. The constructor looks up five views in
 * the inflated card by id and assigns them to the holder's fields. unbind clears them again. It
 * may run only once, because a second call finds target null and throws.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class JobBookedAdapterV2$ViewHolder_ViewBinding implements Unbinder {
  private JobBookedAdapterV2.ViewHolder target;

  public JobBookedAdapterV2$ViewHolder_ViewBinding(JobBookedAdapterV2.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the quoted field name appears in the message.
    target.txtStatInvoice = Utils.findRequiredViewAsType(source, R.id.txt_status_invoice, "field 'txtStatInvoice'", TextView.class);
    target.btnPin = Utils.findRequiredViewAsType(source, R.id.btn_pinned, "field 'btnPin'", ImageView.class);
    target.bgStatus = Utils.findRequiredViewAsType(source, R.id.layout_bg_status, "field 'bgStatus'", LinearLayout.class);
    target.txtJobStatus = Utils.findRequiredViewAsType(source, R.id.txt_state_invoice, "field 'txtJobStatus'", TextView.class);
    target.imgWarning = Utils.findRequiredViewAsType(source, R.id.icon_warning, "field 'imgWarning'", ImageView.class);
  }

  @Override
  public void unbind() {
    JobBookedAdapterV2.ViewHolder target = this.target;
    // target doubles as the bound flag. Nulling it before the fields are cleared makes any later
    // unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStatInvoice = null;
    target.btnPin = null;
    target.bgStatus = null;
    target.txtJobStatus = null;
    target.imgWarning = null;
  }
}
