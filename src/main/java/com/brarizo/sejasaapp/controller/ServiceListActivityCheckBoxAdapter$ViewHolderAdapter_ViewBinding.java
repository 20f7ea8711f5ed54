/*
 * Connects a price-row holder to its row view. The constructor looks up four child views by id and
 * stores each one in the holder's matching field, and unbind clears those fields again.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class ServiceListActivityCheckBoxAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private ServiceListActivityCheckBoxAdapter.ViewHolderAdapter target;

  public ServiceListActivityCheckBoxAdapter$ViewHolderAdapter_ViewBinding(
      ServiceListActivityCheckBoxAdapter.ViewHolderAdapter target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view is not of the
    // requested class, so a layout without these four ids fails when the holder is built.
    target.layoutService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layoutService'", LinearLayout.class);
    target.checkList = Utils.findRequiredViewAsType(source, R.id.checklist, "field 'checkList'", ImageView.class);
    target.txtHour = Utils.findRequiredViewAsType(source, R.id.txt_hour, "field 'txtHour'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceListActivityCheckBoxAdapter.ViewHolderAdapter target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutService = null;
    target.checkList = null;
    target.txtHour = null;
    target.txtPrice = null;
  }
}
