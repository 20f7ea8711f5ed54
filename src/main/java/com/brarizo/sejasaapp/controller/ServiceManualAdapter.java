/*
 * Shows manually entered services as editable rows, each with a name, a price and a count, and
 * keeps the host screen's lists and totals in step with them. Each row's holder writes the typed
 * name and price straight into its bound item. Its increase, decrease and delete buttons change a
 * per-holder count and copy it, matched by name, into the activity's normalServiceList and
 * manualsAttributesList. They then ask the activity to update the amount, the item count and the
 * list. The context is cast to ServiceDetailActivity on every bind and click, so the adapter only
 * works inside that activity.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.ServiceList;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServiceManualsAttributes;
import com.brarizo.sejasaapp.view.activity.ServiceDetailActivity;

import java.util.List;

/**
 * Keeps the list it is given as is, so addItem and deleteItem change the caller's own list object.
 */
public class ServiceManualAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Handed to each holder at bind time and cast there to ServiceDetailActivity.
     */
    Context context;

    List<ServiceManualsAttributes> serviceList;

    /**
     * Shared by all rows and overwritten on every bind from the activity's disableMinPriceState
     * and normalState; only used to enable or disable the increase button.
     */
    private boolean disable, normal;

    /**
     * Stable IDs are switched on here, before any observer is registered, since RecyclerView
     * rejects the change once the adapter has observers; getItemId supplies the position as the
     * ID.
     */
    public ServiceManualAdapter(Context context, List<ServiceManualsAttributes> serviceList) {
        this.context = context;
        this.serviceList = serviceList;
        setHasStableIds(true);
    }

    /**
     * The item is always appended at the end, while position only feeds the insert notification,
     * so position should be the list size before the add.
     */
    public void addItem(ServiceManualsAttributes item, int position) {
        serviceList.add(item);
        notifyItemInserted(position);
    }

    /**
     * Removes by index, so every later item moves down by one position.
     */
    public void deleteItem(int position) {
        serviceList.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_additional, parent, false);
        return new ServiceManualViewHolder(view);

    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ServiceManualViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        ServiceManualsAttributes data = serviceList.get(position);
        ServiceManualViewHolder viewHolder = (ServiceManualViewHolder) holder;
        viewHolder.bindData(context, data, position);
    }

    /**
     * A null list counts as empty, so RecyclerView shows no rows instead of failing.
     */
    @Override
    public int getItemCount() {
        if (serviceList == null) {
            return 0;
        } else {
            return serviceList.size();
        }
    }

    /**
     * Linear scan returning the first entry whose name equals param exactly, so case and spaces
     * count; returns null when nothing matches or the list is empty.
     */
    public ServiceList findService(String param, List<ServiceList> listServices) {
        for (ServiceList service : listServices) {
            if (service.getName().equals(param)) {
                return service;
            }
        }
        return null;
    }

    /**
     * Same exact-name scan as findService, over the manual entries.
     */
    public ServiceManualsAttributes findManual(String param, List<ServiceManualsAttributes> listServices) {
        for (ServiceManualsAttributes service : listServices) {
            if (service.getName().equals(param)) {
                return service;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, and the view pool keeps holders apart by type, so a
     * pooled holder from one position is not handed to another.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class ServiceManualViewHolder extends RecyclerView.ViewHolder {

        /**
         * The item from the latest bind; the text watchers write into it.
         */
        ServiceManualsAttributes data;

        /**
         * The holder's count of its item, taken from the item at each bind.
         */
        int position, quantity = 0;

        EditText etName, etPrice;

        Button btnIncrease, btnDecrease;

        FrameLayout btnDelete;

        TextView tvQuantity;

        Context context;

        /**
         * Kept so the next bind can detach them before attaching new ones.
         */
        TextWatcher nameWatcher, priceWatcher;

        public ServiceManualViewHolder(View itemView) {
            super(itemView);
            etName = itemView.findViewById(R.id.add_et_service_name);
            etPrice = itemView.findViewById(R.id.add_et_service_price);
            btnIncrease = itemView.findViewById(R.id.add_btn_increase_count);
            btnDecrease = itemView.findViewById(R.id.add_btn_decrease_count);
            btnDelete = itemView.findViewById(R.id.add_btn_delete_service);
            tvQuantity = itemView.findViewById(R.id.add_tv_service_count);

        }

        public void bindData(final Context ctx, final ServiceManualsAttributes item, int position) {
            this.context = ctx;
            this.position = position;
            this.data = item;

            // Detaching the previous watcher first stops a rebound row from also writing its text
            // into the item it showed before.
            etName.removeTextChangedListener(nameWatcher);
            nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Reads the whole field rather than the changed slice, so the item's name
                    // matches the field after every edit.
                    data.setName(etName.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            etName.addTextChangedListener(nameWatcher);
            etPrice.removeTextChangedListener(priceWatcher);
            priceWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Empty text stores 0; otherwise the text is parsed as an int, so "15000"
                    // stores 15000.
                    if (StringFormatter.isNullOrEmpty(etPrice.getText().toString())) {
                        data.setPrice(0);
                    } else {
                        data.setPrice(Integer.parseInt(etPrice.getText().toString()));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            etPrice.addTextChangedListener(priceWatcher);

            if (serviceList.size() == 0) {
                etName.setText("");
                etPrice.setText("");
                tvQuantity.setText(String.valueOf(0));
            }
            // The fields and count show the bound item, so a row that takes another item after a
            // delete shows that item. A price of 0 shows as empty.
            etName.setText(data.getName());
            // The watchers are already attached, so these setText calls run them; a price of 0
            // shows as "" and the watcher writes 0 back, leaving the item unchanged.
            etPrice.setText(data.getPrice() == 0 ? "" : String.valueOf(data.getPrice()));
            quantity = data.getQuantity();
            tvQuantity.setText(String.valueOf(quantity));

            // Needs the context to be a ServiceDetailActivity; any other context throws
            // ClassCastException here.
            disable = ((ServiceDetailActivity) this.context).disableMinPriceState;
            normal = ((ServiceDetailActivity) this.context).normalState;

            // Increase is disabled only when disable is true and normal is false; the other three
            // combinations enable it.
            if (disable) {
                if (normal) {
                    btnIncrease.setEnabled(true);
                } else {
                    btnIncrease.setEnabled(false);
                }
            } else {
                if (normal) {
                    btnIncrease.setEnabled(true);
                } else {
                    btnIncrease.setEnabled(true);
                }
            }

            // Without both a name and a price the click only shows a long toast asking for them,
            // and neither the count nor the lists change.
            btnIncrease.setOnClickListener(view -> {
                if (StringFormatter.isNullOrEmpty(etName.getText().toString())
                        || StringFormatter.isNullOrEmpty(etPrice.getText().toString())) {

                    Toast.makeText(this.context, "Harap isi nama service dan harga dengan benar",
                            Toast.LENGTH_LONG).show();

                } else {
                    // For example, a row at 1 goes to 2; matching entries in both lists get 2, and
                    // the amount grows by one unit price.
                    quantity++;

                    ((ServiceDetailActivity) this.context).updateItemCount(true);

                    // Entries are matched by the current field text, so renaming a row after
                    // counting it makes the next click add a new entry under the new name instead
                    // of updating the old one.
                    ServiceList service = findService(etName.getText().toString(), ((ServiceDetailActivity) this.context).normalServiceList);
                    if (service != null) {
                        service.setQuantity(quantity);
                    } else {
                        // No entry with this name yet, so one is added carrying the current count,
                        // name and price.
                        ServiceList newItem = new ServiceList();
                        newItem.setQuantity(quantity);
                        newItem.setName(etName.getText().toString());
                        newItem.setPrice(Integer.parseInt(etPrice.getText().toString()));
                        ((ServiceDetailActivity) this.context).normalServiceList.add(newItem);
                    }

                    // Mirrors the normalServiceList update for the manual entries list.
                    ServiceManualsAttributes service2 = findManual(etName.getText().toString(), ((ServiceDetailActivity) this.context).manualsAttributesList);
                    if (service2 != null) {
                        service2.setQuantity(quantity);
                    } else {
                        ServiceManualsAttributes newItem = new ServiceManualsAttributes();
                        newItem.setName(etName.getText().toString());
                        newItem.setQuantity(quantity);
                        newItem.setPrice(Integer.parseInt(etPrice.getText().toString()));
                        ((ServiceDetailActivity) this.context).manualsAttributesList.add(newItem);
                    }

                    // The label is set only after both lists hold the new count.
                    tvQuantity.setText(String.valueOf(quantity));

                    ((ServiceDetailActivity) this.context).updateAmount(true, Integer.parseInt(etPrice.getText().toString()),
                            2);

                    ((ServiceDetailActivity) this.context).notifyAdapter();


                    // Re-enables decrease, which a drop to 0 or a delete turns off.
                    btnDecrease.setEnabled(true);
                }
            });

            btnDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // At 0 the decrease does nothing: the amount and item count updates below run
                    // only after a unit was taken off.
                    if (quantity > 0) {
                        quantity--;
                        tvQuantity.setText(String.valueOf(quantity));

                        // Every entry with the row's name gets the lowered count, not just the
                        // first.
                        for (int i = 0; i < ((ServiceDetailActivity) context).normalServiceList.size(); i++) {
                            if (((ServiceDetailActivity) context).normalServiceList.get(i)
                                    .getName().equals(etName.getText().toString())) {
                                ((ServiceDetailActivity) context).normalServiceList.get(i).setQuantity(quantity);
                            }
                        }

                        // At 0 the row's entries leave normalServiceList and decrease is turned
                        // off until the next increase.
                        if (quantity == 0) {
                            btnDecrease.setEnabled(false);
                            for (int i = 0; i < ((ServiceDetailActivity) context).normalServiceList.size(); i++) {
                                if (((ServiceDetailActivity) context).normalServiceList.get(i)
                                        .getName().equals(etName.getText().toString())) {
                                    ((ServiceDetailActivity) context).normalServiceList.remove(i);
                                }
                            }
                        }


                        // Same count update and removal at 0 for the manual entries list.
                        for (int i = 0; i < ((ServiceDetailActivity) context).manualsAttributesList.size(); i++) {
                            if (((ServiceDetailActivity) context).manualsAttributesList.get(i)
                                    .getName().equals(etName.getText().toString())) {
                                ((ServiceDetailActivity) context).manualsAttributesList.get(i).setQuantity(quantity);
                            }
                        }

                        if (quantity == 0) {
                            for (int i = 0; i < ((ServiceDetailActivity) context).manualsAttributesList.size(); i++) {
                                if (((ServiceDetailActivity) context).manualsAttributesList.get(i)
                                        .getName().equals(etName.getText().toString())) {
                                    ((ServiceDetailActivity) context).manualsAttributesList.remove(i);
                                }
                            }
                        }
                    } else {
                        quantity = 0;
                        return;
                    }

                    // An empty price field sends 0 instead of parsing empty text, which
                    // Integer.parseInt rejects with NumberFormatException.
                    if (etPrice.getText().toString().isEmpty()) {
                        ((ServiceDetailActivity) context).updateAmount(false, Integer.parseInt("0"),
                                2);
                    } else {
                        ((ServiceDetailActivity) context).updateAmount(false, Integer.parseInt(etPrice.getText().toString()),
                                2);
                    }

                    ((ServiceDetailActivity) context).updateItemCount(false);

                    ((ServiceDetailActivity) context).notifyAdapter();

                }
            });

            // Delete takes the row's entries out of normalServiceList by name, subtracts the row's
            // full value from the amount, and removes the row's item from this adapter's list.
            btnDelete.setOnClickListener(view -> {
                for (int i = 0; i < ((ServiceDetailActivity) context).normalServiceList.size(); i++) {
                    if (((ServiceDetailActivity) context).normalServiceList.get(i)
                            .getName().equals(etName.getText().toString())) {
                        ((ServiceDetailActivity) context).normalServiceList.remove(i);
                    }
                }

                // The row's value is price times count, e.g. a price of 5000 with a count of 3
                // takes 15000 off the amount.
                int price = 0;

                if (StringFormatter.isNullOrEmpty(etPrice.getText().toString())) {
                    price = 0;
                } else {
                    price = Integer.parseInt(etPrice.getText().toString());
                }

                ((ServiceDetailActivity) context).updateAmount(false, price * quantity,
                        2);
                ((ServiceDetailActivity) context).deleteItemCount(Integer.parseInt(tvQuantity.getText().toString()));

                // The count is reset only after deleteItemCount has read it from tvQuantity, so
                // the activity still gets the old count.
                quantity = 0;
                tvQuantity.setText(String.valueOf(0));
                btnDecrease.setEnabled(false);

                // Uses the position from the latest bind. The fields are cleared after the
                // removal, so the watchers write the empty name and the 0 price into the removed
                // item, which data still points to.
                deleteItem(this.position);
                etName.setText("");
                etPrice.setText("");
                tvQuantity.setText(String.valueOf(0));

                // Logs the size of the manual entries list after the delete.
                Log.d("manual list size",String.valueOf( ((ServiceDetailActivity) context).manualsAttributesList.size()));

                ((ServiceDetailActivity) context).notifyAdapter();
            });
        }
    }
}
