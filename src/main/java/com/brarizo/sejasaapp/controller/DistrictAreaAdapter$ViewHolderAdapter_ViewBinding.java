/*
 * Connects the three view fields of DistrictAreaAdapter's row holder to a row's views. The
 * constructor looks up the location text, the check box and the row layout by id, failing if any
 * one is missing or has the wrong type. unbind sets those fields and the stored holder reference
 * to null; because the holder reference is cleared first, a second unbind throws
 * IllegalStateException.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class DistrictAreaAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private DistrictAreaAdapter.ViewHolderAdapter target;

  @UiThread
  public DistrictAreaAdapter$ViewHolderAdapter_ViewBinding(
      DistrictAreaAdapter.ViewHolderAdapter target, View source) {
    this.target = target;

    target.txtDistrict = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtDistrict'", TextView.class);
    target.cbDistrictLocation = Utils.findRequiredViewAsType(source, R.id.check_location, "field 'cbDistrictLocation'", CheckBox.class);
    target.layoutDistrict = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutDistrict'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistrictAreaAdapter.ViewHolderAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDistrict = null;
    target.cbDistrictLocation = null;
    target.layoutDistrict = null;
  }
}
