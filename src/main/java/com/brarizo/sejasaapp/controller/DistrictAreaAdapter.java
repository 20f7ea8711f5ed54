/*
 * Shows a searchable, multi-select list of districts for SearchDistrictLocationActivity. districts
 * is the shown list and is the caller's own object; districtsFilter is a full copy that myFilter
 * uses to rebuild it; tempList holds the chosen entries, matched by id. Each row's check box flips
 * the entry's selected flag, adds the entry to tempList or removes it, and then reports the new
 * count to the activity. Tapping the row toggles the check box and so runs the same path.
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
import com.brarizo.sejasaapp.view.activity.newbpform.SearchDistrictLocationActivity;

import java.util.ArrayList;
import java.util.Locale;

public class DistrictAreaAdapter extends RecyclerView.Adapter<DistrictAreaAdapter.ViewHolderAdapter> {

    //Initialize Variable
    ArrayList<LocationItem> districts = new ArrayList<>();
    ArrayList<LocationItem> districtsFilter = new ArrayList<>();
    ArrayList<LocationItem> tempList = new ArrayList<>();
    Context context;

    public DistrictAreaAdapter(ArrayList<LocationItem> districts, Context context) {
        this.districts = districts;
        this.context = context;
        districtsFilter.addAll(districts);
    }

    public ArrayList<LocationItem> getTempList() {
        return tempList;
    }

    /**
     * Replaces the selection list; as rows bind, any shown entry whose id matches an entry in this
     * list is marked selected.
     */
    public void setTempList(ArrayList<LocationItem> tempList) {
        this.tempList = tempList;
    }

    @Override
    public ViewHolderAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_list_location, parent, false);
        return new ViewHolderAdapter(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderAdapter holder, int position) {

        final LocationItem data = districts.get(position);

        if(data != null){
            holder.txtDistrict.setText(data.getName() + "");

            // Any preselected entry enables the activity's button and copies the selection onto
            // matching entries, so items restored through setTempList show as checked. Here the
            // flag is only set to true, never cleared.
            if (tempList != null && tempList.size() != 0) {
                SearchDistrictLocationActivity searchDistrictLocationActivity = (SearchDistrictLocationActivity)context;
                searchDistrictLocationActivity.setEnableButton();
                for (LocationItem item : tempList) {
                    if (item.getId() == data.getId()) {
                        data.setSelected(true);
                    }
                }
            }

            // The old listener is removed before setChecked, because a recycled holder still
            // carries the previous row's listener; setting the state would otherwise toggle that
            // row's data.
            holder.cbDistrictLocation.setOnCheckedChangeListener(null);
            holder.cbDistrictLocation.setChecked(data.isSelected());
            holder.cbDistrictLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

                    // The toggle follows the entry's own flag, not the checked argument, so the
                    // flag and tempList stay paired. For example, an unselected entry with id 7
                    // becomes selected and is added, and a count of 1 goes to setNotify.
                    if (data.isSelected()) {
                        data.setSelected(false);
                        for(int i=0; i<tempList.size(); ++i) {
                            if(tempList.get(i).getId() == data.getId()) {
                                tempList.remove(i);
                            }
                        }
                    } else {
                        data.setSelected(true);
                        tempList.add(data);
                    }
                    SearchDistrictLocationActivity searchDistrictLocationActivity = (SearchDistrictLocationActivity)context;
                    searchDistrictLocationActivity.setNotify(tempList.size());
                }
            });

            holder.layoutDistrict.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flipping the check box fires its change listener, so a row tap and a box tap
                    // take the same path.
                    holder.cbDistrictLocation.setChecked(!holder.cbDistrictLocation.isChecked());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if(districts != null){
            return districts.size();
        }
        return 0;
    }

    //create district filter
    public void myFilter(String searchText) {

        searchText = searchText.toLowerCase(Locale.getDefault());
        districts.clear();
        if (searchText.length() == 0)
        {
            districts.addAll(districtsFilter);
        }
        else
        {
            for (LocationItem locDistrict : districtsFilter)
            {
                if (locDistrict.getName().toLowerCase(Locale.getDefault()).contains(searchText)) {
                    districts.add(locDistrict);
                }
            }
        }

        notifyDataSetChanged();
    }

    //init view adapter to manage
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
