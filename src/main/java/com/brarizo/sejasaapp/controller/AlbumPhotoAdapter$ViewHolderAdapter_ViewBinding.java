/*
 * Binds a photo tile holder's image, image container, add-photo container and remove button to
 * views in the tile by id, and nulls them on unbind. A second unbind throws because the target has
 * already been cleared.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class AlbumPhotoAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private AlbumPhotoAdapter.ViewHolderAdapter target;

  public AlbumPhotoAdapter$ViewHolderAdapter_ViewBinding(AlbumPhotoAdapter.ViewHolderAdapter target,
      View source) {
    this.target = target;

    target.imgAlbum = Utils.findRequiredViewAsType(source, R.id.img_doc_ver, "field 'imgAlbum'", ImageView.class);
    target.layoutImg = Utils.findRequiredViewAsType(source, R.id.layout_img, "field 'layoutImg'", LinearLayout.class);
    // The add-photo container is looked up as a LinearLayout, so the layout's view with this id
    // must be one, or the lookup fails with an exception naming the field.
    target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", LinearLayout.class);
    target.btnRemove = Utils.findRequiredViewAsType(source, R.id.btn_remove, "field 'btnRemove'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlbumPhotoAdapter.ViewHolderAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAlbum = null;
    target.layoutImg = null;
    target.button = null;
    target.btnRemove = null;
  }
}
