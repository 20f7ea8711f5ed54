/*
 * Fills OpenDetailActivity's view fields from a view hierarchy at construction and clears the same
 * fields in unbind. The one-argument constructor searches from the window's decor view. The binder
 * keeps its target only until unbind, which may run once.
 */
package com.brarizo.sejasaapp.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

/**
 * Binds the nine view fields of OpenDetailActivity by id. Each one is required, so a missing id or
 * wrong view type fails at bind time.
 */
public class OpenDetailActivity_ViewBinding implements Unbinder {
  /**
   * A null target here marks the bindings as already cleared.
   */
  private OpenDetailActivity target;

  public OpenDetailActivity_ViewBinding(OpenDetailActivity target) {
    // Views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OpenDetailActivity_ViewBinding(OpenDetailActivity target, View source) {
    this.target = target;

    // Each description string names the field in the error raised when its id is missing or has
    // another view type, such as layout_tunai binding to layoutCash.
    target.layoutCash = Utils.findRequiredViewAsType(source, R.id.layout_tunai, "field 'layoutCash'", LinearLayout.class);
    target.txtPromoCode = Utils.findRequiredViewAsType(source, R.id.txt_promo_code, "field 'txtPromoCode'", TextView.class);
    target.txtBilling = Utils.findRequiredViewAsType(source, R.id.txt_billing, "field 'txtBilling'", TextView.class);
    target.txtExpReq = Utils.findRequiredViewAsType(source, R.id.txt_express_request, "field 'txtExpReq'", TextView.class);
    target.txtPartner = Utils.findRequiredViewAsType(source, R.id.txt_partner, "field 'txtPartner'", TextView.class);
    target.txtPartnerDesc = Utils.findRequiredViewAsType(source, R.id.txt_partner_desc, "field 'txtPartnerDesc'", TextView.class);
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove_to_archive, "field 'btnRemove'", ImageView.class);
    target.layoutDetailPersonas = Utils.findRequiredViewAsType(source, R.id.layout_persona_details, "field 'layoutDetailPersonas'", LinearLayout.class);
    target.rvPersona = Utils.findRequiredViewAsType(source, R.id.rv_persona, "field 'rvPersona'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OpenDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls drop the activity's references to the views and mirror the fields assigned in
    // the constructor.
    target.layoutCash = null;
    target.txtPromoCode = null;
    target.txtBilling = null;
    target.txtExpReq = null;
    target.txtPartner = null;
    target.txtPartnerDesc = null;
    target.btnRemove = null;
    target.layoutDetailPersonas = null;
    target.rvPersona = null;
  }
}
