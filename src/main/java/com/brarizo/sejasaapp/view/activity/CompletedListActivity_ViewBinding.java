/*
 * Binds the activity's four view fields to views looked up by id under a root view, which defaults
 * to the window's decor view; Utils.findRequiredViewAsType fails when a view is missing or has the
 * wrong type. unbind clears the fields and the stored target.
 */
package com.brarizo.sejasaapp.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class CompletedListActivity_ViewBinding implements Unbinder {
  private CompletedListActivity target;

  public CompletedListActivity_ViewBinding(CompletedListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompletedListActivity_ViewBinding(CompletedListActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.rvCompleted = Utils.findRequiredViewAsType(source, R.id.rec_completed, "field 'rvCompleted'", RecyclerView.class);
    target.txtNotFound = Utils.findRequiredViewAsType(source, R.id.txt_not_found, "field 'txtNotFound'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CompletedListActivity target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rvCompleted = null;
    target.txtNotFound = null;
    target.loadingLayout = null;
  }
}
