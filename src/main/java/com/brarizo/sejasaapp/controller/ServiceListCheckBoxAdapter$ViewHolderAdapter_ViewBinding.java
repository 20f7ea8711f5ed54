/*
 * Binds the four view fields of a ServiceListCheckBoxAdapter row holder to views looked up by id
 * in the inflated row, and clears them on unbind. Utils.findRequiredViewAsType fails the
 * constructor when a view is missing or has another type, so the row layout must contain all four
 * ids.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class ServiceListCheckBoxAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private ServiceListCheckBoxAdapter.ViewHolderAdapter target;

  public ServiceListCheckBoxAdapter$ViewHolderAdapter_ViewBinding(ServiceListCheckBoxAdapter.ViewHolderAdapter target,
      View source) {
    this.target = target;

    target.layoutService = Utils.findRequiredViewAsType(source, R.id.layout_service, "field 'layoutService'", LinearLayout.class);
    target.checkList = Utils.findRequiredViewAsType(source, R.id.checklist, "field 'checkList'", ImageView.class);
    target.txtHour = Utils.findRequiredViewAsType(source, R.id.txt_hour, "field 'txtHour'", TextView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceListCheckBoxAdapter.ViewHolderAdapter target = this.target;
    // Because target is set to null below, a second unbind call always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutService = null;
    target.checkList = null;
    target.txtHour = null;
    target.txtPrice = null;
  }
}
