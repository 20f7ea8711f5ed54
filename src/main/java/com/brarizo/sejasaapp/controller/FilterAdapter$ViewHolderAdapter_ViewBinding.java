/*
 * Connects a FilterAdapter row holder to its check box and later releases it. The constructor
 * finds cb_filter in the row view and stores it on the holder. unbind clears both the holder's
 * field and the kept target.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class FilterAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private FilterAdapter.ViewHolderAdapter target;

  @UiThread
  public FilterAdapter$ViewHolderAdapter_ViewBinding(FilterAdapter.ViewHolderAdapter target,
      View source) {
    this.target = target;

    target.cbFilter = Utils.findRequiredViewAsType(source, R.id.cb_filter, "field 'cbFilter'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterAdapter.ViewHolderAdapter target = this.target;
    // Once target is cleared, a second unbind call lands here and throws. Each binding can
    // therefore be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbFilter = null;
  }
}
