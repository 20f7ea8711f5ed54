/*
 * Shows the attachments of a service form followed by one upload button cell in the same list.
 * Positions below the list size hold images. The position equal to the size holds the button,
 * which shows a progress bar in its place while the adapter's state is loading. Callers switch
 * loading with setLoading and append images with addAttachment, and both rebind the whole list. An
 * image loads from its file value as an http or https URL, and any other value is read as a local
 * file path.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.listener.AttachmentAdapterListener;
import com.brarizo.sejasaapp.model.v2.base.service.Attachment;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class ServiceFormAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	
	/**
	 * These strings must match the LOADING constant in UploadButtonViewHolder, which compares the
	 * state by equals.
	 */
	private String LOADING_STATE = "loading";
	private String IDLE_STATE = "idle";
	Context context;
	private List<Attachment> attachments;
	/**
	 * Shared by all upload button binds; only ever IDLE_STATE or LOADING_STATE, so it is never
	 * null.
	 */
	private String state;
	private final int VIEW_TYPE_UPLOAD_BUTTON = 0;
	private final int VIEW_TYPE_DATA = 1;
	private AttachmentAdapterListener listener;
	
	public ServiceFormAttachmentAdapter(Context context, List<Attachment> attachments, AttachmentAdapterListener listener) {
		this.context = context;
		this.attachments = attachments;
		state = IDLE_STATE;
		this.listener = listener;
	}
	
	@Override public int getItemViewType(int position) {
		// With 3 attachments the count is 4: positions 0 to 2 are data cells and position 3 is the
		// button. A null or empty list yields only the button at position 0.
		if (attachments == null || attachments.size() == 0 || position >= attachments.size())  return VIEW_TYPE_UPLOAD_BUTTON;
		else return VIEW_TYPE_DATA;
	}
	
	@Override public int getItemCount() {
		// The +1 is the trailing upload button cell.
		if (attachments != null) return attachments.size() + 1;
		return 1;
	}
	
	@Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		RecyclerView.ViewHolder viewHolder;
		if (i == VIEW_TYPE_DATA) {
			View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_service_form_image_gallery, viewGroup, false);
			viewHolder = new ViewHolder(itemView);
		} else if (i == VIEW_TYPE_UPLOAD_BUTTON) {
			View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_item_service_form_upload_image_button, viewGroup, false);
			viewHolder = new UploadButtonViewHolder(itemView, state);
		} else {
			// getItemViewType returns only the two known types, so this branch is not reached from
			// it.
			viewHolder = null;
		}
		return viewHolder;
	}
	
	@Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		if (viewHolder == null) return;
		// A data holder only gets positions below the list size, so this get stays in range.
		if (viewHolder instanceof ViewHolder) ((ViewHolder) viewHolder).bindData(attachments.get(i), context);
		// The button reads the adapter's current state on every bind.
		if (viewHolder instanceof UploadButtonViewHolder) ((UploadButtonViewHolder) viewHolder).bindData(context, state, listener);
	}
	
	public void setLoading(boolean isLoading) {
		if (isLoading) state = LOADING_STATE;
		else state = IDLE_STATE;
		// Rebinding all cells is what lets the button cell switch between progress bar and button.
		notifyDataSetChanged();
	}
	
	public Attachment getItem(int position) {
		// Returns null for a null list or any position past the last attachment, such as the
		// button position.
		if (attachments != null && attachments.size() > position) return attachments.get(position);
		return null;
	}
	
	public void addAttachment(Attachment attachment) {
		// Appends to the list passed to the constructor, which must be non-null and growable; a
		// fixed-size list would throw UnsupportedOperationException here.
		attachments.add(attachment);
		notifyDataSetChanged();
	}
	
	public List<Attachment> getAttachments() {
		// Returns the same list instance the adapter shows, not a copy.
		return attachments;
	}
	
	class ViewHolder extends RecyclerView.ViewHolder {
		
		Context context;
		ImageView imageView;
		
		ViewHolder(View view) {
			super(view);
			imageView = view.findViewById(R.id.adapter_service_image_item);
		}
		
		private void bindData(Attachment item, Context context) {
			this.context = context;
			// Both URL schemes are loaded as strings. Any other value, even one that is not a URL,
			// is treated as a file path.
			if (URLUtil.isHttpsUrl(item.getFile())) {
				Picasso.with(context)
					.load(item.getFile())
					.placeholder(R.drawable.img_button_imgupload)
					.fit()
					.centerCrop()
					.error(R.drawable.img_button_imgupload)
					.into(imageView);
			} else if (URLUtil.isHttpUrl(item.getFile())) {
				Picasso.with(context)
					.load(item.getFile())
					.placeholder(R.drawable.img_button_imgupload)
					.fit()
					.centerCrop()
					.error(R.drawable.img_button_imgupload)
					.into(imageView);
			}
			else {
				Picasso.with(context)
					.load(new File(item.getFile()))
					.placeholder(R.drawable.img_button_imgupload)
					.fit()
					.centerCrop()
					.error(R.drawable.img_button_imgupload)
					.into(imageView);
			}
		}
	}
	
	private class UploadButtonViewHolder extends RecyclerView.ViewHolder {
		
		ImageView uploadButtonImageView;
		ProgressBar uploadProgressBar;
		final String LOADING = "loading";
		String state;
		Context context;
		
		UploadButtonViewHolder(View view, String s) {
			super(view);
			state = s;
			uploadButtonImageView = view.findViewById(R.id.adapter_service_image_item);
			uploadProgressBar = view.findViewById(R.id.adapter_service_progress_bar);
		}
		
		private void bindData(Context context, String state, final AttachmentAdapterListener listener) {
			this.context = context;
			// While loading, the progress bar shows and the button is GONE, so it cannot be tapped
			// until the state returns to idle.
			uploadProgressBar.setVisibility(state.equals(LOADING) ? View.VISIBLE : View.GONE);
			uploadButtonImageView.setVisibility(state.equals(LOADING) ? View.GONE : View.VISIBLE);
			uploadButtonImageView.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					// Only reports the tap. Loading state changes only when the caller invokes
					// setLoading.
					listener.onUploadButtonClicked();
				}
			});
		}
		
	}
	
	
}
