/*
 * Connects a FilterCategoriesAdapter row holder to its cb_filter check box found in the row view.
 * unbind clears that field together with the kept target, so the holder no longer references the
 * view.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class FilterCategoriesAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private FilterCategoriesAdapter.ViewHolderAdapter target;

  @UiThread
  public FilterCategoriesAdapter$ViewHolderAdapter_ViewBinding(
      FilterCategoriesAdapter.ViewHolderAdapter target, View source) {
    this.target = target;

    target.cbFilter = Utils.findRequiredViewAsType(source, R.id.cb_filter, "field 'cbFilter'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterCategoriesAdapter.ViewHolderAdapter target = this.target;
    // After the first unbind the target is null, so calling unbind again throws here instead of
    // clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbFilter = null;
  }
}
