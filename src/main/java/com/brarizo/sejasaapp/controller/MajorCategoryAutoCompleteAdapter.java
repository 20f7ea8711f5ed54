/*
 * Backs a spinner with an array of parent categories and shows each one's name. Positions map
 * straight to array indexes, and item ids come from each category's own id.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.ParentCategory;

public class MajorCategoryAutoCompleteAdapter extends BaseAdapter implements SpinnerAdapter {

    private Context context;
    private ParentCategory[] items;
    private LayoutInflater inflater;

    public MajorCategoryAutoCompleteAdapter(Context context, ParentCategory[] items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null array yields zero rows.
        return (items != null) ? items.length : 0;
    }

    @Override
    public ParentCategory getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return items[position].getId();
    }

    /**
     * First exact, case-sensitive name match wins. Returns -1 when nothing matches or the array is
     * null.
     */
    public int getPositionByName(String str) {
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                if (items[i].getName().equals(str)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh view on every call, without reusing convertView.
        View view = inflater.inflate(R.layout.spinner_item_new, null);
        TextView textView = (TextView) view.findViewById(R.id.spinner_item_new_value);
        textView.setText(items[position].getName());
        return view;
    }
}
