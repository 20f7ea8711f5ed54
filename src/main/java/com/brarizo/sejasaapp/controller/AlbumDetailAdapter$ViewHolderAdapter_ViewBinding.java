/*
 * Binds an album cover holder's image and title fields to views in its cell by id, and nulls them
 * on unbind; a second unbind throws because the target is already cleared.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class AlbumDetailAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private AlbumDetailAdapter.ViewHolderAdapter target;

  public AlbumDetailAdapter$ViewHolderAdapter_ViewBinding(AlbumDetailAdapter.ViewHolderAdapter target,
      View source) {
    this.target = target;

    // Both ids must exist in the inflated layout with these view types, or the lookup fails with
    // an exception naming the field.
    target.imgAlbum = Utils.findRequiredViewAsType(source, R.id.img_doc_ver, "field 'imgAlbum'", ImageView.class);
    target.txtAlbum = Utils.findRequiredViewAsType(source, R.id.txt_doc_ver, "field 'txtAlbum'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumDetailAdapter.ViewHolderAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAlbum = null;
    target.txtAlbum = null;
  }
}
