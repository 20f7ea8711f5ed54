/*
 * Shows an array of services as cards in a RecyclerView, one card per array element. Binding a
 * card sets its title and description, builds a fresh horizontal list of that service's
 * attachments through ServiceAttachmentAdapter, and wires an edit button. The ImageZoomListener
 * given to the constructor is handed to every nested attachment adapter, so image taps from all
 * cards reach one listener. The edit button opens ServiceFormActivity with the service wrapped in
 * a ServiceParcel.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.listener.ImageZoomListener;
import com.brarizo.sejasaapp.model.v2.base.service.Service;
import com.brarizo.sejasaapp.model.v2.parcelable.ServiceParcel;
import com.brarizo.sejasaapp.view.activity.BusinessProfileFormActivity;
import com.brarizo.sejasaapp.view.activity.ServiceFormActivity;

import java.util.Arrays;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder>{
	
	private Context context;
	/**
	 * The array is used as given: cards read it by position, and its length is the item count.
	 */
	private Service[] items;
	private ImageZoomListener listener;
	
	public ServiceAdapter(Context context, Service[] items, ImageZoomListener listener) {
		this.items = items;
		this.context = context;
		this.listener = listener;
	}
	
	@Override public void onBindViewHolder(final ViewHolder viewHolder, int position) {
		if (viewHolder != null)
			viewHolder.bindData(items[position], context);
	}
	
	@Override public int getItemCount() {
		return items.length;
	}
	
	@Override public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// attachToRoot is false because RecyclerView attaches the card view itself.
		View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.services_card_view, viewGroup, false);
		return new ViewHolder(itemView);
	}
	
	class ViewHolder extends RecyclerView.ViewHolder {
		
		Button serviceEditButton;
		TextView serviceTitleTextView;
		TextView serviceDescriptionTextView;
		RecyclerView horizontalRecyclerView;
		
		/**
		 * Replaced on each bindData with the adapter's context.
		 */
		Context context;
		ViewHolder(View itemview) {
			super(itemview);
			serviceEditButton = itemview.findViewById(R.id.service_edit_button);
			serviceTitleTextView = itemview.findViewById(R.id.service_title);
			serviceDescriptionTextView = itemview.findViewById(R.id.service_description);
			horizontalRecyclerView = itemview.findViewById(R.id.service_image_gallery_recyclerview);
		}
		
		/**
		 * Everything is set again on each bind, including a new attachment adapter, layout manager
		 * and click listener, so a recycled card shows only the current service's data.
		 */
		private void bindData(final Service item, final Context context) {
			this.context = context;
			serviceTitleTextView.setText(item.getTitle());
			// A null or empty description, as judged by StringFormatter, is replaced by a fixed
			// fallback text.
			serviceDescriptionTextView.setText(StringFormatter.isNullOrEmpty(item.getDescription()) ? "Tidak ada deskripsi" : item.getDescription());
			
			// Arrays.asList wraps the attachments array as a fixed-size list, which the nested
			// adapter reads by index.
			ServiceAttachmentAdapter adapter = new ServiceAttachmentAdapter(context, Arrays.asList(item.getAttachments()), listener);
			
			horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
			horizontalRecyclerView.setAdapter(adapter);
			// The inner list does not take part in nested scrolling with an enclosing scrolling
			// parent.
			horizontalRecyclerView.setNestedScrollingEnabled(false);
			adapter.notifyDataSetChanged();
			
			serviceEditButton.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					// The listener captures the item bound at this moment, so a click edits that
					// service.
					ServiceParcel parcel = new ServiceParcel(item);
					Intent i = new Intent(context, ServiceFormActivity.class);
					// The result comes back to the hosting activity with request code 555, and the
					// cast means the context must be a BusinessProfileFormActivity.
					i.putExtra("service", parcel);
					((BusinessProfileFormActivity)context).startActivityForResult(i, 555);
				}
			});
			
		}
	}
}
