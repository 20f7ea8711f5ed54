/*
 * Shows cities with a check box each and tracks which ones are picked. cities is the list that is
 * shown, citiesFilter is a full copy made at construction that myFilter narrows from, and tempList
 * holds the picked items, which the host can read or replace. Each item also carries its own
 * selected flag. Checking a box adds the item to tempList, and unchecking removes entries with the
 * same id. After either change, the new count goes to setNotify on the context, which must be a
 * SearchCityLocationActivity.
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
import com.brarizo.sejasaapp.view.activity.newbpform.SearchCityLocationActivity;

import java.util.ArrayList;
import java.util.Locale;

public class CityLocationAdapter extends RecyclerView.Adapter<CityLocationAdapter.ViewHolderAdapter> {
    Context context;
    ArrayList<LocationItem> tempList = new ArrayList<>();
    ArrayList<LocationItem> cities = new ArrayList<>();
    ArrayList<LocationItem> citiesFilter = new ArrayList<>();

    public CityLocationAdapter(ArrayList<LocationItem> cities, Context context) {

        this.cities = cities;
        this.context = context;
        citiesFilter.addAll(cities);
    }

    /**
     * Returns the live list, not a copy, so the caller sees later picks.
     */
    public ArrayList<LocationItem> getTempList() {
        return tempList;
    }

    /**
     * Replaces the picked list. Items whose ids match an entry in it are marked selected as they
     * are bound.
     */
    public void setTempList(ArrayList<LocationItem> tempList) {
        this.tempList = tempList;
    }

    @Override
    public CityLocationAdapter.ViewHolderAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_location, parent, false);
        return new CityLocationAdapter.ViewHolderAdapter(view);
    }

    @Override
    public void onBindViewHolder(CityLocationAdapter.ViewHolderAdapter holder, int position) {
        final LocationItem data = cities.get(position);
        if (data != null) {


            holder.txtCityLocation.setText("" + data.getName());

            // If there are any picks, the host's button is enabled, and a bound item whose id
            // matches a picked one gets its flag set. This step only sets the flag and never
            // clears it.
            if (tempList != null && tempList.size() != 0) {
                ((SearchCityLocationActivity) context).setEnableButton();
                for (LocationItem item : tempList) {
                    if (item.getId() == data.getId())
                        data.setSelected(true);
                }
            }

            // The old listener is detached first. Otherwise the setChecked below, which shows this
            // item's flag on a box that may be recycled, would fire the previous row's listener
            // and change its picks.
            holder.cbCityLocation.setOnCheckedChangeListener(null);
            holder.cbCityLocation.setChecked(data.isSelected());


            holder.cbCityLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The item's own flag decides the direction, not b. A selected item is
                    // deselected and removed by id, and any other item is selected and appended.
                    if (data.isSelected()) {
                        data.setSelected(false);
                        data.setSelected(false);
                        for (int i = 0; i < tempList.size(); i++) {
                            if (tempList.get(i).getId() == (data.getId())) {
                                tempList.remove(i);
                            }
                        }
                        ((SearchCityLocationActivity) context).setNotify(tempList.size());
                    } else {
                        data.setSelected(true);
                        // The count sent to the host is the size after the change; for example,
                        // two earlier picks plus this one sends 3.
                        tempList.add(data);
                        ((SearchCityLocationActivity) context).setNotify(tempList.size());
                    }
                }
            });

            holder.layoutCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping anywhere in the row flips the box, which then runs the check
                    // listener above.
                    holder.cbCityLocation.setChecked(!holder.cbCityLocation.isChecked());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        if (cities != null) {
            return cities.size();
        } else
            return 0;
    }


    public void myFilter(String s) {
        s = s.toLowerCase(Locale.getDefault());
        // cities is the caller's list, so clearing it here changes the caller's list too.
        cities.clear();
        // Empty text restores the full list. Any other text keeps names that contain it, compared
        // in lowercase in the device locale.
        if (s.length() == 0) {
            cities.addAll(citiesFilter);
        } else {
            for (LocationItem item : citiesFilter) {
                if (item.getName().toLowerCase(Locale.getDefault()).contains(s)) {
                    cities.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolderAdapter extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_location)
        TextView txtCityLocation;

        @BindView(R.id.check_location)
        CheckBox cbCityLocation;

        @BindView(R.id.layout_location)
        LinearLayout layoutCity;

        public ViewHolderAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
