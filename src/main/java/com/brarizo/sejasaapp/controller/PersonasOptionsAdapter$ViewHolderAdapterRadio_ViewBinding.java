/*
 * Binds the radio button of one PersonasOptionsAdapter radio row to its radioPersona field by id,
 * and sets that field back to null on unbind.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class PersonasOptionsAdapter$ViewHolderAdapterRadio_ViewBinding implements Unbinder {
  private PersonasOptionsAdapter.ViewHolderAdapterRadio target;

  public PersonasOptionsAdapter$ViewHolderAdapterRadio_ViewBinding(
      PersonasOptionsAdapter.ViewHolderAdapterRadio target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view is not a RadioButton.
    target.radioPersona = Utils.findRequiredViewAsType(source, R.id.radio_persona, "field 'radioPersona'", RadioButton.class);
  }

  @Override
  public void unbind() {
    PersonasOptionsAdapter.ViewHolderAdapterRadio target = this.target;
    // A second unbind throws, because the first one nulls the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioPersona = null;
  }
}
