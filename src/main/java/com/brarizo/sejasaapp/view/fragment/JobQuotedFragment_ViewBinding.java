/*
 * Binds seven views from an inflated layout to JobQuotedFragment's fields and nulls them on
 * unbind. Several IDs carry a "_quoted" suffix, while delete_text, btn_filter and img_filter use
 * the same IDs as the other job bindings.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brarizo.sejasaapp.R;

public class JobQuotedFragment_ViewBinding implements Unbinder {
  private JobQuotedFragment target;

  /**
   * Binding fails at once, with the quoted field name in the error, if any view is missing or is
   * not of the expected type.
   */
  public JobQuotedFragment_ViewBinding(JobQuotedFragment target, View source) {
    this.target = target;

    target.btnScrollUp = Utils.findRequiredViewAsType(source, R.id.btn_scroll_up_quoted, "field 'btnScrollUp'", FloatingActionButton.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh_loading_layout_quoted, "field 'refresh'", LinearLayout.class);
    target.imgDeleteText = Utils.findRequiredViewAsType(source, R.id.delete_text, "field 'imgDeleteText'", ImageView.class);
    target.btnFilter = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'btnFilter'", LinearLayout.class);
    target.imgFilter = Utils.findRequiredViewAsType(source, R.id.img_filter, "field 'imgFilter'", ImageView.class);
    target.tvPersonaWarning = Utils.findRequiredViewAsType(source, R.id.persona_warning_notif_quoted, "field 'tvPersonaWarning'", TextView.class);
    target.cvPersonaWarning = Utils.findRequiredViewAsType(source, R.id.warning_persona_quoted, "field 'cvPersonaWarning'", CardView.class);
  }

  @Override
  public void unbind() {
    JobQuotedFragment target = this.target;
    // The target is cleared on the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnScrollUp = null;
    target.refresh = null;
    target.imgDeleteText = null;
    target.btnFilter = null;
    target.imgFilter = null;
    target.tvPersonaWarning = null;
    target.cvPersonaWarning = null;
  }
}
