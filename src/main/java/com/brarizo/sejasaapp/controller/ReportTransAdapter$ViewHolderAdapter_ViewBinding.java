/*
 * Binds and releases the four views of a ReportTransAdapter row holder: the constructor looks up
 * each one in the row view by its id and stores it on the holder, and unbind sets them back to
 * null. Utils.findRequiredViewAsType fails when a view is absent or has the wrong type, and the
 * quoted field name is used in that error.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class ReportTransAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private ReportTransAdapter.ViewHolderAdapter target;

  public ReportTransAdapter$ViewHolderAdapter_ViewBinding(ReportTransAdapter.ViewHolderAdapter target,
      View source) {
    this.target = target;

    target.imgAlbum = Utils.findRequiredViewAsType(source, R.id.img_doc_ver, "field 'imgAlbum'", ImageView.class);
    target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layoutImg'", LinearLayout.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", LinearLayout.class);
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'btnRemove'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReportTransAdapter.ViewHolderAdapter target = this.target;
    // A second call to unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAlbum = null;
    target.layoutImg = null;
    target.button = null;
    target.btnRemove = null;
  }
}
