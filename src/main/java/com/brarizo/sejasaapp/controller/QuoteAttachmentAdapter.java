/*
 * Shows quote attachment images as thumbnails loaded by Picasso from each item's attachment
 * string. A tap on a thumbnail passes that same string to the ImageZoomListener given at
 * construction. The list and the listener are kept as they are passed in and are never replaced.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.listener.ImageZoomListener;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.QuoteAttachmentV2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class QuoteAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context context;
    private List<QuoteAttachmentV2> data;
    private ImageZoomListener listener;


    public QuoteAttachmentAdapter(Context context, List<QuoteAttachmentV2> data, ImageZoomListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_service_form_image_gallery, parent, false);
        return new QuoteAttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast holds because onCreateViewHolder creates only QuoteAttachmentViewHolder.
        QuoteAttachmentViewHolder mholder = (QuoteAttachmentViewHolder) holder;
        mholder.bindData(data.get(pos), context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    private class QuoteAttachmentViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        Context context;

        QuoteAttachmentViewHolder(View itemView) {
            super(itemView);
            imageView = ((ImageView) itemView.findViewById(R.id.adapter_service_image_item));
        }

        private void bindData(final QuoteAttachmentV2 item, Context context) {
            this.context = context;
            // The placeholder and the error image are the same upload image, so a failed load
            // looks the same as one still in progress.
            Picasso.with(this.context).load(item.getQuote_attachment())
                    .placeholder(R.drawable.img_button_imgupload)
                    .fit()
                    .centerCrop()
                    .error(R.drawable.img_button_imgupload)
                    .into(imageView);

            // The listener is reset on each bind so a tap zooms the item now shown. The adapter's
            // listener must be non-null when a tap happens.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.zoomImage(item.getQuote_attachment());
                }
            });
        }
    }
}
