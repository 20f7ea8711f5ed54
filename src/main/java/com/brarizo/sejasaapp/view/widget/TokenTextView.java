/*
 * Shows a close icon at the right edge of this text view while it is selected and removes it when
 * deselected, so the selection state also gives a visible remove marker.
 */
package com.brarizo.sejasaapp.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brarizo.sejasaapp.R;

public class TokenTextView extends AppCompatTextView {

    public TokenTextView(Context context) {
        super(context);
    }

    public TokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TokenTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);

        // The four ids are left, top, right and bottom; 0 means no drawable, so deselecting clears
        // the icon instead of leaving it.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, isSelected ? R.drawable.img_button_close : 0, 0);
    }
}
