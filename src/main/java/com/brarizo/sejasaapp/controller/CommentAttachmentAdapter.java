/*
 * Shows comment attachment images from a list of URLs in a RecyclerView and forwards taps to an
 * ImageZoomListener. Each row is a CommentAttachmentViewHolder. Its bindData loads the URL with
 * Picasso and sets a click listener that passes the same URL to zoomImage.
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
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context mContext;
    List<String> data;
    /**
     * Receives the URL of the tapped image.
     */
    private ImageZoomListener listener;

    public CommentAttachmentAdapter(Context context, List<String> data, ImageZoomListener listener) {
        this.data = data;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data != null ? data.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder cell = null;

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_comment_attachment, parent, false);
        cell = new CommentAttachmentViewHolder(view);

        return cell;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates CommentAttachmentViewHolder, so this check always
        // passes.
        if (holder instanceof CommentAttachmentViewHolder) {
            ((CommentAttachmentViewHolder) holder).bindData(mContext, data.get(position));
        }
    }

    private class CommentAttachmentViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        CommentAttachmentViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.adapter_comment_attachment_image_view);
        }

        public void bindData(final Context context, final String url) {
            // The upload button image shows while loading and on failure. fit and centerCrop scale
            // the picture to the view's measured size, cropping whatever overflows.
            Picasso.with(context).load(url).placeholder(R.drawable.img_button_imgupload).fit().centerCrop().error(R.drawable.img_button_imgupload).into(imageView);

            // The listener is set again on every bind, so a recycled row zooms its current URL.
            // listener must be non-null, or a tap throws.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.zoomImage(url);
                }
            });
        }
    }
}
