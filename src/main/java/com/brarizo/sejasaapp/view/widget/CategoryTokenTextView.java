/*
 * Shows each chosen Category as an inflated chip in a TokenCompleteTextView, using the category
 * name followed by a space as the chip text.
 */
package com.brarizo.sejasaapp.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.Category;
import com.tokenautocomplete.TokenCompleteTextView;

public class CategoryTokenTextView extends TokenCompleteTextView<Category> {

    public CategoryTokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(Category category) {

        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing the parent gives the token layout params to inflate with, while false leaves the
        // view unattached.
        View view = inflater.inflate(R.layout.contact_token, (ViewGroup)getParent(), false);
        ((TextView)view.findViewById(R.id.name)).setText(category.getName());
        ((TextView)view.findViewById(R.id.name)).append(" ");
        return view;
    }

    @Override
    protected Category defaultObject(String completionText) {
        // Ignores completionText and returns a fixed placeholder with id 0, so every free-typed
        // entry becomes the same "DEFAULT NAME" category.
        Category category = new Category();
        category.setName("DEFAULT NAME");
        category.setId(0);
        return category;

    }
}
