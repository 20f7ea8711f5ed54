/*
 * Connects DocVerificationAdapter's row holder to a grid cell's views. The constructor looks up
 * the document image and the name text by id and stores them in the holder, failing if either is
 * missing or has the wrong type. unbind nulls both fields and its own holder reference, so calling
 * it twice throws IllegalStateException.
 */
package com.brarizo.sejasaapp.controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brarizo.sejasaapp.R;

public class DocVerificationAdapter$ViewHolderAdapter_ViewBinding implements Unbinder {
  private DocVerificationAdapter.ViewHolderAdapter target;

  @UiThread
  public DocVerificationAdapter$ViewHolderAdapter_ViewBinding(
      DocVerificationAdapter.ViewHolderAdapter target, View source) {
    this.target = target;

    target.imgDocVer = Utils.findRequiredViewAsType(source, R.id.img_doc_ver, "field 'imgDocVer'", ImageView.class);
    target.txtDocVer = Utils.findRequiredViewAsType(source, R.id.txt_doc_ver, "field 'txtDocVer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DocVerificationAdapter.ViewHolderAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDocVer = null;
    target.txtDocVer = null;
  }
}
