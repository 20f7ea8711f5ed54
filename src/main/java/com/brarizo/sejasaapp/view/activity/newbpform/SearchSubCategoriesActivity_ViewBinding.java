/*
 * Binds five views in SearchSubCategoriesActivity's layout, from the toolbar to the Save button,
 * to that activity's fields, and clears them on unbind.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.brarizo.sejasaapp.R;

public class SearchSubCategoriesActivity_ViewBinding implements Unbinder {
  private SearchSubCategoriesActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must run before this constructor.
   */
  @UiThread
  public SearchSubCategoriesActivity_ViewBinding(SearchSubCategoriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchSubCategoriesActivity_ViewBinding(SearchSubCategoriesActivity target, View source) {
    // target is stored first so that unbind can later find the activity whose fields it must
    // clear.
    this.target = target;

    // Each call throws if its id is not under source or if the view has another class, naming the
    // quoted field in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.recSubCategories = Utils.findRequiredViewAsType(source, R.id.rec_sub_categories, "field 'recSubCategories'", RecyclerView.class);
    target.loadingList = Utils.findRequiredViewAsType(source, R.id.loading_shimmer, "field 'loadingList'", ShimmerFrameLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.search_sub_categories, "field 'edtSearch'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchSubCategoriesActivity target = this.target;
    // A second unbind throws because target was already nulled. The fields are cleared only after
    // that check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recSubCategories = null;
    target.loadingList = null;
    target.edtSearch = null;
    target.btnSave = null;
  }
}
