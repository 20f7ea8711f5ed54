/*
 * Ties each view field of UploadDocActivity to the view with the matching id, and sets every one
 * of them back to null on unbind. Apart from the toolbar, save button and loading overlay, the
 * fields come in repeating sets of four for each document slot: a RelativeLayout add button, an
 * ImageView preview, a CardView holding that preview, and a CircleImageView remove button. Every
 * binding uses the same required-lookup helper, so the layout must contain each id with the
 * declared type.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UploadDocActivity_ViewBinding implements Unbinder {
  private UploadDocActivity target;

  /**
   * Searches the window's decor view, which covers the full activity layout.
   */
  public UploadDocActivity_ViewBinding(UploadDocActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any missing id or wrong view type makes this constructor throw, naming the field, before later
   * fields are assigned.
   */
  public UploadDocActivity_ViewBinding(UploadDocActivity target, View source) {
    this.target = target;

    // Shared controls first: toolbar, then the first document slot's set of four views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.btnAddKTP = Utils.findRequiredViewAsType(source, R.id.btn_add_ktp, "field 'btnAddKTP'", RelativeLayout.class);
    target.imgKTP = Utils.findRequiredViewAsType(source, R.id.img_ktp, "field 'imgKTP'", ImageView.class);
    target.cardImgKTP = Utils.findRequiredViewAsType(source, R.id.card_img_ktp, "field 'cardImgKTP'", CardView.class);
    target.btnRemoveKtp = Utils.findRequiredViewAsType(source, R.id.btn_remove_ktp, "field 'btnRemoveKtp'", CircleImageView.class);
    // Save button and loading overlay; the overlay's id is the same one UploadAlbumActivity uses.
    target.btnSaveNext = Utils.findRequiredViewAsType(source, R.id.btn_save_next, "field 'btnSaveNext'", Button.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    // The next slot repeats the pattern: add button, image, card, remove button.
    target.btnAddProfileKTP = Utils.findRequiredViewAsType(source, R.id.btn_add_profile_ktp, "field 'btnAddProfileKTP'", RelativeLayout.class);
    target.imgProfileKTP = Utils.findRequiredViewAsType(source, R.id.img_profile_ktp, "field 'imgProfileKTP'", ImageView.class);
    target.cardImgProfileKTP = Utils.findRequiredViewAsType(source, R.id.card_img_profile_ktp, "field 'cardImgProfileKTP'", CardView.class);
    target.btnRemoveProfileKtp = Utils.findRequiredViewAsType(source, R.id.btn_remove_profile_ktp, "field 'btnRemoveProfileKtp'", CircleImageView.class);
    // Another slot with the same four views.
    target.btnAddSkck = Utils.findRequiredViewAsType(source, R.id.btn_add_skck, "field 'btnAddSkck'", RelativeLayout.class);
    target.imgSkck = Utils.findRequiredViewAsType(source, R.id.img_skck, "field 'imgSkck'", ImageView.class);
    target.cardImgSkck = Utils.findRequiredViewAsType(source, R.id.card_img_skck, "field 'cardImgSkck'", CardView.class);
    target.btnRemoveSkck = Utils.findRequiredViewAsType(source, R.id.btn_remove_skck, "field 'btnRemoveSkck'", CircleImageView.class);
    // Another slot with the same four views.
    target.btnAddSiup = Utils.findRequiredViewAsType(source, R.id.btn_add_siup, "field 'btnAddSiup'", RelativeLayout.class);
    target.imgSiup = Utils.findRequiredViewAsType(source, R.id.img_siup, "field 'imgSiup'", ImageView.class);
    target.cardImgSiup = Utils.findRequiredViewAsType(source, R.id.card_img_siup, "field 'cardImgSiup'", CardView.class);
    target.btnRemoveSiup = Utils.findRequiredViewAsType(source, R.id.btn_remove_siup, "field 'btnRemoveSiup'", CircleImageView.class);
    // Another slot with the same four views.
    target.btnAddDomisili = Utils.findRequiredViewAsType(source, R.id.btn_add_domisili, "field 'btnAddDomisili'", RelativeLayout.class);
    target.imgDomisili = Utils.findRequiredViewAsType(source, R.id.img_domisili, "field 'imgDomisili'", ImageView.class);
    target.cardImgDomisili = Utils.findRequiredViewAsType(source, R.id.card_img_domisili, "field 'cardImgDomisili'", CardView.class);
    target.btnRemoveDomisili = Utils.findRequiredViewAsType(source, R.id.btn_remove_domisili, "field 'btnRemoveDomisili'", CircleImageView.class);
    // The last slot binds the same four view types; its add button uses a differently styled id.
    target.btnAddDocPlus = Utils.findRequiredViewAsType(source, R.id.btn_add_document_plus, "field 'btnAddDocPlus'", RelativeLayout.class);
    target.imgDocPlus = Utils.findRequiredViewAsType(source, R.id.img_doc_plus, "field 'imgDocPlus'", ImageView.class);
    target.cardImgDocPlus = Utils.findRequiredViewAsType(source, R.id.card_img_doc_plus, "field 'cardImgDocPlus'", CardView.class);
    target.btnRemoveDocPlus = Utils.findRequiredViewAsType(source, R.id.btn_remove_doc_plus, "field 'btnRemoveDocPlus'", CircleImageView.class);
  }

  /**
   * Releases every view reference held by the activity.
   */
  @Override
  public void unbind() {
    UploadDocActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so adding a binding means adding a
    // matching line in both places.
    target.toolbar = null;
    target.btnAddKTP = null;
    target.imgKTP = null;
    target.cardImgKTP = null;
    target.btnRemoveKtp = null;
    target.btnSaveNext = null;
    target.loadingLayout = null;
    target.btnAddProfileKTP = null;
    target.imgProfileKTP = null;
    target.cardImgProfileKTP = null;
    target.btnRemoveProfileKtp = null;
    target.btnAddSkck = null;
    target.imgSkck = null;
    target.cardImgSkck = null;
    target.btnRemoveSkck = null;
    target.btnAddSiup = null;
    target.imgSiup = null;
    target.cardImgSiup = null;
    target.btnRemoveSiup = null;
    target.btnAddDomisili = null;
    target.imgDomisili = null;
    target.cardImgDomisili = null;
    target.btnRemoveDomisili = null;
    target.btnAddDocPlus = null;
    target.imgDocPlus = null;
    target.cardImgDocPlus = null;
    target.btnRemoveDocPlus = null;
  }
}
