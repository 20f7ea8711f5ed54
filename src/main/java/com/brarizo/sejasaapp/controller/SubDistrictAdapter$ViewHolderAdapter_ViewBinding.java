/*
 * Ties a SubDistrictAdapter row holder to the three views of its row. The constructor looks each
 * one up by id in the source view, and unbind resets the holder's fields to null.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class SubDistrictAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private SubDistrictAdapter.ViewHolderAdapter target;

  public SubDistrictAdapter$ViewHolderAdapter_ViewBinding(SubDistrictAdapter.ViewHolderAdapter target,
      View source) {
    this.target = target;

    // Each lookup fails right away if the id is absent or the view is of a different type, and the
    // quoted field name is used in that error.
    target.txtDistrict = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtDistrict'", TextView.class);
    target.cbDistrictLocation = Utils.findRequiredViewAsType(source, R.id.check_location, "field 'cbDistrictLocation'", CheckBox.class);
    target.layoutDistrict = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutDistrict'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubDistrictAdapter.ViewHolderAdapter target = this.target;
    // Because the target is nulled on the first call, a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDistrict = null;
    target.cbDistrictLocation = null;
    target.layoutDistrict = null;
  }
}
