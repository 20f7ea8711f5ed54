/*
 * Shows a searchable list of districts and reports the tapped one to the hosting
 * SearchStateAddressActivity. It keeps two lists: districts is the list being shown and is the
 * caller's own list object, and districtsFilter is a copy of every entry taken at construction.
 * myFilter rebuilds districts from that copy and refreshes the view. onBindViewHolder binds from
 * the shown list, so positions always refer to the filtered entries.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v1.LocationItem;
import com.brarizo.sejasaapp.view.activity.newbpform.SearchStateAddressActivity;

import java.util.ArrayList;
import java.util.Locale;

public class DistrictAddressAdapter extends RecyclerView.Adapter<DistrictAddressAdapter.ViewHolderAdapter> {

    //Initialize Variable
    ArrayList<LocationItem> districts = new ArrayList<>();
    ArrayList<LocationItem> districtsFilter = new ArrayList<>();
    Context context;

    public DistrictAddressAdapter(ArrayList<LocationItem> districts, Context context) {
        // The caller's list is kept, not copied, so the clear and add calls in myFilter change the
        // caller's list too.
        this.districts = districts;
        this.context = context;
        districtsFilter.addAll(districts);
    }

    @Override
    public ViewHolderAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_list_address, parent, false);
        return new ViewHolderAdapter(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderAdapter holder, int position) {

        final LocationItem data = districts.get(position);

        if(data != null){
            holder.txtStateLocation.setText(data.getName() + "");
            holder.layoutState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The context must be a SearchStateAddressActivity; with any other context
                    // this cast throws ClassCastException on tap.
                    SearchStateAddressActivity searchStateAddressActivity = (SearchStateAddressActivity)context;
                    searchStateAddressActivity.setDistrict(data);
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

        // Matching is a case-insensitive substring test in the default locale; for example, "jak"
        // keeps an entry named "Jakarta Barat". Empty search text restores every entry from the
        // copy.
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
        TextView txtStateLocation;
        @BindView(R.id.layout_location)
        LinearLayout layoutState;

        public ViewHolderAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
