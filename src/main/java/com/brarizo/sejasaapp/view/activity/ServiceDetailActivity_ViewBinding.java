/*
 * Binds the btn_add_service view, looked up in the activity's decor view or a given root, to
 * ServiceDetailActivity.btnAddService and fails if it is absent. unbind clears that field and
 * throws if it is called again.
 */
package com.brarizo.sejasaapp.view.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class ServiceDetailActivity_ViewBinding implements Unbinder {
  private ServiceDetailActivity target;

  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target, View source) {
    this.target = target;

    target.btnAddService = Utils.findRequiredViewAsType(source, R.id.btn_add_service, "field 'btnAddService'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ServiceDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAddService = null;
  }
}
