/*
 * Displays request attachment images as thumbnails and reports taps to an ImageZoomListener. Rows
 * are inflated from adapter_item_service_form_image_gallery, and each holder looks up its
 * ImageView once. Its bindData method loads the attachment address with Picasso and sets a click
 * listener that passes the same address to the listener's zoomImage.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.listener.ImageZoomListener;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.RequestAttachmentsV2;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RequestAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<RequestAttachmentsV2> data;
    private Context context;
    private ImageZoomListener listener;

    public RequestAttachmentAdapter(Context context, List<RequestAttachmentsV2> data, ImageZoomListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_service_form_image_gallery, parent, false);
        return new RequestAttachmentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RequestAttachmentViewHolder) holder).bindData(data.get(position), context);
    }

    private class RequestAttachmentViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set again from the adapter's context on every bind.
         */
        Context context;
        ImageView imageView;

        RequestAttachmentViewHolder(View v){
            super(v);
            imageView = v.findViewById(R.id.adapter_service_image_item);
        }

        private void bindData(RequestAttachmentsV2 item, Context context){
            this.context = context;
            // The upload-button drawable is shown while the image loads and if loading fails; fit
            // and centerCrop fill the view by cropping the image.
            Picasso.with(context)
                    .load(item.getRequest_attachment())
                    .placeholder(R.drawable.img_button_imgupload)
                    .fit()
                    .centerCrop()
                    .error(R.drawable.img_button_imgupload)
                    .into(imageView);

            // The click listener is replaced on each bind, so zoom gets the attachment now shown;
            // the adapter's listener must not be null when a tap happens.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.zoomImage(item.getRequest_attachment());
                }
            });
        }
    }
}
