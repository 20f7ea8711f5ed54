/*
 * Shows a list of priced services as rows with a name, a description, a formatted price and
 * plus/minus buttons that change a per-row quantity. Each click writes straight into lists held by
 * the hosting ServiceDetailActivity. Entries are looked up by name in one of three service lists,
 * chosen by the row's state, and by price-list id in an attributes list. Each click also calls the
 * activity's item-count, amount and notify methods. The context passed in must be that activity,
 * because the row code casts it on every bind and click.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.PriceLists;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.ServiceList;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServicesAttributes;
import com.brarizo.sejasaapp.view.activity.ServiceDetailActivity;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * Uses a distinct view type per position together with stable ids equal to the position, so each
 * row's holder, and the quantity it keeps, is tied to one list position.
 */
public class ServiceInputDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<PriceLists> list;
    /**
     * These flags are copied from the activity on every bind. They are shared by all holders, so
     * they always hold the values read by the most recent bind.
     */
    boolean disable,normal;

    public ServiceInputDetailAdapter(Context context, List<PriceLists> list) {
        this.context = context;
        this.list = list;
        // Stable ids are turned on here; getItemId supplies the position as the id.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout; the per-position view types only keep
        // holders from being shared between positions.
        View googleFormView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.adapter_item_service_detail, parent, false);

        ServiceViewHolder formViewHolder = new ServiceViewHolder(googleFormView);
        return formViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast always succeeds because onCreateViewHolder only ever creates ServiceViewHolder
        // instances.
        PriceLists data = list.get(position);
        ((ServiceViewHolder) holder).bindData(context, data);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds a row's views and its running quantity; the click listeners it installs read and
     * change that quantity and the activity's shared lists.
     */
    private class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView tvServiceName, tvServiceDesc, tvServiceCount, tvPrice;
        Button btnIncrease,btnDecrease;
        Context context;
        /**
         * The count starts at zero when the holder is created, and bindData does not reset it or
         * write it to tvServiceCount.
         */
        int quantity=0;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            tvServiceName = (TextView) itemView.findViewById(R.id.tv_service_name);
            tvServiceDesc = (TextView) itemView.findViewById(R.id.tv_service_description);
            tvServiceCount = (TextView) itemView.findViewById(R.id.tv_service_count);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_service_price);
            btnDecrease = (Button)itemView.findViewById(R.id.btn_decrease_service_count);
            btnIncrease =(Button)itemView.findViewById(R.id.btn_increase_service_count);
        }

        /**
         * Fills the texts, sets the plus button's enabled state from the activity flags and the
         * row state, and replaces both click listeners on every call.
         */
        public void bindData(Context context, PriceLists price) {
            this.context = context;
            tvServiceName.setText(price.getName());
            tvServiceDesc.setText(price.getShort_description());
            // Formats prices with the Indonesian currency locale.
            NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
            // Throws ClassCastException if the context is not a ServiceDetailActivity.
            disable = ((ServiceDetailActivity)this.context).disableMinPriceState;
            normal = ((ServiceDetailActivity)this.context).normalState;

            // With disable set, normal decides every row: both known states are enabled when
            // normal is true and disabled when it is false. A state other than "disable_min_price"
            // or "normal" leaves the button as it was.
            if(disable){
                if(normal){
                    if(price.getState().equals("disable_min_price")){
                        btnIncrease.setEnabled(true);
                    }else if (price.getState().equals("normal")){
                        btnIncrease.setEnabled(true);
                    }
                }else{
                    if(price.getState().equals("disable_min_price")){
                        btnIncrease.setEnabled(false);
                    }else if (price.getState().equals("normal")){
                        btnIncrease.setEnabled(false);
                    }
                }
                }else{
                    // With disable false and normal true, only "normal" rows can be increased.
                    // With both flags false, both row states are enabled.
                    if(normal){
                        if(price.getState().equals("disable_min_price")){
                            btnIncrease.setEnabled(false);
                        }else if (price.getState().equals("normal")){
                            btnIncrease.setEnabled(true);
                        }
                    }else{
                        if(price.getState().equals("disable_min_price")){
                            btnIncrease.setEnabled(true);

                        }else if (price.getState().equals("normal")){
                            btnIncrease.setEnabled(true);
                        }
                    }
                }
                // The price string must be a decimal integer; for example "15000" becomes 15000
                // and is widened to double before formatting, and anything non-numeric throws
                // NumberFormatException.
                tvPrice.setText(formatRupiah.format((double) Integer.parseInt(price.getPrice())));
                // Increase path: bump the count, tell the activity, record the service in the list
                // for this state and record the attribute by id.
                btnIncrease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count has no upper bound here; limiting increases relies on the
                        // enabled state set during bind.
                        quantity++;
                        ((ServiceDetailActivity) context).updateItemCount(true);
                        btnDecrease.setEnabled(true);
                        ServiceList existingServices;
                        // The third argument to updateAmount identifies the list: 1 for
                        // "disable_min_price", 2 for "normal", and 3 for any other state.
                        if (price.getState().equals("disable_min_price")) {
                        // Entries are matched by name, so two rows with the same name share one
                        // entry and the later click writes its own quantity over it.
                        existingServices = findService(price.getName(),((ServiceDetailActivity) context).disableServiceList);
                        if (existingServices != null) {
                            // If the service already exists, update its quantity
                            existingServices.setQuantity(quantity);
                        } else {
                            // If the service doesn't exist, add it to the service list
                            ServiceList newService = new ServiceList();
                            newService.setQuantity(quantity);
                            newService.setName(price.getName()); // Set the service name
                            // A new entry takes the current count, which is 1 on the first click
                            // of a fresh holder.
                            newService.setPrice(Integer.parseInt(price.getPrice()));
                            ((ServiceDetailActivity) context).disableServiceList.add(newService);
                        }
                            ((ServiceDetailActivity) context).updateAmount(true, Integer.parseInt(price.getPrice()), 1);
                            ((ServiceDetailActivity) context).notifyAdapter();
                    } else if (price.getState().equals("normal")){
                            // Same upsert as above, but into normalServiceList with amount code 2.
                            existingServices = findService(price.getName(),((ServiceDetailActivity) context).normalServiceList);
                            if (existingServices != null) {
                                // If the service already exists, update its quantity
                                existingServices.setQuantity(quantity);
                            } else {
                                // If the service doesn't exist, add it to the service list
                                ServiceList newService = new ServiceList();
                                newService.setQuantity(quantity);
                                newService.setName(price.getName()); // Set the service name
                                newService.setPrice(Integer.parseInt(price.getPrice()));
                                ((ServiceDetailActivity) context).normalServiceList.add(newService);
                            }
                            ((ServiceDetailActivity) context).updateAmount(true, Integer.parseInt(price.getPrice()), 2);
                            ((ServiceDetailActivity) context).notifyAdapter();
                    }else {
                            // Any state that is neither known value falls through to
                            // excludeServiceList with code 3; this branch does not call
                            // notifyAdapter itself, but the call after the attribute update still
                            // runs.
                            existingServices = findService(price.getName(),((ServiceDetailActivity) context).excludeServiceList);
                            if (existingServices != null) {
                                // If the service already exists, update its quantity
                                existingServices.setQuantity(quantity);
                            } else {
                                // If the service doesn't exist, add it to the service list
                                ServiceList newService = new ServiceList();
                                newService.setQuantity(quantity);
                                newService.setName(price.getName()); // Set the service name
                                newService.setPrice(Integer.parseInt(price.getPrice()));
                                ((ServiceDetailActivity) context).excludeServiceList.add(newService);
                            }
                            ((ServiceDetailActivity) context).updateAmount(true, Integer.parseInt(price.getPrice()), 3);
                        }
                        // Unlike the service lists, attributes are keyed by the numeric price-list
                        // id, so each row has its own entry.
                        ServicesAttributes existingAttribute = findAttribute(price.getId(),((ServiceDetailActivity) context).attributesList);
                        if (existingAttribute != null) {
                            existingAttribute.setQuantity(quantity);
                        } else {
                            ServicesAttributes newAttribute = new ServicesAttributes();
                            newAttribute.setQuantity(quantity);
                            newAttribute.setPrice_list_id(price.getId());
                            ((ServiceDetailActivity) context).attributesList.add(newAttribute);
                        }

                        // The visible count is only updated after the activity lists have been
                        // changed.
                        tvServiceCount.setText(String.valueOf(quantity));
                        ((ServiceDetailActivity)context).notifyAdapter();
                    }


                });
                // Decrease path: it mirrors the increase path and drops entries once the count
                // reaches zero.
                btnDecrease.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the count is already zero nothing is sent to the activity; the else
                        // branch just keeps the count at zero.
                        if(quantity > 0){
                            quantity--;
                            ((ServiceDetailActivity) context).updateItemCount(false);
                            // For "disable_min_price" rows the entry keeps the reduced count and
                            // is removed, with the button disabled, once the count reaches zero.
                            if (price.getState().equals("disable_min_price")){
                                // Walks the list by index so the matching entry can be removed in
                                // place.
                                for (int i=0 ;i<((ServiceDetailActivity) context).disableServiceList.size();i++){
                                    if(((ServiceDetailActivity) context).disableServiceList.get(i).getName().equals(price.getName())){
                                        if(quantity==0){
                                            ((ServiceDetailActivity) context).disableServiceList.remove(i);
                                            Log.d("service list size",String.valueOf(((ServiceDetailActivity)context).disableServiceList.size()));
                                        }else{
                                            ((ServiceDetailActivity) context).disableServiceList.get(i).setQuantity(quantity);
                                        }
                                    }
                                }
                                ((ServiceDetailActivity) context).updateAmount(false, Integer.parseInt(price.getPrice()), 1);
                                ((ServiceDetailActivity)context).notifyAdapter();
                                // Turning the minus button off at zero stops further decrements
                                // until the next increase turns it back on.
                                if(quantity==0){
                                    btnDecrease.setEnabled(false);
                                }
                            }
                            else if (price.getState().equals("normal")){
                                // For "normal" rows the quantity is written first, and the entry
                                // is removed in a second pass only when the count has reached
                                // zero.
                                for (int i=0 ;i<((ServiceDetailActivity) context).normalServiceList.size();i++){
                                    if(((ServiceDetailActivity) context).normalServiceList.get(i).getName().equals(price.getName())){
                                        ((ServiceDetailActivity) context).normalServiceList.get(i).setQuantity(quantity);
                                    }
                                }
                                // At zero the button is disabled and each entry whose name matches
                                // this row is removed from normalServiceList.
                                if(quantity==0){
                                    btnDecrease.setEnabled(false);
                                    for (int i=0 ;i<((ServiceDetailActivity) context).normalServiceList.size();i++){
                                        if(((ServiceDetailActivity) context).normalServiceList.get(i).getName().equals(price.getName())){
                                            ((ServiceDetailActivity) context).normalServiceList.remove(i);
                                            Log.d("service list size",String.valueOf(((ServiceDetailActivity)context).normalServiceList.size()));
                                        }
                                    }
                                }
                                ((ServiceDetailActivity) context).updateAmount(false, Integer.parseInt(price.getPrice()), 2);
                                ((ServiceDetailActivity)context).notifyAdapter();
                            }else {
                                // Same two-pass update and removal as the normal branch, against
                                // excludeServiceList with amount code 3.
                                for (int i=0 ;i<((ServiceDetailActivity) context).excludeServiceList.size();i++){
                                    if(((ServiceDetailActivity) context).excludeServiceList.get(i).getName().equals(price.getName())){
                                        ((ServiceDetailActivity) context).excludeServiceList.get(i).setQuantity(quantity);
                                    }
                                }
                                if(quantity==0){
                                    btnDecrease.setEnabled(false);
                                    for (int i=0 ;i<((ServiceDetailActivity) context).excludeServiceList.size();i++){
                                        if(((ServiceDetailActivity) context).excludeServiceList.get(i).getName().equals(price.getName())){
                                            ((ServiceDetailActivity) context).excludeServiceList.remove(i);
                                            Log.d("service list size",String.valueOf(((ServiceDetailActivity)context).excludeServiceList.size()));
                                        }
                                    }
                                }
                                ((ServiceDetailActivity) context).updateAmount(false, Integer.parseInt(price.getPrice()), 3);
                            }

                            // Attributes are matched by id; an entry is removed at zero and
                            // otherwise takes the new count.
                            for (int i=0 ;i<((ServiceDetailActivity) context).attributesList.size();i++){
                                if(((ServiceDetailActivity) context).attributesList.get(i).getPrice_list_id() == price.getId()){
                                    if(quantity == 0){
                                        ((ServiceDetailActivity)context).attributesList.remove(i);
                                    }else{ ((ServiceDetailActivity) context).attributesList.get(i).setQuantity(quantity);
                                    }
                                }
                            }

                            tvServiceCount.setText(String.valueOf(quantity));
                            ((ServiceDetailActivity)context).notifyAdapter();
                        }else{
                            // Only reached when quantity is zero.
                            quantity = 0;
                        }
                    }
                });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so recycled holders are never
        // bound to a different position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change if items are inserted or removed before a row.
        return position;
    }



    /**
     * Linear scan returning the first entry whose name equals the given one, or null when none
     * matches or the list is empty.
     */
    private ServiceList findService(String serviceName,List<ServiceList> services) {
        for (ServiceList service : services) {
            if (service.getName().equals(serviceName)) {
                return service;
            }
        }
        return null;
    }
    /**
     * Linear scan by price-list id, returning the first match or null when none exists.
     */
    private ServicesAttributes findAttribute(int price_list_id,List<ServicesAttributes> servicesAttributes) {
        for (ServicesAttributes attribute : servicesAttributes) {
            if (attribute.getPrice_list_id() == price_list_id) {
                return attribute;
            }
        }
        return null;
    }
}
