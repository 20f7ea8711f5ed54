/*
 * Binds the name text, the check box and the row layout of a CityLocationAdapter holder, and
 * clears all three on unbind.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class CityLocationAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private CityLocationAdapter.ViewHolderAdapter target;

  public CityLocationAdapter$ViewHolderAdapter_ViewBinding(CityLocationAdapter.ViewHolderAdapter target,
      View source) {
    this.target = target;

    // Each lookup throws if the view with that id is missing or is of another type, and the
    // message names the field.
    target.txtCityLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtCityLocation'", TextView.class);
    target.cbCityLocation = Utils.findRequiredViewAsType(source, R.id.check_location, "field 'cbCityLocation'", CheckBox.class);
    target.layoutCity = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutCity'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CityLocationAdapter.ViewHolderAdapter target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.txtCityLocation = null;
    target.cbCityLocation = null;
    target.layoutCity = null;
  }
}
