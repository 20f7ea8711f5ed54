/*
 * Lists business profiles from a fixed array as tappable name rows and hands the chosen
 * BusinessProfile back through the listener given at construction. A row whose nested profile is
 * missing or unpublished collapses its name and separator. Only published profiles are visible,
 * while adapter positions still line up with the array indices.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.listener.BusinessProfileAdapterItemListener;
import com.brarizo.sejasaapp.model.v1.BusinessProfile;

public class BusinessProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private BusinessProfile[] items;
    private Context context;
    private BusinessProfileAdapterItemListener listener;

    public BusinessProfileAdapter(Context context, BusinessProfile[] items, BusinessProfileAdapterItemListener listener) {
        this.context = context;
        this.items   = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null array shows as an empty list.
        return (this.items != null) ? this.items.length : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflate the business profile row layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_business_profile, parent, false);

        return new  BPViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever builds BPViewHolder, so this check holds for every holder
        // this adapter creates.
        if (holder != null && holder instanceof BPViewHolder) {
            ((BPViewHolder) holder).bindData(this.context, items[position], this.listener);
        }
    }

    private class BPViewHolder extends RecyclerView.ViewHolder {
        TextView businessProfileNameTextView;
        LinearLayout layout;
        View lineSeparator;

        Context mContext;

        BPViewHolder(View view) {
            super(view);

            this.businessProfileNameTextView  = (TextView) view.findViewById(R.id.adapter_item_business_profile_name_textview);
            this.layout                       = (LinearLayout) view.findViewById(R.id.adapter_item_business_profile_linearlayout);
            this.lineSeparator                = view.findViewById(R.id.adapter_item_business_profile_line_separator_view);
        }

        /**
         * A null entry leaves the holder untouched, so a recycled row keeps whatever it showed
         * last.
         */
        void bindData(Context context, final BusinessProfile bp, final BusinessProfileAdapterItemListener listener) {

            if (bp != null) {
                this.mContext     = context;

                // "INVALID" fills in when the nested profile is absent; such a row is hidden
                // further down anyway.
                this.businessProfileNameTextView.setText(
                        (bp.getBusinessProfiles()!=null)
                                ? bp.getBusinessProfiles().getName()
                                : "INVALID");

                // The listener receives the whole outer BusinessProfile, not its nested profile.
                this.businessProfileNameTextView
                        .setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        listener.onItemSelected(bp);
                                    }
                                });

                // Visibility is set in both branches so recycled rows never inherit the previous
                // row's state; the surrounding layout itself stays visible.
                if (bp.getBusinessProfiles() != null && bp.getBusinessProfiles().isPublished()) {
                    this.businessProfileNameTextView.setVisibility(View.VISIBLE);
                    this.lineSeparator.setVisibility(View.VISIBLE);
                }
                else {
                    this.businessProfileNameTextView.setVisibility(View.GONE);
                    this.lineSeparator.setVisibility(View.GONE);
                }

            }
        }
    }
}
