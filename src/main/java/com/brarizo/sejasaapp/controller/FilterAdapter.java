/*
 * Shows a list of strings as check boxes that behave as a single choice, with the chosen row
 * tracked by selectedIndex and its text by value. A click updates that state, reports the new
 * checked state and adapterType to the hosting FilterSearchActivity through setType, and then
 * rebinds every row. On rebind only the row at selectedIndex is checked, so the previous row is
 * unchecked. A preset selectedItem can preselect a row during binding. resetFilter clears the
 * choice from outside.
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
import com.brarizo.sejasaapp.view.activity.FilterSearchActivity;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolderAdapter> {
    List<String> filter;
    Context context;
    /**
     * Holds -1 when nothing is selected; otherwise it is the adapter position of the one row that
     * binding will check.
     */
    int selectedIndex = -1;
    int adapterType = 0;
    String value = null;
    /**
     * Text of a row to preselect, matched without regard to case while rows bind. It is set to ""
     * after the first match so later rebinds don't restore it over the user's choice.
     */
    String selectedItem = "";
    boolean checked=false;

    public FilterAdapter(Context context, List<String> filter, int adapterType, String selectedItem){
        this.context = context;
        this.filter = filter;
        this.adapterType = adapterType;
        this.selectedItem = selectedItem;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Clears both the selected position and the exposed value, then rebinds every row so all boxes
     * show unchecked.
     */
    public void resetFilter(int index) {
        selectedIndex = -1;
        setValue(null);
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
        return new FilterAdapter.ViewHolderAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterAdapter.ViewHolderAdapter holder, int position) {
        String filters = filter.get(position);

        if(filters != null){
            holder.cbFilter.setText(filters);
            holder.cbFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By the time onClick runs the CheckBox has already toggled itself, so
                    // isChecked gives the new state. If the box is now unchecked, the selection is
                    // cleared; if it is checked, this row becomes the selection. The context must
                    // be a FilterSearchActivity, or the cast throws.
                    if (!holder.cbFilter.isChecked()) {
                        holder.cbFilter.setChecked(false);
                        selectedIndex = -1;
                        setValue(null);
                        ((FilterSearchActivity) context).setType(false, adapterType);
                    } else {
                        holder.cbFilter.setChecked(true);
                        selectedIndex = position;
                        setValue(filters);
                        ((FilterSearchActivity) context).setType(true, adapterType);
                    }
                    // Rebinding every row is what unchecks the previously selected box and keeps
                    // the list single-choice.
                    notifyDataSetChanged();
                }
            });

            // Example: selectedItem "Jakarta" and a row at position 2 reading "jakarta" give
            // selectedIndex 2 and value "jakarta". selectedItem then becomes "" so the preset
            // applies only once.
            if(selectedItem!=null && selectedItem!="") {
                if (filters.equalsIgnoreCase(selectedItem)) {
                    selectedIndex = position;
                    setValue(filters);
                    selectedItem = "";
                }
            }

            // The checked state is set on every bind because recycled holders would otherwise keep
            // the state of the row they showed before.
            if(selectedIndex == position)
                holder.cbFilter.setChecked(true);
            else
                holder.cbFilter.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than throwing.
        if (filter != null){
            return filter.size();
        }
        return 0;
    }
}
