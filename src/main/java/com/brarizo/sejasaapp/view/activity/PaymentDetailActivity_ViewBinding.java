/*
 * Binds the payment action button and the invoice status text of a PaymentDetailActivity to its
 * fields, and later clears them under ButterKnife's Unbinder contract. The one-argument
 * constructor searches the activity's window decor view. A missing or wrongly typed view makes
 * binding fail at once rather than later.
 */
package com.brarizo.sejasaapp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class PaymentDetailActivity_ViewBinding implements Unbinder {
  private PaymentDetailActivity target;

  public PaymentDetailActivity_ViewBinding(PaymentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentDetailActivity_ViewBinding(PaymentDetailActivity target, View source) {
    this.target = target;

    target.btnPaymentAction = Utils.findRequiredViewAsType(source, R.id.btn_payment_detail_action, "field 'btnPaymentAction'", Button.class);
    target.txtInvoiceStatus = Utils.findRequiredViewAsType(source, R.id.txt_invoice_status, "field 'txtInvoiceStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    PaymentDetailActivity target = this.target;
    // Clearing target before the fields makes unbind one-shot, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPaymentAction = null;
    target.txtInvoiceStatus = null;
  }
}
