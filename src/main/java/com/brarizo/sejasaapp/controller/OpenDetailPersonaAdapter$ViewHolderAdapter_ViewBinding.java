/*
 * Wires the question text and nested answers list of one OpenDetailPersonaAdapter row to views
 * found by id in that row, and sets both fields back to null on unbind.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class OpenDetailPersonaAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private OpenDetailPersonaAdapter.ViewHolderAdapter target;

  public OpenDetailPersonaAdapter$ViewHolderAdapter_ViewBinding(
      OpenDetailPersonaAdapter.ViewHolderAdapter target, View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view is of another type.
    target.txtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txtQuestion'", TextView.class);
    target.rvAnswers = Utils.findRequiredViewAsType(source, R.id.rv_answers, "field 'rvAnswers'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OpenDetailPersonaAdapter.ViewHolderAdapter target = this.target;
    // The first unbind nulls the stored target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuestion = null;
    target.rvAnswers = null;
  }
}
