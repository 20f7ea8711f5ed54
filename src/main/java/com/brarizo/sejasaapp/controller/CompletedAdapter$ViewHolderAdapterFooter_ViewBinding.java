/*
 * Wires the footer holder's loading field to the loading_layout view inside the row view, and
 * clears it on unbind. Unbind works once only: it nulls its own target reference first, so a
 * second call throws IllegalStateException.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class CompletedAdapter$ViewHolderAdapterFooter_ViewBinding implements Unbinder {
  private CompletedAdapter.ViewHolderAdapterFooter target;

  public CompletedAdapter$ViewHolderAdapterFooter_ViewBinding(CompletedAdapter.ViewHolderAdapterFooter target,
      View source) {
    this.target = target;

    target.loading = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CompletedAdapter.ViewHolderAdapterFooter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
  }
}
