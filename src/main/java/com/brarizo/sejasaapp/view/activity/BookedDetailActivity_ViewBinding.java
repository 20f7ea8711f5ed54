/*
 * Looks up sixteen views by resource id and stores each in a field of a BookedDetailActivity, then
 * clears those same fields again when unbind is called. The one-argument constructor searches the
 * activity's whole window, so the activity's content view must already be set before the binding
 * is created. Each lookup requires the view to exist and to have the stated class, otherwise
 * construction stops with an exception. A binding can be unbound only once, since the second call
 * finds no target and throws.
 */
package com.brarizo.sejasaapp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class BookedDetailActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows whose fields to clear; nulled during unbind, which is also how a repeated
   * unbind is detected.
   */
  private BookedDetailActivity target;

  public BookedDetailActivity_ViewBinding(BookedDetailActivity target) {
    // The decor view is the root of the window, so every id in the activity's layout is reachable
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  public BookedDetailActivity_ViewBinding(BookedDetailActivity target, View source) {
    this.target = target;

    // The quoted string is used only in the error message; a missing id or a view of another class
    // throws instead of leaving the field null.
    target.layoutCash = Utils.findRequiredViewAsType(source, R.id.layout_tunai, "field 'layoutCash'", LinearLayout.class);
    target.txtExpressReq = Utils.findRequiredViewAsType(source, R.id.txt_express_request, "field 'txtExpressReq'", TextView.class);
    target.txtPromoCode = Utils.findRequiredViewAsType(source, R.id.txt_promo_code, "field 'txtPromoCode'", TextView.class);
    target.stsInvoiceLayout = Utils.findRequiredViewAsType(source, R.id.layout_status_inv, "field 'stsInvoiceLayout'", LinearLayout.class);
    target.bgStatus = Utils.findRequiredViewAsType(source, R.id.layout_bg_status, "field 'bgStatus'", LinearLayout.class);
    target.txtStatInvoice = Utils.findRequiredViewAsType(source, R.id.txt_status_invoice, "field 'txtStatInvoice'", TextView.class);
    target.txtPartner = Utils.findRequiredViewAsType(source, R.id.txt_partner, "field 'txtPartner'", TextView.class);
    target.txtBilling = Utils.findRequiredViewAsType(source, R.id.txt_billing, "field 'txtBilling'", TextView.class);
    target.imgStatusInv = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatusInv'", ImageView.class);
    // Bound as an ImageView, so the layout must hold an ImageView or a subclass under this id.
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove_to_archive, "field 'btnRemove'", ImageView.class);
    target.btnReportTrans = Utils.findRequiredViewAsType(source, R.id.btn_report_trans, "field 'btnReportTrans'", Button.class);
    target.rvPersona = Utils.findRequiredViewAsType(source, R.id.rv_persona, "field 'rvPersona'", RecyclerView.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);
    target.txtAddressHeader = Utils.findRequiredViewAsType(source, R.id.txt_address_header, "field 'txtAddressHeader'", TextView.class);
    target.layoutDetailPersona = Utils.findRequiredViewAsType(source, R.id.layout_persona_details, "field 'layoutDetailPersona'", LinearLayout.class);
    target.layoutDetailAddress = Utils.findRequiredViewAsType(source, R.id.layout_address_details, "field 'layoutDetailAddress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookedDetailActivity target = this.target;
    // A second unbind, or one after a failed construction, ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so the binding no longer points at the activity.
    this.target = null;

    target.layoutCash = null;
    target.txtExpressReq = null;
    target.txtPromoCode = null;
    target.stsInvoiceLayout = null;
    target.bgStatus = null;
    target.txtStatInvoice = null;
    target.txtPartner = null;
    target.txtBilling = null;
    target.imgStatusInv = null;
    target.btnRemove = null;
    target.btnReportTrans = null;
    target.rvPersona = null;
    target.txtAddress = null;
    target.txtAddressHeader = null;
    target.layoutDetailPersona = null;
    target.layoutDetailAddress = null;
  }
}
