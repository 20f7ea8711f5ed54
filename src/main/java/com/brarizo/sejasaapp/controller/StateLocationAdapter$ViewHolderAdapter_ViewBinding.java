/*
 * Links a StateLocationAdapter row holder to its row views: the constructor finds each view by id
 * in the source view and stores it in the holder's field, and unbind sets those fields back to
 * null.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class StateLocationAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private StateLocationAdapter.ViewHolderAdapter target;

  public StateLocationAdapter$ViewHolderAdapter_ViewBinding(StateLocationAdapter.ViewHolderAdapter target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, and the quoted
    // field name appears in that error.
    target.txtStateLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtStateLocation'", TextView.class);
    target.cbStateLocation = Utils.findRequiredViewAsType(source, R.id.check_location, "field 'cbStateLocation'", CheckBox.class);
    target.layoutState = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StateLocationAdapter.ViewHolderAdapter target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStateLocation = null;
    target.cbStateLocation = null;
    target.layoutState = null;
  }
}
