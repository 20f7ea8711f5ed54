/*
 * Shows categories as a single-choice check box list, labelled by name, with the chosen category's
 * id exposed through getValue. A click updates selectedIndex and value and then rebinds every row,
 * so only the row at selectedIndex stays checked. An optional filterId string preselects the row
 * whose id matches it the first time that row binds. resetFilter clears the choice.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.filter.Categories;

import java.util.List;

public class FilterCategoriesAdapter extends RecyclerView.Adapter<FilterCategoriesAdapter.ViewHolderAdapter> {
    List<Categories> filter;
    Context context;
    int selectedIndex = -1;
    /**
     * -1 means no category is chosen; otherwise it holds the id of the selected category, not its
     * position.
     */
    int value = -1;
    String filterId;

    public FilterCategoriesAdapter(Context context, List<Categories> filter, String filterId){
        this.context = context;
        this.filter = filter;
        this.filterId = filterId;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Sets both position and id back to -1 and rebinds every row so all boxes show unchecked.
     */
    public void resetFilter(int index) {
        selectedIndex = -1;
        setValue(-1);
        notifyDataSetChanged();
    }

    class ViewHolderAdapter extends RecyclerView.ViewHolder{
        @BindView(R.id.cb_filter)
        CheckBox cbFilter;

        public ViewHolderAdapter(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public ViewHolderAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
        return new FilterCategoriesAdapter.ViewHolderAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterCategoriesAdapter.ViewHolderAdapter holder, int position) {
        Categories filters = filter.get(position);

        if(filters != null){
            holder.cbFilter.setText(filters.getName());
            holder.cbFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled when onClick runs, so an unchecked box
                    // clears the selection and a checked one stores this position and the category
                    // id.
                    if (!holder.cbFilter.isChecked()) {
                        holder.cbFilter.setChecked(false);
                        selectedIndex = -1;
                        setValue(-1);
                    } else {
                        holder.cbFilter.setChecked(true);
                        selectedIndex = position;
                        setValue(filters.getId());
                    }
                    notifyDataSetChanged();
                }
            });

            // Example: filterId "12" matches the category with id 12 because the id is turned into
            // a string first. That row becomes selected, and filterId becomes "" so the preset is
            // applied just once.
            if(filterId!=null && filterId!="") {
                if (String.valueOf(filters.getId()).equalsIgnoreCase(filterId)) {
                    selectedIndex = position;
                    setValue(filters.getId());
                    filterId = "";
                }
            }

            // The state is set on every bind so a recycled holder never keeps another row's check.
            if(selectedIndex == position)
                holder.cbFilter.setChecked(true);
            else
                holder.cbFilter.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        if (filter != null){
            return filter.size();
        }
        return 0;
    }
}
