/*
 * Binds the two annotated fields of ServiceDetailFragment to views of its inflated layout, and
 * clears them again on unbind.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class ServiceDetailFragment_ViewBinding implements Unbinder {
  private ServiceDetailFragment target;

  /**
   * findRequiredViewAsType throws if an id is missing or has the wrong view type, and its message
   * names the field.
   */
  public ServiceDetailFragment_ViewBinding(ServiceDetailFragment target, View source) {
    this.target = target;

    target.txtServiceManual = Utils.findRequiredViewAsType(source, R.id.txt_service_manual, "field 'txtServiceManual'", TextView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.layout_dynamic, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ServiceDetailFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtServiceManual = null;
    target.rootLayout = null;
  }
}
