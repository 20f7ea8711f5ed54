/*
 * Fills a horizontal list with one image per attachment, loaded by Picasso from the attachment's
 * file value. The same drawable shows while loading and on error. Tapping an image passes that
 * file value to the ImageZoomListener. ServiceAdapter creates one of these for each service card.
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
import com.brarizo.sejasaapp.model.v2.base.service.Attachment;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ServiceAttachmentAdapter extends RecyclerView.Adapter<ServiceAttachmentAdapter.ViewHolder>{
	
	Context context;
	/**
	 * Read by index and by size only; the list is not copied, so later changes to it show up on
	 * the next rebind.
	 */
	List<Attachment> attachments;
	ImageZoomListener listener;
	
	public ServiceAttachmentAdapter(Context context, List<Attachment> attachments, ImageZoomListener listener) {
		this.context = context;
		this.attachments = attachments;
		this.listener = listener;
	}
	
	@Override public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_service_image_gallery, viewGroup, false);
		return new ViewHolder(itemView);
	}
	
	@Override public void onBindViewHolder(ViewHolder viewHolder, int i) {
		viewHolder.bindData(attachments.get(i), context);
	}
	
	@Override public int getItemCount() {
		return attachments.size();
	}
	
	class ViewHolder extends RecyclerView.ViewHolder {
		
		Context context;
		ImageView imageView;
		
		ViewHolder(View view) {
			super(view);
			imageView = view.findViewById(R.id.adapter_service_image_item);
		}
		
		private void bindData(final Attachment item, Context context) {
			this.context = context;
			// fit() waits until the ImageView is measured and resizes to its bounds, and
			// centerCrop() fills those bounds by cropping the overflow.
			Picasso.with(context)
				.load(item. getFile())
				.placeholder(R.drawable.img_button_imgupload)
				.fit()
				.centerCrop()
				.error(R.drawable.img_button_imgupload)
				.into(imageView);
			// Set again on each bind so a recycled view zooms the file of the attachment it now
			// shows.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					listener.zoomImage(item.getFile());
				}
			});
		}
		
	}
}
