/*
 * Lists MultiStage price brackets, one row per stage, each showing a Rupiah-formatted price range
 * and its deduction percentage. The caller's list replaces the empty default in the constructor,
 * and getItemCount turns a null list into zero rows.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.MultiStage;

import java.util.ArrayList;
import java.util.List;

public class MultiStageAdapter extends RecyclerView.Adapter<MultiStageAdapter.ViewHolder> {
    List<MultiStage> multiStages = new ArrayList<>();

    Context context;

    public MultiStageAdapter(Context context, List<MultiStage> multiStages) {
        this.context = context;
        this.multiStages = multiStages;
    }

    @NonNull
    @Override
    public MultiStageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_multi_stage, viewGroup, false);
        return new MultiStageAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MultiStageAdapter.ViewHolder viewHolder, int i) {
        MultiStage multiStage = multiStages.get(i);
            // Null entries leave the recycled holder's earlier text in place.
            if(multiStage != null) {
                // max_price must be non-null here. A value of "0" marks an open-ended bracket: for
                // min_price 500000 the row shows the formatted minimum followed by " ke atas". Any
                // other max_price formats both ends and joins them with " - ".
                if(multiStage.max_price.equalsIgnoreCase("0")) {
                    viewHolder.txtPrice.setText(StringFormatter.convertToRupiah(String.valueOf(multiStage.min_price)) + " ke atas");
                } else {
                    viewHolder.txtPrice.setText(StringFormatter.convertToRupiah(String.valueOf(multiStage.min_price)) + " - " + StringFormatter.convertToRupiah(String.valueOf(multiStage.max_price)));
                }

                // The percentage is shown as stored, followed by " %", with no rounding or
                // formatting.
                viewHolder.txtPercentage.setText(multiStage.deduction_percentage + " %");
                
            }
    }

    @Override
    public int getItemCount() {
        return multiStages != null ? multiStages.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_price)
        TextView txtPrice;

        @BindView(R.id.txt_percentage)
        TextView txtPercentage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
