/*
 * Shows sub-district items in a RecyclerView with a checkbox on each row, a name filter, and a
 * pick list held in tempList. Binding a row marks an item selected when its id is in tempList.
 * Toggling the checkbox flips the item's flag and adds it to or removes it from tempList. Either
 * way, the new count is then sent to setNotify on the host. The context must be a
 * SearchSubDistrictLocationActivity, as binding and checkbox changes cast it to that type.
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
import com.brarizo.sejasaapp.model.v1.LocationItem;
import com.brarizo.sejasaapp.view.activity.newbpform.SearchSubDistrictLocationActivity;

import java.util.ArrayList;
import java.util.Locale;

public class SubDistrictAdapter extends RecyclerView.Adapter<SubDistrictAdapter.ViewHolderAdapter> {

    /**
     * These are the displayed rows. It is the constructor's list object itself, so myFilter's
     * clear and refill reach the caller's list as well.
     */
    ArrayList<LocationItem> subDistricts = new ArrayList<>();
    /**
     * This is the unfiltered set, copied at construction, and myFilter always draws from it.
     */
    ArrayList<LocationItem> subDistrictsFilter = new ArrayList<>();
    /**
     * These are the picked items, matched to rows by comparing getId values. The accessors below
     * let a caller read or replace the list.
     */
    ArrayList<LocationItem> tempList = new ArrayList();
    Context context;

    public SubDistrictAdapter(ArrayList<LocationItem> list, Context context) {
        this.subDistricts = list;
        this.context = context;
        subDistrictsFilter.addAll(list);
    }

    public ArrayList<LocationItem> getTempList() {
        return tempList;
    }

    public void setTempList(ArrayList<LocationItem> tempList) {
        this.tempList = tempList;
    }

    @Override
    public ViewHolderAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View Itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_location, parent, false);
        return new ViewHolderAdapter(Itemview);
    }

    @Override
    public void onBindViewHolder(final ViewHolderAdapter holder, int position) {
        final LocationItem data = subDistricts.get(position);
        if (data != null) {
            holder.txtDistrict.setText(data.getName() + "");
            // Every bind with a non-empty pick list enables the activity's button.
            if (tempList != null && tempList.size() != 0) {
                ((SearchSubDistrictLocationActivity)context).setEnableButton();
                for (LocationItem temp : tempList) {
                    // This only turns the flag on, so an item picked earlier keeps showing checked
                    // until its checkbox is cleared.
                    if (temp.getId() == data.getId())
                        data.setSelected(true);
                }
            }
            // The listener is detached before restoring the checkbox. Otherwise, a recycled row
            // would fire the previous item's listener and edit tempList.
            holder.cbDistrictLocation.setOnCheckedChangeListener(null);
            holder.cbDistrictLocation.setChecked(data.isSelected());
            holder.cbDistrictLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The branch follows the item's flag, not isChecked, so the flag and tempList
                    // change together. An uncheck drops entries with this id, and a check appends
                    // the item.
                    if (data.isSelected()) {
                        data.setSelected(false);
                        for (int i = 0; i < tempList.size();i++)
                        {
                            if (tempList.get(i).getId()== data.getId())
                                tempList.remove(i);
                        }
                        data.setSelected(false);

                    }
                    else {
                        data.setSelected(true);
                        tempList.add(data);
                    }
                    ((SearchSubDistrictLocationActivity)context).setNotify(tempList.size());
                }
            });

            holder.layoutDistrict.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row layout flips the checkbox, and that triggers the listener
                    // above.
                    holder.cbDistrictLocation.setChecked(!holder.cbDistrictLocation.isChecked());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        if (subDistricts != null)
            return subDistricts.size();
        return 0;
    }

    /**
     * Rebuilds subDistricts from subDistrictsFilter by a case-insensitive name substring in the
     * default locale, so "ARA" keeps "Barat" but not "Timur". An empty filter brings back every
     * item.
     */
    public void myFilter(String filters) {
        filters = filters.toLowerCase(Locale.getDefault());
        subDistricts.clear();
        if (filters.length() == 0) {
            subDistricts.addAll(subDistrictsFilter);
        } else {
            for (LocationItem category : subDistrictsFilter) {
                if (category.getName().toLowerCase(Locale.getDefault())
                        .contains(filters)) {
                    subDistricts.add(category);
                }
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolderAdapter extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_location)
        TextView txtDistrict;
        @BindView(R.id.check_location)
        CheckBox cbDistrictLocation;
        @BindView(R.id.layout_location)
        LinearLayout layoutDistrict;

        public ViewHolderAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
