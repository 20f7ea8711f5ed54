/*
 * Lists the services being confirmed, one row per list entry, each showing the name, the quantity
 * and the line total in rupiah. onBindViewHolder hands the entry to the holder's bindData, which
 * fills the row. An entry with a subtotal description is drawn as a grey summary row, with that
 * description in place of the quantity.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.ServiceList;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ConfirmationServiceAdapter extends RecyclerView.Adapter<ConfirmationServiceAdapter.ViewHolder> {

    List<ServiceList> list;
    Context context;

    public ConfirmationServiceAdapter(Context context, List<ServiceList> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_confirmation_service, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ServiceList serviceList = list.get(position);
        holder.bindData(context, serviceList);

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        Context vContext;
        TextView serviceName, serviceQuantity, servicePrice;
        CardView cardView;
        Drawable defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            serviceName = itemView.findViewById(R.id.confirm_item_tv_service_name);
            serviceQuantity = itemView.findViewById(R.id.confirm_item_tv_service_quantity);
            servicePrice = itemView.findViewById(R.id.confirm_item_tv_service_price);
            cardView = itemView.findViewById(R.id.adapter_card);
            // The layout's own card background is kept here so bindData can restore it when a
            // recycled holder moves from a subtotal row to a normal one.
            defaultBackground = cardView.getBackground();
        }

        public void bindData(Context context, ServiceList serviceList) {
            this.vContext = context;

            serviceName.setText(serviceList.getName());
            // The quantity is shown with an x suffix, so 3 becomes "3x".
            serviceQuantity.setText(String.valueOf(serviceList.getQuantity()) + "x");
            // The line total is price times quantity, computed in int arithmetic; for example,
            // 25000 and 3 give 75000 before rupiah formatting.
            int amount = serviceList.getPrice() * serviceList.getQuantity();
            Locale localeIndonesia = new Locale("in", "ID");
            NumberFormat rupiahFormat = NumberFormat.getCurrencyInstance(localeIndonesia);
            servicePrice.setText(StringFormatter.intToRupiah(amount));

            // A non-empty subtotal description turns the row grey and overwrites the quantity text
            // set above. Otherwise the saved default background is restored, undoing any grey left
            // from an earlier bind.
            if (!StringFormatter.isNullOrEmpty(serviceList.getSubTotalDesc())) {
                cardView.setBackgroundColor(Color.parseColor("#e7e7e7"));
                serviceQuantity.setText(serviceList.getSubTotalDesc());
            } else {
                cardView.setBackground(defaultBackground);
            }
        }
    }
}
