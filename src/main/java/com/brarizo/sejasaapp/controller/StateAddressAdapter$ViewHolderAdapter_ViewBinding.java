/*
 * Binds the views of a StateAddressAdapter.ViewHolderAdapter row using ButterKnife. The
 * constructor finds the location text and the row layout in the row view and assigns them to the
 * holder's fields. It fails if either id is missing or has the wrong type. unbind clears those
 * fields and works only once; a second call throws IllegalStateException.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class StateAddressAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private StateAddressAdapter.ViewHolderAdapter target;

  public StateAddressAdapter$ViewHolderAdapter_ViewBinding(StateAddressAdapter.ViewHolderAdapter target,
      View source) {
    this.target = target;

    target.txtStateLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtStateLocation'", TextView.class);
    target.layoutState = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    StateAddressAdapter.ViewHolderAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStateLocation = null;
    target.layoutState = null;
  }
}
