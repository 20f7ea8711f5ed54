/*
 * Shows each chosen LocationItem as an inflated chip in a TokenCompleteTextView, labelled with the
 * item's name followed by a space.
 */
package com.brarizo.sejasaapp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v1.LocationItem;
import com.tokenautocomplete.TokenCompleteTextView;

public class LocationTokenTextView extends TokenCompleteTextView<LocationItem> {
    public LocationTokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(LocationItem object) {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with the parent supplies layout params without attaching the view.
        View view = inflater.inflate(R.layout.contact_token, (ViewGroup)getParent(), false);
        ((TextView)view.findViewById(R.id.name)).setText(object.getName());
        ((TextView)view.findViewById(R.id.name)).append(" ");
        return view;
    }

    /**
     * Returns null for any typed text, so free text is not turned into a LocationItem here.
     */
    @Override
    protected LocationItem defaultObject(String completionText) {
        return null;
    }

    /**
     * Keeps the base class rule for ignoring tokens unchanged.
     */
    @Override
    public boolean shouldIgnoreToken(LocationItem token) {
        return super.shouldIgnoreToken(token);
    }
}
