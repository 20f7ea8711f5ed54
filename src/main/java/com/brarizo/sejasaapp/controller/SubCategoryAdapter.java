/*
 * Shows categories in a RecyclerView with a checkbox on each row, a name filter, and a pick list
 * held in tempList. Binding a row marks the category selected when its id appears in tempList. A
 * checkbox change flips the category's selected flag, adds the category to tempList or removes it,
 * and gives setNotify both the new count and the tempList object itself. The context must be a
 * SearchSubCategoriesActivity, since binding and every checkbox change cast it to that type.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.Category;
import com.brarizo.sejasaapp.view.activity.newbpform.SearchSubCategoriesActivity;

import java.util.ArrayList;
import java.util.Locale;

public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.ViewHolderAdapter> {

    /**
     * These are the rows now displayed. It is the constructor's list object itself, so filtering
     * clears and refills the caller's list too.
     */
    ArrayList<Category> categoryList = new ArrayList<>();
    /**
     * This is the complete set, copied once at construction, and it is the source for every filter
     * pass.
     */
    ArrayList<Category> categoryFilter = new ArrayList<>();
    /**
     * These are the picked categories, matched to rows by comparing getId values. Callers can
     * fetch or swap the list through the accessors.
     */
    ArrayList<Category> tempList = new ArrayList<>();
    Context context;

    public SubCategoryAdapter(ArrayList<Category> list, Context context) {
        this.categoryList = list;
        this.context = context;
        categoryFilter.addAll(list);
    }

    public ArrayList<Category> getTempList() {
        return tempList;
    }

    public void setTempList(ArrayList<Category> tempList) {
        this.tempList = tempList;
    }

    @Override
    public ViewHolderAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View Itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_bp_categories, parent, false);
        return new ViewHolderAdapter(Itemview);
    }

    @Override
    public void onBindViewHolder(final ViewHolderAdapter holder, int position) {

        final Category data = categoryList.get(position);
        if (data != null) {
            holder.txtSubCategories.setText(data.getName() + "");
            // When anything is picked, every bind enables the activity's button.
            if (tempList != null && tempList.size() != 0) {
                ((SearchSubCategoriesActivity)context).setEnableButton();
                for (Category temp : tempList) {
                    // This can only set the flag, never clear it, so a picked category stays
                    // checked on later binds until the user unchecks it.
                    if (temp.getId() == data.getId())
                        data.setSelected(true);
                }
            }
            // The old listener is removed before setChecked. Otherwise, restoring a recycled row's
            // state would run the listener of the category it showed before and change tempList.
            holder.cbSubCategories.setOnCheckedChangeListener(null);
            holder.cbSubCategories.setChecked(data.isSelected());
            holder.cbSubCategories.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The decision uses the category's own flag rather than isChecked. Unselecting
                    // removes entries with the same id, and selecting appends this category.
                    if (data.isSelected()) {
                        data.setSelected(false);
                        for (int i = 0; i < tempList.size();i++)
                        {
                            if (tempList.get(i).getId()== data.getId())
                                tempList.remove(i);
                        }
                        ((SearchSubCategoriesActivity)context).setNotify(tempList.size(), tempList);
                    }
                    else {
                        data.setSelected(true);
                        tempList.add(data);
                        ((SearchSubCategoriesActivity)context).setNotify(tempList.size(), tempList);
                    }
                }
            });

            holder.layoutSub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row flips the checkbox, which in turn runs the listener above.
                    holder.cbSubCategories.setChecked(!holder.cbSubCategories.isChecked());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        if (categoryList != null)
            return categoryList.size();
        return 0;
    }

    /**
     * When categoryList is null, nothing is filtered or refreshed. Otherwise the list is rebuilt
     * from categoryFilter by a case-insensitive name substring in the default locale, so "ART"
     * keeps "Party" but not "Food". Empty text restores every category.
     */
    public void myFilter(String filters) {
        filters = filters.toLowerCase(Locale.getDefault());
        if(categoryList !=null) {
            categoryList.clear();
            if (filters.length() == 0) {
                categoryList.addAll(categoryFilter);
            } else {
                for (Category category : categoryFilter) {
                    if (category.getName().toLowerCase(Locale.getDefault())
                            .contains(filters)) {
                        categoryList.add(category);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    class ViewHolderAdapter extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_sub_categories)
        TextView txtSubCategories;
        @BindView(R.id.check_sub_categories)
        CheckBox cbSubCategories;
        @BindView(R.id.layout_sub_cat)
        LinearLayout layoutSub;

        public ViewHolderAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
