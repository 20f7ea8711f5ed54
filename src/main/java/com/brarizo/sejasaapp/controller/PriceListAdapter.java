/*
 * Shows an array of price-list entries as rows with a name, a short description, a price and a
 * counter that plus and minus buttons change. The counters live in the adapter's identity map,
 * keyed by the entry object, not in the row views. Because RecyclerView reuses a row view for
 * different entries, each bind reads the count back from the map and installs new click handlers
 * for the entry now shown. setPriceLists only swaps the array reference, and counts already in the
 * map stay there.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.IdentityHashMap;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.PriceLists;

public class PriceListAdapter extends RecyclerView.Adapter<PriceListAdapter.ViewHolder> {
    private Context context;
    private PriceLists[] priceLists;
    /**
     * Keys are compared by reference, not by equals. Two equal but separate PriceLists objects
     * keep separate counts, and a fresh array of new objects starts every counter at 0.
     */
    private final Map<PriceLists, Integer> quantities = new IdentityHashMap<>();

    public PriceListAdapter(Context context, PriceLists[] priceLists) {
        this.context = context;
        this.priceLists = priceLists;
    }

    public void setPriceLists(PriceLists[] priceLists){
        this.priceLists = priceLists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_service_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        if (holder != null) {
            // The row is filled from the array slot at its position, so the array must cover every
            // position up to getItemCount minus one.
            holder.bindData(context, priceLists[pos]);
        }
    }

    @Override
    public int getItemCount() {
        return priceLists.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        Context mContext;
        TextView serviceName, description, price, count;
        ImageView increaseCount, decreaseCount;
        /**
         * The counter of the bound entry, restored from the adapter on each bind; starts at 0.
         */
        int quantity = 0;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            serviceName = itemView.findViewById(R.id.tv_service_name);
            description = itemView.findViewById(R.id.tv_service_description);
            price = itemView.findViewById(R.id.tv_service_price);
            count = itemView.findViewById(R.id.tv_service_count);
            increaseCount = itemView.findViewById(R.id.btn_increase_service_count);
            decreaseCount = itemView.findViewById(R.id.btn_decrease_service_count);
        }

        void bindData(final Context mContext, final PriceLists pricelist){
            this.mContext = mContext;

            serviceName.setText(pricelist.getName());
            description.setText(pricelist.getShort_description());
            price.setText(pricelist.getPrice());
            // An entry that has never been clicked has no key and shows 0. A clicked entry shows
            // its stored value even after its row view was reused elsewhere.
            Integer saved = quantities.get(pricelist);
            quantity = saved != null ? saved : 0;
            count.setText(String.valueOf(quantity));

            // The listeners are replaced on every bind, so a click always updates the entry now
            // bound, not one this view showed earlier.
            increaseCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The increment happens before display and save, so a count of 2 shows 3 and
                    // stores 3.
                    count.setText(String.valueOf(++quantity));
                    quantities.put(pricelist, quantity);
                }
            });

            decreaseCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zero is the floor: at 0 a click changes neither the text nor the map, and at
                    // 1 it shows and stores 0.
                    if(quantity > 0) {
                        count.setText(String.valueOf(--quantity));
                        quantities.put(pricelist, quantity);
                    }
                }
            });
        }
    }
}
