/*
 * Connects an InvoiceStateAdapter row holder to its six views: the step icon, the left and right
 * connector views, the point marker, the checklist mark and the label. The constructor looks each
 * one up in the row view by id and assigns it to the holder. unbind clears all six fields and the
 * kept target.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class InvoiceStateAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private InvoiceStateAdapter.ViewHolderAdapter target;

  @UiThread
  public InvoiceStateAdapter$ViewHolderAdapter_ViewBinding(
      InvoiceStateAdapter.ViewHolderAdapter target, View source) {
    this.target = target;

    // Each lookup is required, so the item_status_invoice layout must contain every one of these
    // ids with a matching view type.
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", ImageView.class);
    // The connectors are kept as plain Views because the holder changes only their visibility and
    // background.
    target.startView = Utils.findRequiredView(source, R.id.start_view, "field 'startView'");
    target.endView = Utils.findRequiredView(source, R.id.end_view, "field 'endView'");
    target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", ImageView.class);
    target.checklist = Utils.findRequiredViewAsType(source, R.id.checklist, "field 'checklist'", ImageView.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txtState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceStateAdapter.ViewHolderAdapter target = this.target;
    // After the first unbind the target is null, so calling unbind again throws instead of
    // clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgState = null;
    target.startView = null;
    target.endView = null;
    target.point = null;
    target.checklist = null;
    target.txtState = null;
  }
}
