/*
 * Wires a MatchingPersonaAdapter.ViewHolderAdapter to its row views. The constructor looks up the
 * persona text view and the nested option list by id and stores them on the holder. unbind clears
 * both fields and its own reference.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class MatchingPersonaAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private MatchingPersonaAdapter.ViewHolderAdapter target;

  @UiThread
  public MatchingPersonaAdapter$ViewHolderAdapter_ViewBinding(
      MatchingPersonaAdapter.ViewHolderAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvPersona = Utils.findRequiredViewAsType(source, R.id.txt_persona, "field 'tvPersona'", TextView.class);
    target.rvPersonaDetail = Utils.findRequiredViewAsType(source, R.id.rv_persona_detail, "field 'rvPersonaDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchingPersonaAdapter.ViewHolderAdapter target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPersona = null;
    target.rvPersonaDetail = null;
  }
}
