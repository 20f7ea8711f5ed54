/*
 * Binds the location text and the row layout of a CityAddressAdapter holder, and clears both on
 * unbind.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class CityAddressAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private CityAddressAdapter.ViewHolderAdapter target;

  public CityAddressAdapter$ViewHolderAdapter_ViewBinding(CityAddressAdapter.ViewHolderAdapter target, View source) {
    this.target = target;

    // Each lookup throws if the view with that id is missing or is of another type.
    target.txtStateLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtStateLocation'", TextView.class);
    target.layoutState = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CityAddressAdapter.ViewHolderAdapter target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.txtStateLocation = null;
    target.layoutState = null;
  }
}
