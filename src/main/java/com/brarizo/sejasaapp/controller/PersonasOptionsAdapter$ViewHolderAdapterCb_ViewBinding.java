/*
 * Binds the checkbox of one PersonasOptionsAdapter checkbox row to its cbPersona field by id, and
 * sets that field back to null on unbind.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class PersonasOptionsAdapter$ViewHolderAdapterCb_ViewBinding implements Unbinder {
  private PersonasOptionsAdapter.ViewHolderAdapterCb target;

  public PersonasOptionsAdapter$ViewHolderAdapterCb_ViewBinding(
      PersonasOptionsAdapter.ViewHolderAdapterCb target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view is not a CheckBox.
    target.cbPersona = Utils.findRequiredViewAsType(source, R.id.cb_persona, "field 'cbPersona'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PersonasOptionsAdapter.ViewHolderAdapterCb target = this.target;
    // A second unbind throws, because the first one nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbPersona = null;
  }
}
