/*
 * Lists categories for an auto-complete or spinner, narrowed to those that belong to a chosen
 * parent category. The adapter keeps two lists: services, fixed at construction, and
 * filteredServices, which getCount, getItem and getView read. CategoryByParentFilter builds its
 * result from services, and publishResults swaps that result into filteredServices before
 * notifying the view. setParentCategory only stores the parent, so the narrowing takes effect on
 * the next filter run.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.Category;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.ParentCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryAutoCompleteAdapter extends ArrayAdapter<Category> implements Filterable, SpinnerAdapter {

    private Context context;
    private final List<Category> services;
    private ParentCategory parent;
    private List<Category> filteredServices;
    private Filter filter;
    private LayoutInflater inflater;

    public CategoryAutoCompleteAdapter(Context context, int resource, int textViewResourceId, List<Category> objects) {
        super(context, resource, textViewResourceId, objects);

        this.context = context;
        this.filter = new CategoryByParentFilter();
        // Both lists are copies of the input, so later changes to the caller's list reach neither
        // of them. Both start with every category, so the full list shows before any filter run.
        this.services = new ArrayList<>(objects);
        this.filteredServices = new ArrayList<>(objects);
        this.inflater = LayoutInflater.from(context);
    }

    public void setParentCategory(ParentCategory parent) {
        this.parent = parent;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.filteredServices == null ? 0 : this.filteredServices.size();
    }

    @Override
    public Category getItem(int position) {
        return this.filteredServices.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call, and convertView is not reused.
        View view = inflater.inflate(R.layout.spinner_item_new, null);

        TextView tvService = (TextView) view.findViewById(R.id.spinner_item_new_value);
        tvService.setText(this.filteredServices.get(position).getName());

        return view;
    }

    @Override
    public Filter getFilter() {
        if (this.filter == null) {
            this.filter = new CategoryByParentFilter();
        }

        return this.filter;
    }

    private class CategoryByParentFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filteredResults = new FilterResults();

            // The typed text only decides whether to narrow; the text itself is never matched
            // against anything. With a parent set and any non-empty text, only categories whose
            // community equals the parent's name are kept. Null or empty text, or no parent, gives
            // back every category.
            if (parent != null && constraint != null && !StringFormatter.isNullOrEmpty(constraint.toString())) {
                List<Category> categories = new ArrayList<>();

                for (int i = 0; i < services.size(); i++) {
                    if (services.get(i).getCommunity().equals(parent.getName())) {
                        categories.add(services.get(i));
                    }
                }

                filteredResults.count = categories.size();
                filteredResults.values = categories;
            }
            else {
                filteredResults.count = services.size();
                // This returns the services list itself rather than a copy, so filteredServices
                // then shares that list.
                filteredResults.values = services;
            }

            return filteredResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because both branches of performFiltering produce an ArrayList.
            filteredServices = (ArrayList<Category>) results.values;
            notifyDataSetChanged();
        }
    }
}
