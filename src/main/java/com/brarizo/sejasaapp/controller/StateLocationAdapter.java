/*
 * Shows location items in a RecyclerView with a checkbox on each row, a text filter, and a pick
 * list held in tempList. Binding a row marks the item selected when its id is found in tempList. A
 * checkbox change flips the item's selected flag, adds the item to tempList or removes it, and
 * passes the new count to setNotify on the host activity. The context must be a
 * SearchStateLocationActivity, because binding and checkbox changes cast it to that type.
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
import com.brarizo.sejasaapp.view.activity.newbpform.SearchStateLocationActivity;

import java.util.ArrayList;
import java.util.Locale;

public class StateLocationAdapter extends RecyclerView.Adapter<StateLocationAdapter.ViewHolderAdapter> {

    /**
     * These are the rows now shown. It is the same list object given to the constructor, so
     * myFilter's clear and refill also change the caller's list.
     */
    ArrayList<LocationItem> states = new ArrayList<>();
    /**
     * This is the full set, copied at construction, and myFilter always rebuilds states from it.
     */
    ArrayList<LocationItem> statesFilter = new ArrayList<>();
    /**
     * These are the picked items, matched to rows by comparing getId values. Callers read or
     * replace the list through the two accessors below.
     */
    ArrayList<LocationItem> tempList = new ArrayList();
    Context context;

    public StateLocationAdapter(ArrayList<LocationItem> list, Context context) {
        this.states = list;
        this.context = context;
        statesFilter.addAll(list);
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
        final LocationItem data = states.get(position);
        if (data != null) {
            holder.txtStateLocation.setText(data.getName() + "");
            // A non-empty pick list enables the activity's button on every bind.
            if (tempList != null && tempList.size() != 0) {
                ((SearchStateLocationActivity)context).setEnableButton();
                for (LocationItem temp : tempList) {
                    // This only ever sets the flag, so an item picked earlier stays selected
                    // across binds until its checkbox is unchecked.
                    if (temp.getId() == data.getId())
                        data.setSelected(true);
                }
            }
            // The listener is detached first. Otherwise, setting a recycled row's checkbox to this
            // item's state would run the previous item's listener and change tempList.
            holder.cbStateLocation.setOnCheckedChangeListener(null);
            holder.cbStateLocation.setChecked(data.isSelected());
            holder.cbStateLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // This branches on the item's own flag, not on isChecked, and keeps tempList
                    // in step by adding the item or removing entries with its id.
                    if (data.isSelected()) {
                        data.setSelected(false);
                        for (int i = 0; i < tempList.size();i++)
                        {
                            if (tempList.get(i).getId()== data.getId())
                                 tempList.remove(i);
                        }
                        ((SearchStateLocationActivity)context).setNotify(tempList.size());
                    }
                    else {
                        data.setSelected(true);
                        tempList.add(data);
                        ((SearchStateLocationActivity)context).setNotify(tempList.size());
                    }
                }
            });

            holder.layoutState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on the row toggles the checkbox, which runs the listener
                    // above.
                    holder.cbStateLocation.setChecked(!holder.cbStateLocation.isChecked());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        if (states != null)
            return states.size();
        return 0;
    }

    /**
     * Matches a case-insensitive substring of the name in the default locale, so "TEN" keeps
     * "Banten" but drops "Bali". Empty text restores every item, and each call rebuilds and
     * redraws the whole list.
     */
    public void myFilter(String filters) {
        filters = filters.toLowerCase(Locale.getDefault());
        states.clear();
        if (filters.length() == 0) {
            states.addAll(statesFilter);
        } else {
            for (LocationItem category : statesFilter) {
                if (category.getName().toLowerCase(Locale.getDefault())
                        .contains(filters)) {
                   states.add(category);
                }
            }
        }
        notifyDataSetChanged();
    }

    class ViewHolderAdapter extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_location)
        TextView txtStateLocation;
        @BindView(R.id.check_location)
        CheckBox cbStateLocation;
        @BindView(R.id.layout_location)
        LinearLayout layoutState;

        public ViewHolderAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
