/*
 * Binds a MultiStageAdapter.ViewHolder's price and percentage text views by id when constructed
 * and sets them to null on unbind. A second unbind throws IllegalStateException because target is
 * already cleared.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class MultiStageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MultiStageAdapter.ViewHolder target;

  @UiThread
  public MultiStageAdapter$ViewHolder_ViewBinding(MultiStageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txtPrice'", TextView.class);
    target.txtPercentage = Utils.findRequiredViewAsType(source, R.id.txt_percentage, "field 'txtPercentage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiStageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPrice = null;
    target.txtPercentage = null;
  }
}
