/*
 * Lists disbursement breakdown rows from an array, one label and one amount per row.
 * onCreateViewHolder inflates the row layout, and onBindViewHolder passes the array element at the
 * position to the holder, which fills both text views.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.model.v2.base.invoice.response.get.DetailDisbursement;

public class DetailDisburstmentAdapter extends RecyclerView.Adapter<DetailDisburstmentAdapter.ViewHolder> {

    private DetailDisbursement[] items;
    private Context mContext;

    public DetailDisburstmentAdapter(Context mContext, DetailDisbursement[] items) {
        this.items = items;
        this.mContext = mContext;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (holder != null) {

            // The position indexes the array directly; getItemCount keeps it between 0 and length
            // minus 1.
            DetailDisbursement data = items[position];
            holder.bindData(data);
        }
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the array passed to the constructor must not be null.
        return items.length;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_detail_disbursement, parent, false);
        return  new ViewHolder(view);
    }

    class ViewHolder extends  RecyclerView.ViewHolder{

        TextView labelDetailDisbursement, amountDetailDisbursement;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            labelDetailDisbursement = itemView.findViewById(R.id.label_detail_disbursement);
            amountDetailDisbursement = itemView.findViewById(R.id.amount_detail_disbursement);
        }

        void bindData(DetailDisbursement data) {

            labelDetailDisbursement.setText(String.valueOf(data.getLabel()));
            // The amount goes through StringFormatter.convertToRupiah, and any "Rp " prefix is
            // then removed, leaving only the number text.
            amountDetailDisbursement.setText(StringFormatter.convertToRupiah(data.getAmount()).replace("Rp ",""));

        }
    }
}
