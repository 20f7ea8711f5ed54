/*
 * Lists cities in a RecyclerView and reports a tapped city to the hosting screen. cities is the
 * list that is shown, and citiesFilter is a full copy made at construction. myFilter rebuilds
 * cities from citiesFilter by a case-insensitive substring match on the name. A tap on a row
 * passes that row's item to setCity on the context, which must be a SearchStateAddressActivity or
 * the cast fails.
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

public class CityAddressAdapter extends RecyclerView.Adapter<CityAddressAdapter.ViewHolderAdapter> {
    Context context;
    ArrayList<LocationItem> cities = new ArrayList<>();
    ArrayList<LocationItem> citiesFilter = new ArrayList<>();

    public CityAddressAdapter(ArrayList<LocationItem> cities, Context context) {
        // cities is the caller's own list, so the clear and refill in myFilter change it for the
        // caller too.
        this.cities = cities;
        this.context = context;
        // citiesFilter keeps the full set that every filter run starts from.
        citiesFilter.addAll(cities);
    }

    @Override
    public CityAddressAdapter.ViewHolderAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_address, parent, false);
        return new CityAddressAdapter.ViewHolderAdapter(view);
    }

    @Override
    public void onBindViewHolder(CityAddressAdapter.ViewHolderAdapter holder, int position) {
        LocationItem data = cities.get(position);
        if (data != null) {

            holder.txtStateLocation.setText("" + data.getName());


            // The click listener is set again on each bind, so a recycled row reports the item it
            // now shows.
            holder.layoutState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((SearchStateAddressActivity) context).setCity(data);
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
        // Both the query and each name are lowercased in the device locale. For example, "band"
        // matches the name "Bandung".
        s = s.toLowerCase(Locale.getDefault());
        cities.clear();
        // Empty text restores the full list.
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
        TextView txtStateLocation;

        @BindView(R.id.layout_location)
        LinearLayout layoutState;

        public ViewHolderAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
