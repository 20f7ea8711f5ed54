/*
 * Binds the nine view fields of an album row holder to the children of its row view, and clears
 * them again. The constructor looks up each child by id and casts it to the field's type. unbind
 * nulls every field so the holder stops referencing the views. The target reference is dropped
 * first, so a second unbind finds it null and throws.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class AlbumAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private AlbumAdapter.ViewHolderAdapter target;

  public AlbumAdapter$ViewHolderAdapter_ViewBinding(AlbumAdapter.ViewHolderAdapter target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the row layout lacks that id or
    // the view there has another type, so the layout and the holder's fields must change together.
    target.edtBpAlbum = Utils.findRequiredViewAsType(source, R.id.edt_bp_album_name, "field 'edtBpAlbum'", EditText.class);
    target.edtAlbumDesc = Utils.findRequiredViewAsType(source, R.id.edt_bp_album_desc, "field 'edtAlbumDesc'", EditText.class);
    target.edtCategory = Utils.findRequiredViewAsType(source, R.id.edt_category, "field 'edtCategory'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.category_spinner, "field 'spinner'", Spinner.class);
    target.btnDeleteAlbum = Utils.findRequiredViewAsType(source, R.id.btn_delete_album, "field 'btnDeleteAlbum'", Button.class);
    target.btnEditAlbum = Utils.findRequiredViewAsType(source, R.id.btn_edit_album, "field 'btnEditAlbum'", Button.class);
    target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinnerLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_album_photo, "field 'recyclerView'", RecyclerView.class);
    target.txtNotFound = Utils.findRequiredViewAsType(source, R.id.txt_not_found, "field 'txtNotFound'", TextView.class);
  }

  @Override
  public void unbind() {
    AlbumAdapter.ViewHolderAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtBpAlbum = null;
    target.edtAlbumDesc = null;
    target.edtCategory = null;
    target.spinner = null;
    target.btnDeleteAlbum = null;
    target.btnEditAlbum = null;
    target.spinnerLayout = null;
    target.recyclerView = null;
    target.txtNotFound = null;
  }
}
