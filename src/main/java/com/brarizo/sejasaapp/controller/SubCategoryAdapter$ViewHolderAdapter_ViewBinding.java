/*
 * Connects a SubCategoryAdapter row holder to its text, checkbox and row layout. The constructor
 * finds each view by id in the source view and assigns it to the holder, and unbind nulls the
 * three fields again.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class SubCategoryAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private SubCategoryAdapter.ViewHolderAdapter target;

  public SubCategoryAdapter$ViewHolderAdapter_ViewBinding(SubCategoryAdapter.ViewHolderAdapter target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, and the quoted
    // field name is named in that error.
    target.txtSubCategories = Utils.findRequiredViewAsType(source, R.id.txt_sub_categories, "field 'txtSubCategories'", TextView.class);
    target.cbSubCategories = Utils.findRequiredViewAsType(source, R.id.check_sub_categories, "field 'cbSubCategories'", CheckBox.class);
    target.layoutSub = Utils.findRequiredViewAsType(source, R.id.layout_sub_cat, "field 'layoutSub'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SubCategoryAdapter.ViewHolderAdapter target = this.target;
    // The target is cleared on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSubCategories = null;
    target.cbSubCategories = null;
    target.layoutSub = null;
  }
}
