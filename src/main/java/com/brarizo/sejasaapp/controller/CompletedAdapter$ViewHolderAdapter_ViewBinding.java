/*
 * Fills every view field of a card-row holder by looking up each id under the row's root view,
 * then empties those same fields on unbind. The constructor has to run before unbind. Unbind works
 * once only, because it nulls its own target reference first and a second call then finds null and
 * throws. Each lookup casts to the field's declared widget type, so the card layout and the holder
 * class must agree on both ids and types.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class CompletedAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are written here. It is set in the constructor and nulled by the first
   * unbind, which is how a repeated unbind is detected.
   */
  private CompletedAdapter.ViewHolderAdapter target;

  public CompletedAdapter$ViewHolderAdapter_ViewBinding(CompletedAdapter.ViewHolderAdapter target, View source) {
    this.target = target;

    // Each required lookup searches below source. If the id is absent or the view is not of the
    // requested class, the call throws, and the quoted field text names the field in that error. A
    // layout edit that drops or retypes one of these views therefore fails here, as soon as a row
    // holder is created.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.job_request_card_view, "field 'cardView'", CardView.class);
    target.ivSuperPartner = Utils.findRequiredViewAsType(source, R.id.ivSuperPartner, "field 'ivSuperPartner'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.adapter_booked_list_requester_name_textview, "field 'name'", TextView.class);
    target.requestTitle = Utils.findRequiredViewAsType(source, R.id.adapter_booked_list_request_title_textview, "field 'requestTitle'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.open_detail_txt_location, "field 'location'", TextView.class);
    target.dateRequired = Utils.findRequiredViewAsType(source, R.id.txt_date_required, "field 'dateRequired'", TextView.class);
    target.postedOn = Utils.findRequiredViewAsType(source, R.id.txt_posted_on, "field 'postedOn'", TextView.class);
    // redDot is declared as a plain View, so the untyped lookup is used and no cast happens, but
    // the view must still exist.
    target.redDot = Utils.findRequiredView(source, R.id.vRedDot, "field 'redDot'");
    target.postedBy = Utils.findRequiredViewAsType(source, R.id.open_detail_txt_posted_by, "field 'postedBy'", TextView.class);
    target.txtStatInvoice = Utils.findRequiredViewAsType(source, R.id.txt_status_invoice, "field 'txtStatInvoice'", TextView.class);
    target.submitQuotationBtn = Utils.findRequiredViewAsType(source, R.id.btn_view_quotation, "field 'submitQuotationBtn'", Button.class);
    target.markAsCompleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_mark_complete, "field 'markAsCompleteBtn'", Button.class);
    target.expressRejectBtn = Utils.findRequiredViewAsType(source, R.id.reject_express_btn, "field 'expressRejectBtn'", Button.class);
    target.txtPromoCode = Utils.findRequiredViewAsType(source, R.id.txt_promo_code, "field 'txtPromoCode'", TextView.class);
    target.txtExpressRequest = Utils.findRequiredViewAsType(source, R.id.txt_express_request, "field 'txtExpressRequest'", TextView.class);
    target.txtFreeRequest = Utils.findRequiredViewAsType(source, R.id.txt_free, "field 'txtFreeRequest'", TextView.class);
    target.txtDirectRequest = Utils.findRequiredViewAsType(source, R.id.txt_direct_request, "field 'txtDirectRequest'", TextView.class);
    target.txtAutoBook = Utils.findRequiredViewAsType(source, R.id.txt_auto_book, "field 'txtAutoBook'", TextView.class);
    target.txtCashbackPromo = Utils.findRequiredViewAsType(source, R.id.txt_cashback_promo, "field 'txtCashbackPromo'", TextView.class);
    target.txtDiscountPoint = Utils.findRequiredViewAsType(source, R.id.txt_discount_point, "field 'txtDiscountPoint'", TextView.class);
    target.txtPartner = Utils.findRequiredViewAsType(source, R.id.txt_partner, "field 'txtPartner'", TextView.class);
    target.txtTaka = Utils.findRequiredViewAsType(source, R.id.txt_taka, "field 'txtTaka'", ImageView.class);
    target.promoCodeIcon = Utils.findRequiredViewAsType(source, R.id.img_promo_code, "field 'promoCodeIcon'", ImageView.class);
    target.expressIcon = Utils.findRequiredViewAsType(source, R.id.img_express, "field 'expressIcon'", ImageView.class);
    target.freeIcon = Utils.findRequiredViewAsType(source, R.id.img_free, "field 'freeIcon'", ImageView.class);
    target.btnTrash = Utils.findRequiredViewAsType(source, R.id.adapter_booked_list_btn_trash, "field 'btnTrash'", ImageView.class);
    target.btnPin = Utils.findRequiredViewAsType(source, R.id.btn_pinned, "field 'btnPin'", ImageView.class);
    target.layoutCash = Utils.findRequiredViewAsType(source, R.id.layout_tunai, "field 'layoutCash'", LinearLayout.class);
    target.llPrepaid = Utils.findRequiredViewAsType(source, R.id.layout_prepaid, "field 'llPrepaid'", LinearLayout.class);
    target.txtPrepaid = Utils.findRequiredViewAsType(source, R.id.txt_prepaid, "field 'txtPrepaid'", TextView.class);
    target.bgStatus = Utils.findRequiredViewAsType(source, R.id.layout_bg_status, "field 'bgStatus'", LinearLayout.class);
    target.txtJobStatus = Utils.findRequiredViewAsType(source, R.id.txt_state_invoice, "field 'txtJobStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local before the field is cleared, so the null check and the
    // resets below act on the same holder.
    CompletedAdapter.ViewHolderAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind throw instead of touching the holder
    // again.
    this.target = null;

    // Each field set in the constructor is reset here, so the holder no longer keeps the row's
    // views reachable through this binding. A field added to the constructor needs a matching
    // reset in this list.
    target.cardView = null;
    target.ivSuperPartner = null;
    target.name = null;
    target.requestTitle = null;
    target.location = null;
    target.dateRequired = null;
    target.postedOn = null;
    target.redDot = null;
    target.postedBy = null;
    target.txtStatInvoice = null;
    target.submitQuotationBtn = null;
    target.markAsCompleteBtn = null;
    target.expressRejectBtn = null;
    target.txtPromoCode = null;
    target.txtExpressRequest = null;
    target.txtFreeRequest = null;
    target.txtDirectRequest = null;
    target.txtAutoBook = null;
    target.txtCashbackPromo = null;
    target.txtDiscountPoint = null;
    target.txtPartner = null;
    target.txtTaka = null;
    target.promoCodeIcon = null;
    target.expressIcon = null;
    target.freeIcon = null;
    target.btnTrash = null;
    target.btnPin = null;
    target.layoutCash = null;
    target.llPrepaid = null;
    target.txtPrepaid = null;
    target.bgStatus = null;
    target.txtJobStatus = null;
  }
}
