/*
 * Shows a list of service lines in a RecyclerView, one card per ServiceList entry, each with its
 * name, quantity and a line total formatted as Indonesian currency. onCreateViewHolder inflates
 * the item layout. onBindViewHolder takes the entry at the position from the shared list and hands
 * it to the holder's bindData, which fills the text fields. An entry that carries a subtotal
 * description is drawn as a grey summary row, and that description replaces its quantity text.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.ServiceList;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ConfirmationServiceFromDashboardAdapter extends RecyclerView.Adapter<ConfirmationServiceFromDashboardAdapter.ViewHolder> {

    Context context;
    List<ServiceList> list;

    public ConfirmationServiceFromDashboardAdapter(Context context, List<ServiceList> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.adapter_item_confirmation_service,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ConfirmationServiceFromDashboardAdapter.ViewHolder holder, int position) {
        ServiceList data = list.get(position);
        holder.bindData(context,data);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the RecyclerView never requests a bind and list.get
        // is never reached.
        return list == null? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        Context vContext;
        TextView serviceName, serviceQuantity, servicePrice;
        CardView cardView;
        Drawable defaultBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            serviceName = (TextView) itemView.findViewById(R.id.confirm_item_tv_service_name);
            serviceQuantity = (TextView) itemView.findViewById(R.id.confirm_item_tv_service_quantity);
            servicePrice = (TextView) itemView.findViewById(R.id.confirm_item_tv_service_price);
            cardView = (CardView) itemView.findViewById(R.id.adapter_card);
            // The card's original background is kept so that a row recycled from a grey subtotal
            // row can get it back in the else branch of bindData.
            defaultBackground = cardView.getBackground();
        }

        public void bindData(Context context, ServiceList item){
            this.vContext = context;
            serviceName.setText(item.getName());
            serviceQuantity.setText(String.valueOf(item.getQuantity()) + "x");
            // The line total is unit price times quantity in int arithmetic; for example, price
            // 25000 and quantity 3 give 75000 before formatting.
            int price = item.getPrice() * item.getQuantity();
            String convertRupiah = "";
            NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
            convertRupiah = formatRupiah.format((double)price);
            servicePrice.setText(convertRupiah);

            // Recycled views keep their old background, so both branches must set it; without the
            // else branch a normal row could stay grey.
            if (!StringFormatter.isNullOrEmpty(item.getSubTotalDesc())) {
                cardView.setBackgroundColor(Color.parseColor("#e7e7e7"));
                serviceQuantity.setText(item.getSubTotalDesc());
            } else {
                cardView.setBackground(defaultBackground);
            }

        }
    }
}
