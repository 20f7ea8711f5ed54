/*
 * Binds the ViewHolder's cash layout field to the view with id layout_tunai on construction and
 * clears it on unbind. Unbind may run only once; a second call throws IllegalStateException.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class JobOpenAdapterV2$ViewHolder_ViewBinding implements Unbinder {
  private JobOpenAdapterV2.ViewHolder target;

  @UiThread
  public JobOpenAdapterV2$ViewHolder_ViewBinding(JobOpenAdapterV2.ViewHolder target, View source) {
    this.target = target;

    // Throws if the inflated row has no such view, so the card layout must contain it.
    target.layoutCash = Utils.findRequiredViewAsType(source, R.id.layout_tunai, "field 'layoutCash'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobOpenAdapterV2.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutCash = null;
  }
}
