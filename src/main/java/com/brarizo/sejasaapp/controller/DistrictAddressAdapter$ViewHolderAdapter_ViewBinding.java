/*
 * Connects the two view fields of DistrictAddressAdapter's row holder to the views of a row. The
 * constructor looks up the location text and the clickable row layout by id and stores them in the
 * holder, failing if either view is missing or has the wrong type. unbind clears those fields and
 * the stored holder reference, so it can run only once; a second call throws
 * IllegalStateException.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class DistrictAddressAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private DistrictAddressAdapter.ViewHolderAdapter target;

  @UiThread
  public DistrictAddressAdapter$ViewHolderAdapter_ViewBinding(
      DistrictAddressAdapter.ViewHolderAdapter target, View source) {
    this.target = target;

    target.txtStateLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtStateLocation'", TextView.class);
    target.layoutState = Utils.findRequiredViewAsType(source, R.id.layout_location, "field 'layoutState'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DistrictAddressAdapter.ViewHolderAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtStateLocation = null;
    target.layoutState = null;
  }
}
