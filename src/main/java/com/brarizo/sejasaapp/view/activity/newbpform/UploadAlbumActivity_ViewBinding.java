/*
 * Ties each view field of UploadAlbumActivity to the view with the matching id, and sets those
 * fields back to null on unbind.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class UploadAlbumActivity_ViewBinding implements Unbinder {
  private UploadAlbumActivity target;

  /**
   * Uses the window's decor view as the root, so each id is looked up across the whole activity
   * layout.
   */
  public UploadAlbumActivity_ViewBinding(UploadAlbumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType throws when a view is missing or has the wrong type; the quoted field
   * description goes into that error message.
   */
  public UploadAlbumActivity_ViewBinding(UploadAlbumActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.btnSaveNext = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSaveNext'", Button.class);
    target.albumContainer = Utils.findRequiredViewAsType(source, R.id.album_container, "field 'albumContainer'", LinearLayout.class);
    target.btnAddAlbum = Utils.findRequiredViewAsType(source, R.id.btn_add_album, "field 'btnAddAlbum'", LinearLayout.class);
    target.layoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.recAlbum = Utils.findRequiredViewAsType(source, R.id.rec_album, "field 'recAlbum'", RecyclerView.class);
    target.nfPortofolio = Utils.findRequiredViewAsType(source, R.id.layout_not_found_portofolio, "field 'nfPortofolio'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UploadAlbumActivity target = this.target;
    // A second unbind throws. The target is cleared before the fields are nulled, so the views are
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.btnSaveNext = null;
    target.albumContainer = null;
    target.btnAddAlbum = null;
    target.layoutButton = null;
    target.loadingLayout = null;
    target.recAlbum = null;
    target.nfPortofolio = null;
  }
}
