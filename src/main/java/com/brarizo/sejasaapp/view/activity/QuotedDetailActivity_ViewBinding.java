package com.brarizo.sejasaapp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

/**
 * Binds the partner, billing, promo code and remove-to-archive views of a QuotedDetailActivity to
 * its fields, and clears them again under ButterKnife's Unbinder contract. The one-argument
 * constructor looks them up under the window decor view, and unbind nulls each field once.
 */
public class QuotedDetailActivity_ViewBinding implements Unbinder {
  private QuotedDetailActivity target;

  public QuotedDetailActivity_ViewBinding(QuotedDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuotedDetailActivity_ViewBinding(QuotedDetailActivity target, View source) {
    this.target = target;

    target.txtPartner = Utils.findRequiredViewAsType(source, R.id.txt_partner, "field 'txtPartner'", TextView.class);
    target.txtBilling = Utils.findRequiredViewAsType(source, R.id.txt_billing, "field 'txtBilling'", TextView.class);
    // Bound as an ImageView, so the layout view with this id must be an ImageView or a subclass,
    // or binding fails here.
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove_to_archive, "field 'btnRemove'", ImageView.class);
    target.txtPromoCode = Utils.findRequiredViewAsType(source, R.id.txt_promo_code, "field 'txtPromoCode'", TextView.class);
  }

  @Override
  public void unbind() {
    QuotedDetailActivity target = this.target;
    // Clearing target first means a second unbind call finds null and throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPartner = null;
    target.txtBilling = null;
    target.btnRemove = null;
    target.txtPromoCode = null;
  }
}
