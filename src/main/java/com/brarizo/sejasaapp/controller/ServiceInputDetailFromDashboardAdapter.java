/*
 * Shows a list of priced services as rows with a name, a description, a price formatted as
 * Indonesian currency, and increase and decrease buttons that set a quantity. The context must be
 * a ServiceDetailFromAdapterActivity, because every row casts it to reach that activity's shared
 * state. On each bind the row reads the activity's disableMinPriceState and normalState flags to
 * decide whether increasing is allowed. Each click edits the activity's per-state service lists
 * and attributesList, then calls its updateItemCount, updateAmount and notifyAdapter methods so
 * the activity can recompute totals and refresh. RecyclerView drives the order: onCreateViewHolder
 * inflates a row, then onBindViewHolder hands the item to bindData, which fills the text and
 * attaches the click listeners.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.PriceLists;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.ServiceList;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServicesAttributes;
import com.brarizo.sejasaapp.view.activity.ServiceDetailFromAdapterActivity;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ServiceInputDetailFromDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Both flags are overwritten from the activity on every bindData call; a later bind therefore
     * replaces the values an earlier one read.
     */
    private boolean disable, normal;

    public ServiceInputDetailFromDashboardAdapter(Context context, List<PriceLists> list) {
        this.context = context;
        this.list = list;
        // Because getItemId returns the position, each item's stable id is simply its index in the
        // list.
        setHasStableIds(true);
    }

    List<PriceLists> list;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.adapter_item_service_detail, parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so RecyclerView never asks this method to bind
        // from a null list.
        PriceLists serviceItem = list.get(position);
        ServiceViewHolder serviceHolder = (ServiceViewHolder) holder;
        serviceHolder.bindData(context, serviceItem);
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * This is an inner, non-static class, so its code can write the adapter's disable and normal
     * fields and call findService and findAttribute directly.
     */
    private class ServiceViewHolder extends RecyclerView.ViewHolder {
        TextView tvServiceName;
        TextView tvServiceDesc;
        TextView tvServiceCount;
        TextView tvPrice;
        Button btnDecrease;
        Button btnIncrease;
        Context context;

        /**
         * Quantity chosen for this row; it lives only on the holder and starts at 0 when the
         * holder is created, and bindData does not change it.
         */
        int count = 0;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            tvServiceName = itemView.findViewById(R.id.tv_service_name);
            tvServiceDesc = itemView.findViewById(R.id.tv_service_description);
            tvServiceCount = itemView.findViewById(R.id.tv_service_count);
            tvPrice = itemView.findViewById(R.id.tv_service_price);
            btnDecrease = itemView.findViewById(R.id.btn_decrease_service_count);
            btnIncrease = itemView.findViewById(R.id.btn_increase_service_count);
        }

        public void bindData(Context context, PriceLists price) {
            this.context = context;
            tvServiceName.setText(price.getName());
            tvServiceDesc.setText(price.getShort_description());
            // Using the "in"/"ID" locale makes the currency instance format amounts in the
            // Indonesian style with the rupiah symbol.
            NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));
            disable = ((ServiceDetailFromAdapterActivity) context).disableMinPriceState;
            normal = ((ServiceDetailFromAdapterActivity) context).normalState;
            // The two activity flags choose whether increase is enabled for the item's state. With
            // both true, it is enabled for "disable_min_price" and "normal". With disable true and
            // normal false, it is disabled for both. With only normal true, it is disabled for
            // "disable_min_price" and enabled for "normal". With both false, it is enabled for
            // both. Any other state leaves the button as it was, and a null state throws
            // NullPointerException at equals.
            if (disable) {
                if (normal) {
                    if (price.getState().equals("disable_min_price")) {
                        btnIncrease.setEnabled(true);
                    } else if (price.getState().equals("normal")) {
                        btnIncrease.setEnabled(true);
                    }
                } else {
                    if (price.getState().equals("disable_min_price")) {
                        btnIncrease.setEnabled(false);
                    } else if (price.getState().equals("normal")) {
                        btnIncrease.setEnabled(false);
                    }
                }
            } else {
                if (normal) {
                    if (price.getState().equals("disable_min_price")) {
                        btnIncrease.setEnabled(false);
                    } else if (price.getState().equals("normal")) {
                        btnIncrease.setEnabled(true);
                    }
                } else {
                    if (price.getState().equals("disable_min_price")) {
                        btnIncrease.setEnabled(true);
                    } else if (price.getState().equals("normal")) {
                        btnIncrease.setEnabled(true);
                    }
                }
            }
            // The price arrives as a String and is parsed to int before formatting; for example,
            // "15000" is shown as a rupiah amount of 15,000. Text that is not an integer throws
            // NumberFormatException during the bind.
            tvPrice.setText(format.format((double) Integer.parseInt(price.getPrice())));
            // updateAmount list codes: 1 = disable_min_price, 2 = normal, 3 = excluded
            btnIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Raising the count first lets the service entry below be created or updated
                    // with the new quantity in a single step; decrease is enabled because there is
                    // now at least one unit to remove.
                    count++;
                    ((ServiceDetailFromAdapterActivity) context).updateItemCount(true);
                    btnDecrease.setEnabled(true);

                    // The state picks the target list: "disable_min_price" goes to
                    // disableServiceList, "normal" goes to normalServiceList, and any other state
                    // goes to excludeServiceList. Within that list the service is matched by name,
                    // its quantity is updated if it exists, and otherwise it is appended with its
                    // name, quantity and parsed price.
                    if (price.getState().equals("disable_min_price")) {
                        ServiceList result = findService(price.getName(), ((ServiceDetailFromAdapterActivity) context).disableServiceList);
                        if (result != null) {
                            result.setQuantity(count);
                        } else {
                            ServiceList resultAdd = new ServiceList();
                            resultAdd.setQuantity(count);
                            resultAdd.setName(price.getName());
                            resultAdd.setPrice(Integer.parseInt(price.getPrice()));
                            ((ServiceDetailFromAdapterActivity)context).disableServiceList.add(resultAdd);
                        }
                        ((ServiceDetailFromAdapterActivity)context).updateAmount(true, Integer.parseInt(price.getPrice()), 1);
                        ((ServiceDetailFromAdapterActivity)context).notifyAdapter();
                    } else if (price.getState().equals("normal")) {
                        ServiceList result = findService(price.getName(), ((ServiceDetailFromAdapterActivity) context).normalServiceList);
                        if (result != null) {
                            result.setQuantity(count);
                        } else {
                            ServiceList resultAdd = new ServiceList();
                            resultAdd.setQuantity(count);
                            resultAdd.setName(price.getName());
                            resultAdd.setPrice(Integer.parseInt(price.getPrice()));
                            ((ServiceDetailFromAdapterActivity)context).normalServiceList.add(resultAdd);
                        }
                        ((ServiceDetailFromAdapterActivity)context).updateAmount(true, Integer.parseInt(price.getPrice()), 2);
                        ((ServiceDetailFromAdapterActivity)context).notifyAdapter();
                    }
                    else{
                        ServiceList result = findService(price.getName(), ((ServiceDetailFromAdapterActivity) context).excludeServiceList);
                        if (result != null) {
                            result.setQuantity(count);
                        } else {
                            ServiceList resultAdd = new ServiceList();
                            resultAdd.setQuantity(count);
                            resultAdd.setName(price.getName());
                            resultAdd.setPrice(Integer.parseInt(price.getPrice()));
                            ((ServiceDetailFromAdapterActivity)context).excludeServiceList.add(resultAdd);
                        }
                        ((ServiceDetailFromAdapterActivity)context).updateAmount(true, Integer.parseInt(price.getPrice()), 3);

                    }
                    // attributesList is keyed by the price list id rather than by name; it gets
                    // the same update-or-append treatment, so each id has one entry holding the
                    // current count.
                    ServicesAttributes mAttr = findAttribute(price.getId(), ((ServiceDetailFromAdapterActivity) context).attributesList);
                    if (mAttr != null) {
                        mAttr.setQuantity(count);
                    }else{
                        ServicesAttributes resultAdd = new ServicesAttributes();
                        resultAdd.setQuantity(count);
                        resultAdd.setPrice_list_id(price.getId());
                    ((ServiceDetailFromAdapterActivity) context).attributesList.add(resultAdd);
                    }
                    // The label is refreshed only after all activity lists are updated, so it
                    // always shows the count just stored, for example "3" after three taps.
                    tvServiceCount.setText(String.valueOf(count));
                    ((ServiceDetailFromAdapterActivity) context).notifyAdapter();
                }
            });

            btnDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decreasing does nothing below zero, so the count and the activity totals can
                    // never go negative.
                    if (count > 0) {
                        count--;
                        ((ServiceDetailFromAdapterActivity) context).updateItemCount(false);
                        // For "disable_min_price", every entry with this name is removed from
                        // disableServiceList on any decrease, whatever count remains, and the
                        // decrease button is then disabled.
                        if (price.getState().equals("disable_min_price")) {
                            for (int i = 0; i < ((ServiceDetailFromAdapterActivity) context).disableServiceList.size(); i++) {
                                if (((ServiceDetailFromAdapterActivity) context).disableServiceList.get(i).getName().equals(price.getName())) {
                                    ((ServiceDetailFromAdapterActivity) context).disableServiceList.remove(i);
                                    Log.d("service list size", String.valueOf(((ServiceDetailFromAdapterActivity) context).disableServiceList.size()));
                                }
                            }
                            ((ServiceDetailFromAdapterActivity)context).updateAmount(false, Integer.parseInt(price.getPrice()), 1);
                            ((ServiceDetailFromAdapterActivity)context).notifyAdapter();
                            btnDecrease.setEnabled(false);
                        } else if (price.getState().equals("normal")) {
                            // For "normal", the matching entries first take the new count; only
                            // when the count reaches 0 is the entry removed and decrease disabled.
                            // For example, going from 2 to 1 keeps the entry with quantity 1, and
                            // going from 1 to 0 removes it.
                            for (int i = 0; i < ((ServiceDetailFromAdapterActivity) context).normalServiceList.size(); i++) {
                                if (((ServiceDetailFromAdapterActivity) context).normalServiceList.get(i).getName().equals(price.getName()))
                                    ((ServiceDetailFromAdapterActivity) context).normalServiceList.get(i).setQuantity(count);
                            }
                            if (count == 0) {
                                btnDecrease.setEnabled(false);
                                for (int i = 0; i < ((ServiceDetailFromAdapterActivity) context).normalServiceList.size(); i++) {
                                    if (((ServiceDetailFromAdapterActivity) context).normalServiceList.get(i).getName().equals(price.getName())) {
                                        ((ServiceDetailFromAdapterActivity) context).normalServiceList.remove(i);
                                        Log.d("service list size", String.valueOf(((ServiceDetailFromAdapterActivity) context).normalServiceList.size()));
                                    }
                                }
                            }
                            ((ServiceDetailFromAdapterActivity)context).updateAmount(false, Integer.parseInt(price.getPrice()), 2);
                            ((ServiceDetailFromAdapterActivity)context).notifyAdapter();
                        }else{
                            // The excluded branch follows the same update-then-remove-at-zero rule
                            // as "normal", but against excludeServiceList and with amount code 3.
                            for (int i = 0; i < ((ServiceDetailFromAdapterActivity) context).excludeServiceList.size(); i++) {
                                if (((ServiceDetailFromAdapterActivity) context).excludeServiceList.get(i).getName().equals(price.getName()))
                                    ((ServiceDetailFromAdapterActivity) context).excludeServiceList.get(i).setQuantity(count);
                            }
                            if (count == 0) {
                                btnDecrease.setEnabled(false);
                                for (int i = 0; i < ((ServiceDetailFromAdapterActivity) context).excludeServiceList.size(); i++) {
                                    if (((ServiceDetailFromAdapterActivity) context).excludeServiceList.get(i).getName().equals(price.getName())) {
                                        ((ServiceDetailFromAdapterActivity) context).excludeServiceList.remove(i);
                                        Log.d("service list size", String.valueOf(((ServiceDetailFromAdapterActivity) context).excludeServiceList.size()));
                                    }
                                }
                            }
                            ((ServiceDetailFromAdapterActivity)context).updateAmount(false, Integer.parseInt(price.getPrice()), 3);

                        }

                        // Attributes are matched by price list id, removed when the count reaches
                        // 0 and otherwise updated, which keeps attributesList in step with the
                        // service lists above.
                        for (int i = 0; i < ((ServiceDetailFromAdapterActivity) context).attributesList.size(); i++) {
                            if (((ServiceDetailFromAdapterActivity) context).attributesList.get(i).getPrice_list_id() == price.getId()) {
                                if (count == 0) {
                                    ((ServiceDetailFromAdapterActivity) context).attributesList.remove(i);
                                } else {
                                    ((ServiceDetailFromAdapterActivity) context).attributesList.get(i).setQuantity(count);
                                }
                            }
                        }

                        tvServiceCount.setText(String.valueOf(count));
                        ((ServiceDetailFromAdapterActivity) context).notifyAdapter();
                    } else {
                        count = 0;
                    }
                }
            });
        }
    }

    /**
     * Scans the list linearly and returns the first entry whose name equals the given name, or
     * null if there is none; an entry with a null name throws NullPointerException.
     */
    private ServiceList findService(String name, List<ServiceList> list) {
        for (ServiceList serviceList : list) {
            if (serviceList.getName().equals(name)) {
                return serviceList;
            }
        }
        return null;
    }

    /**
     * Scans linearly for the first attribute whose int price list id equals the given id, compared
     * with ==, and returns null when none matches.
     */
    private ServicesAttributes findAttribute(int id, List<ServicesAttributes> servicesAttributes) {
        for (ServicesAttributes attributes : servicesAttributes) {
            if (attributes.getPrice_list_id() == id) {
                return attributes;
            }
        }
        return null;
    }

    /**
     * Returning the position makes the ids stable only as long as items are not inserted, removed
     * or reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
