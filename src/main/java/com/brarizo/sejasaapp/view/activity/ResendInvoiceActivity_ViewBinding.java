/*
 * Wires ResendInvoiceActivity's view fields to the views in its layout and clears them on unbind.
 * The first constructor searches the whole window, and the second searches any given root view.
 * Each findRequiredViewAsType call looks up one id under that root and casts the result to the
 * field's declared type. If the id is absent or the view is a different class, binding stops with
 * an exception that names the field, so a layout edit that renames, removes or retypes one of
 * these ids breaks screen creation. unbind holds the reverse rule: it runs once and clears every
 * field it assigned.
 */
package com.brarizo.sejasaapp.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class ResendInvoiceActivity_ViewBinding implements Unbinder {
  private ResendInvoiceActivity target;

  /**
   * Uses the decor view, so the activity must have set its content view before this runs;
   * otherwise the lookups find nothing and throw.
   */
  public ResendInvoiceActivity_ViewBinding(ResendInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The field assignments run in a fixed order and stop at the first failing lookup, so a later
   * field is left unassigned when an earlier id is missing.
   */
  public ResendInvoiceActivity_ViewBinding(ResendInvoiceActivity target, View source) {
    this.target = target;

    // These text views come from ids for totals, dates, charges and billing text. Their field
    // names do not always match their ids (txtTotalInvoice reads txt_total), so search by id when
    // changing the layout.
    target.txtPromoDiscount = Utils.findRequiredViewAsType(source, R.id.txt_promo_discount, "field 'txtPromoDiscount'", TextView.class);
    target.txtTagihanAkhir = Utils.findRequiredViewAsType(source, R.id.txt_tagihan_akhir, "field 'txtTagihanAkhir'", TextView.class);
    target.txtInvoiceId = Utils.findRequiredViewAsType(source, R.id.txt_invoice_id, "field 'txtInvoiceId'", TextView.class);
    target.txtInvoiceDate = Utils.findRequiredViewAsType(source, R.id.txt_invoice_date, "field 'txtInvoiceDate'", TextView.class);
    target.txtTotalInvoice = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txtTotalInvoice'", TextView.class);
    target.txtPriceNonPrepaid = Utils.findRequiredViewAsType(source, R.id.txt_price_non_prpaid, "field 'txtPriceNonPrepaid'", TextView.class);
    target.txtHeaderTitleNonpre = Utils.findRequiredViewAsType(source, R.id.txt_header_title_non_pre, "field 'txtHeaderTitleNonpre'", TextView.class);
    target.txtHeaderDescNonpre = Utils.findRequiredViewAsType(source, R.id.txt_header_desc_non_pre, "field 'txtHeaderDescNonpre'", TextView.class);
    target.txtExceedPayment = Utils.findRequiredViewAsType(source, R.id.txt_exceed_payment, "field 'txtExceedPayment'", TextView.class);
    target.txtChargeSuccess = Utils.findRequiredViewAsType(source, R.id.txt_charge_amount_view_success, "field 'txtChargeSuccess'", TextView.class);
    target.txtChargeNonPrepaid = Utils.findRequiredViewAsType(source, R.id.txt_charge_amount_non_prepaid, "field 'txtChargeNonPrepaid'", TextView.class);
    target.txtChargeInvoice = Utils.findRequiredViewAsType(source, R.id.txt_charge_amount_view_invoice, "field 'txtChargeInvoice'", TextView.class);
    target.txtBillingNonprepaid = Utils.findRequiredViewAsType(source, R.id.txt_billing_non_prepaid, "field 'txtBillingNonprepaid'", TextView.class);
    // Image views are cast to ImageView and layout groups to LinearLayout, so swapping one of
    // these views for another widget class in the layout makes this cast fail.
    target.imgCashNonPrepaid = Utils.findRequiredViewAsType(source, R.id.img_cash_non_prepaid, "field 'imgCashNonPrepaid'", ImageView.class);
    target.txtBillingInvoice = Utils.findRequiredViewAsType(source, R.id.txt_billing_invoice, "field 'txtBillingInvoice'", TextView.class);
    target.imgCashInvoice = Utils.findRequiredViewAsType(source, R.id.img_cash_invoice, "field 'imgCashInvoice'", ImageView.class);
    target.layoutNonPrepCash = Utils.findRequiredViewAsType(source, R.id.layout_non_prepaid_cash, "field 'layoutNonPrepCash'", LinearLayout.class);
    target.layoutNonPrepnonCash = Utils.findRequiredViewAsType(source, R.id.layout_non_cash, "field 'layoutNonPrepnonCash'", LinearLayout.class);
    target.layoutOvoRetry = Utils.findRequiredViewAsType(source, R.id.layout_ovo_retry, "field 'layoutOvoRetry'", LinearLayout.class);
    // The three action buttons are bound here only; any click handling lives in the activity.
    target.btnCashPayment = Utils.findRequiredViewAsType(source, R.id.btn_pay_cash, "field 'btnCashPayment'", Button.class);
    target.btnCancelPayment = Utils.findRequiredViewAsType(source, R.id.btn_cancel_payment, "field 'btnCancelPayment'", Button.class);
    target.btnPendingPayment = Utils.findRequiredViewAsType(source, R.id.btn_pending, "field 'btnPendingPayment'", Button.class);
    // The cashback and reward-code views come in parallel sets for the success, resend, default
    // and non-prepaid states, each with its own id. A change to one set usually has to be made in
    // the others as well.
    target.txtCashbackSuccess = Utils.findRequiredViewAsType(source, R.id.txt_cashback_success, "field 'txtCashbackSuccess'", TextView.class);
    target.txtRewardSuccess = Utils.findRequiredViewAsType(source, R.id.txt_reward_code_success, "field 'txtRewardSuccess'", TextView.class);
    target.txtCashbackResend = Utils.findRequiredViewAsType(source, R.id.txt_cashback_resend, "field 'txtCashbackResend'", TextView.class);
    target.txtRewardResend = Utils.findRequiredViewAsType(source, R.id.txt_reward_code_resend, "field 'txtRewardResend'", TextView.class);
    target.txtCashback = Utils.findRequiredViewAsType(source, R.id.txt_cashback, "field 'txtCashback'", TextView.class);
    target.txtReward = Utils.findRequiredViewAsType(source, R.id.txt_reward_code, "field 'txtReward'", TextView.class);
    target.txtCashbackNonPrepaid = Utils.findRequiredViewAsType(source, R.id.txt_cashback_non_prepaid, "field 'txtCashbackNonPrepaid'", TextView.class);
    target.txtRewardNonPrepaid = Utils.findRequiredViewAsType(source, R.id.txt_reward_code_non_prepaid, "field 'txtRewardNonPrepaid'", TextView.class);
    // A container and the text view inside it are bound separately, so the activity can hide the
    // whole group or change only its text.
    target.layoutLinkAja = Utils.findRequiredViewAsType(source, R.id.layout_invoice_linkaja, "field 'layoutLinkAja'", LinearLayout.class);
    target.tvLinkAja = Utils.findRequiredViewAsType(source, R.id.tv_invoice_linkaja, "field 'tvLinkAja'", TextView.class);
    // The payment images are bound one id each, covering the plain, paid and underpayment
    // variants.
    target.imgOvo = Utils.findRequiredViewAsType(source, R.id.image_ovo, "field 'imgOvo'", ImageView.class);
    target.imgLinkAja = Utils.findRequiredViewAsType(source, R.id.image_link_aja, "field 'imgLinkAja'", ImageView.class);
    target.imgOvoPaid = Utils.findRequiredViewAsType(source, R.id.img_ovo_paid, "field 'imgOvoPaid'", ImageView.class);
    target.imgLinkAjaPaid = Utils.findRequiredViewAsType(source, R.id.img_link_aja_paid, "field 'imgLinkAjaPaid'", ImageView.class);
    target.imgLinkAjaUnderpayment = Utils.findRequiredViewAsType(source, R.id.img_link_aja_underpayment, "field 'imgLinkAjaUnderpayment'", ImageView.class);
  }

  /**
   * Throws if called twice, because the target reference is cleared on the first call. Every field
   * assigned in the constructor is nulled here; a new binding needs a matching line in both
   * places, or the activity keeps a reference to that view.
   */
  @Override
  public void unbind() {
    ResendInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPromoDiscount = null;
    target.txtTagihanAkhir = null;
    target.txtInvoiceId = null;
    target.txtInvoiceDate = null;
    target.txtTotalInvoice = null;
    target.txtPriceNonPrepaid = null;
    target.txtHeaderTitleNonpre = null;
    target.txtHeaderDescNonpre = null;
    target.txtExceedPayment = null;
    target.txtChargeSuccess = null;
    target.txtChargeNonPrepaid = null;
    target.txtChargeInvoice = null;
    target.txtBillingNonprepaid = null;
    target.imgCashNonPrepaid = null;
    target.txtBillingInvoice = null;
    target.imgCashInvoice = null;
    target.layoutNonPrepCash = null;
    target.layoutNonPrepnonCash = null;
    target.layoutOvoRetry = null;
    target.btnCashPayment = null;
    target.btnCancelPayment = null;
    target.btnPendingPayment = null;
    target.txtCashbackSuccess = null;
    target.txtRewardSuccess = null;
    target.txtCashbackResend = null;
    target.txtRewardResend = null;
    target.txtCashback = null;
    target.txtReward = null;
    target.txtCashbackNonPrepaid = null;
    target.txtRewardNonPrepaid = null;
    target.layoutLinkAja = null;
    target.tvLinkAja = null;
    target.imgOvo = null;
    target.imgLinkAja = null;
    target.imgOvoPaid = null;
    target.imgLinkAjaPaid = null;
    target.imgLinkAjaUnderpayment = null;
  }
}
