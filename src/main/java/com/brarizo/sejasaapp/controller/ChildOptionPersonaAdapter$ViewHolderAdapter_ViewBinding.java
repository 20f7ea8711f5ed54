/*
 * Binds the txtAnswer view of a ChildOptionPersonaAdapter row holder and clears it again on
 * unbind, in the form ButterKnife expects.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class ChildOptionPersonaAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private ChildOptionPersonaAdapter.ViewHolderAdapter target;

  public ChildOptionPersonaAdapter$ViewHolderAdapter_ViewBinding(ChildOptionPersonaAdapter.ViewHolderAdapter target,
      View source) {
    this.target = target;

    // The lookup throws if the view with this id is missing or is of another type, and the message
    // names the field.
    target.txtAnswer = Utils.findRequiredViewAsType(source, R.id.txt_answer, "field 'txtAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
    ChildOptionPersonaAdapter.ViewHolderAdapter target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAnswer = null;
  }
}
