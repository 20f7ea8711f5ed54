/*
 * Generated ButterKnife binding for InvoiceActivity. The constructors look up the three annotated
 * text views in the given view, or in the window's decor view, and store them in the activity's
 * fields. unbind clears those fields again.
 */
package com.brarizo.sejasaapp.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    this.target = target;

    target.txtChargeInvoice = Utils.findRequiredViewAsType(source, R.id.txt_charge_amount_view_invoice, "field 'txtChargeInvoice'", TextView.class);
    target.txtRewardCode = Utils.findRequiredViewAsType(source, R.id.txt_reward_code, "field 'txtRewardCode'", TextView.class);
    target.txtCashback = Utils.findRequiredViewAsType(source, R.id.txt_cashback, "field 'txtCashback'", TextView.class);
  }

  @Override
  public void unbind() {
    InvoiceActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtChargeInvoice = null;
    target.txtRewardCode = null;
    target.txtCashback = null;
  }
}
