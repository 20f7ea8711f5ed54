/*
 * Binds the activity's view fields. The two-argument constructor looks up each view by id in
 * source, checks its type and assigns it to the matching field, and unbind sets those fields back
 * to null.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class AddPortofolioActivity_ViewBinding implements Unbinder {
  private AddPortofolioActivity target;

  /**
   * Uses the window's decor view as the source, so the layout must already be set, as it is when
   * onCreate calls ButterKnife.bind.
   */
  public AddPortofolioActivity_ViewBinding(AddPortofolioActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPortofolioActivity_ViewBinding(AddPortofolioActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error.
    target.spinnerCategory = Utils.findRequiredViewAsType(source, R.id.category_spinner, "field 'spinnerCategory'", Spinner.class);
    target.rvAlbumPhoto = Utils.findRequiredViewAsType(source, R.id.rec_album_photo, "field 'rvAlbumPhoto'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinner_category, "field 'spinnerLayout'", RelativeLayout.class);
    target.edtAlbumNm = Utils.findRequiredViewAsType(source, R.id.edt_bp_album_name, "field 'edtAlbumNm'", EditText.class);
    target.edtAlbumDesc = Utils.findRequiredViewAsType(source, R.id.edt_bp_album_desc, "field 'edtAlbumDesc'", EditText.class);
    target.edtCategory = Utils.findRequiredViewAsType(source, R.id.edt_category, "field 'edtCategory'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    AddPortofolioActivity target = this.target;
    // A second unbind fails at once, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerCategory = null;
    target.rvAlbumPhoto = null;
    target.toolbar = null;
    target.loadingLayout = null;
    target.spinnerLayout = null;
    target.edtAlbumNm = null;
    target.edtAlbumDesc = null;
    target.edtCategory = null;
    target.btnSave = null;
  }
}
