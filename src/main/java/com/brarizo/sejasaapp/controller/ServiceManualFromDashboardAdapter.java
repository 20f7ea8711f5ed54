/*
 * Runs a RecyclerView of editable rows, each holding a manually entered service with a name, a
 * price and a quantity that has increase, decrease and delete buttons. Each row's text watchers
 * write edits straight into the bound ServiceManualsAttributes item. The buttons keep two lists
 * owned by the hosting ServiceDetailFromAdapterActivity in step, normalServiceList and
 * manualsAttributesList, matching entries by the name text. They then report amount and item count
 * changes to that activity and call its notifyAdapter. The context given to the constructor must
 * be that activity, because every bind and click casts it.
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

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.ServiceList;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServiceManualsAttributes;
import com.brarizo.sejasaapp.view.activity.ServiceDetailFromAdapterActivity;

import java.util.List;

public class ServiceManualFromDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<ServiceManualsAttributes> serviceList;
    /**
     * Copied from the activity on each bind; together they decide whether the increase button is
     * enabled.
     */
    private boolean disable, normal;

    /**
     * The item is always appended at the end of the list; index is used only for the insert
     * notification.
     */
    public void addItem(ServiceManualsAttributes serviceList, int index) {
        this.serviceList.add(serviceList);
        notifyItemInserted(index);
    }

    /**
     * index must be a valid position, or List.remove throws IndexOutOfBoundsException before any
     * notification is sent.
     */
    public void deleteItem(int index) {
        serviceList.remove(index);
        notifyItemRemoved(index);
    }

    public ServiceManualFromDashboardAdapter(Context context, List<ServiceManualsAttributes> serviceLists) {
        this.context = context;
        this.serviceList = serviceLists;
        // With stable ids on, getItemId supplies the id, which is the position itself.
        this.setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_additional, parent, false);
        return new ServiceManualViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceManualsAttributes data = serviceList.get(position);
        // The cast holds because onCreateViewHolder only ever creates ServiceManualViewHolder.
        ServiceManualViewHolder viewHolder = (ServiceManualViewHolder) holder;

        viewHolder.bindData(this.context, data, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return serviceList == null ? 0 : serviceList.size();
    }

    private class ServiceManualViewHolder extends RecyclerView.ViewHolder {
        EditText etName, etPrice;
        Button btnIncrease, btnDecrease;
        FrameLayout btnDelete;
        TextView tvQuantity;
        /**
         * data and position describe the current binding; quantity is the row's working count that
         * the buttons change. The watchers are kept so a rebind can remove them.
         */
        ServiceManualsAttributes data;
        int position;
        Context context;
        int quantity = 0;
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

        public void bindData(Context context, ServiceManualsAttributes data, int position) {
            this.context = context;
            this.position = position;
            this.data = data;
            // The previous watcher is removed first. Otherwise it would stay attached and keep
            // writing edits into the item this row showed before.
            etName.removeTextChangedListener(nameWatcher);
            nameWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Every keystroke copies the whole name text into the bound item.
                    ServiceManualViewHolder.this.data.setName(etName.getText().toString());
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
                    // An empty field stores 0; otherwise the text is parsed as an int, so "15000"
                    // stores 15000. Text that is not a plain integer makes Integer.parseInt throw
                    // NumberFormatException.
                    if (StringFormatter.isNullOrEmpty(etPrice.getText().toString())) {
                        ServiceManualViewHolder.this.data.setPrice(0);
                    } else {
                        ServiceManualViewHolder.this.data.setPrice(Integer.parseInt(etPrice.getText().toString()));
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            etPrice.addTextChangedListener(priceWatcher);

            // When the adapter list is empty, the fields and count are cleared before the bound
            // item's values are set.
            if (serviceList.size() == 0) {
                etName.setText("");
                etPrice.setText("");
                tvQuantity.setText(String.valueOf(0));
            }
            // The fields and count show the bound item, so a row that takes another item after a
            // delete shows that item. A price of 0 shows as empty.
            etName.setText(data.getName());
            etPrice.setText(data.getPrice() == 0 ? "" : String.valueOf(data.getPrice()));
            quantity = data.getQuantity();
            tvQuantity.setText(String.valueOf(quantity));

            disable = ((ServiceDetailFromAdapterActivity) this.context).disableMinPriceState;
            normal = ((ServiceDetailFromAdapterActivity) this.context).normalState;

            // Increase is disabled only when disable is true and normal is false; every other
            // combination enables it. For example, disable=true and normal=true enables it.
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

            btnIncrease.setOnClickListener(view -> {
                // Both name and price must be filled. If not, a toast asks for them and neither
                // the count nor the lists change.
                if (StringFormatter.isNullOrEmpty(etName.getText().toString()) || StringFormatter.isNullOrEmpty(etPrice.getText().toString())) {
                    Toast.makeText(this.context, "Harap isi nama service dan harga dengan benar", Toast.LENGTH_LONG).show();
                } else {
                    // One step up in quantity means one more item in the activity's count.
                    quantity++;
                    ((ServiceDetailFromAdapterActivity) this.context).updateItemCount(true);
                    // The entry is looked up by the current name text. If it is found, only its
                    // quantity is set. Otherwise a new entry with this name, price and quantity is
                    // added to normalServiceList.
                    ServiceList serviceListSearch = findService(etName.getText().toString(), ((ServiceDetailFromAdapterActivity) this.context).normalServiceList);

                    if (serviceListSearch != null) {
                        serviceListSearch.setQuantity(quantity);
                    } else {
                        ServiceList serviceList = new ServiceList();
                        serviceList.setQuantity(quantity);
                        serviceList.setName(etName.getText().toString());
                        serviceList.setPrice(Integer.parseInt(etPrice.getText().toString()));
                        ((ServiceDetailFromAdapterActivity) this.context).normalServiceList.add(serviceList);
                    }
                    // manualsAttributesList is updated the same way, so both lists carry the same
                    // quantity for this name.
                    ServiceManualsAttributes manualSearch = findManual(etName.getText().toString(), ((ServiceDetailFromAdapterActivity) this.context).manualsAttributesList);

                    if (manualSearch != null) {
                        manualSearch.setQuantity(quantity);
                    } else {
                        ServiceManualsAttributes manuals = new ServiceManualsAttributes();
                        manuals.setName(etName.getText().toString());
                        manuals.setQuantity(quantity);
                        manuals.setPrice(Integer.parseInt(etPrice.getText().toString()));
                        ((ServiceDetailFromAdapterActivity) this.context).manualsAttributesList.add(manuals);
                    }

                    // The amount update gets the price of one unit with true, matching the single
                    // step in quantity.
                    tvQuantity.setText(String.valueOf(quantity));
                    ((ServiceDetailFromAdapterActivity) this.context).updateAmount(true, Integer.parseInt(etPrice.getText().toString()), 2);
                    ((ServiceDetailFromAdapterActivity) this.context).notifyAdapter();

                    // Quantity is now at least 1, so decrease can act again.
                    btnDecrease.setEnabled(true);
                }
            });

            btnDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The lists, the amount and the item count change only while quantity is
                    // above zero.
                    if (quantity > 0) {
                        // Each entry in either list whose name equals the name text takes the new
                        // quantity.
                        quantity--;
                        tvQuantity.setText(String.valueOf(quantity));

                        for (int i = 0; i < ((ServiceDetailFromAdapterActivity) context).normalServiceList.size(); i++) {
                            if (((ServiceDetailFromAdapterActivity) context).normalServiceList.get(i).getName().equals(etName.getText().toString())) {
                                ((ServiceDetailFromAdapterActivity) context).normalServiceList.get(i).setQuantity(quantity);
                            }
                        }

                        // Reaching zero disables decrease and removes the matching entries from
                        // both lists. For example, quantity 1 goes to 0 and this name's entries
                        // are dropped.
                        if (quantity == 0) {
                            btnDecrease.setEnabled(false);
                            for (int i = 0; i < ((ServiceDetailFromAdapterActivity) context).normalServiceList.size(); i++) {
                                if (((ServiceDetailFromAdapterActivity) context).normalServiceList.get(i).getName().equals(etName.getText().toString())) {
                                    ((ServiceDetailFromAdapterActivity) context).normalServiceList.remove(i);
                                }
                            }
                        }

                        for (int i = 0; i < ((ServiceDetailFromAdapterActivity) context).manualsAttributesList.size(); i++) {
                            if (((ServiceDetailFromAdapterActivity) context).manualsAttributesList.get(i).getName().equals(etName.getText().toString())) {
                                ((ServiceDetailFromAdapterActivity) context).manualsAttributesList.get(i).setQuantity(quantity);
                            }
                        }

                        if (quantity == 0) {
                            for (int i = 0; i < ((ServiceDetailFromAdapterActivity) context).manualsAttributesList.size(); i++) {
                                if (((ServiceDetailFromAdapterActivity) context).manualsAttributesList.get(i).getName().equals(etName.getText().toString())) {
                                    ((ServiceDetailFromAdapterActivity) context).manualsAttributesList.remove(i);
                                }
                            }
                        }
                    } else {
                        // At zero, a click only resets the count and returns, so the amount and
                        // the item count are not touched.
                        quantity = 0;
                        return;
                    }
                    // An empty price field reports 0 to the amount update instead of parsing empty
                    // text.
                    if (!etPrice.getText().toString().isEmpty()) {
                        ((ServiceDetailFromAdapterActivity) context).updateAmount(false, Integer.parseInt(etPrice.getText().toString()), 2);
                    } else {
                        ((ServiceDetailFromAdapterActivity) context).updateAmount(false, Integer.parseInt("0"), 2);
                    }

                    ((ServiceDetailFromAdapterActivity) context).updateItemCount(false);
                    ((ServiceDetailFromAdapterActivity) context).notifyAdapter();
                }
            });

            // Entries in normalServiceList whose name equals the name text are removed.
            btnDelete.setOnClickListener(view -> {
                for (int i = 0; i < ((ServiceDetailFromAdapterActivity) context).normalServiceList.size(); i++) {
                    if (((ServiceDetailFromAdapterActivity) context).normalServiceList.get(i).getName().equals(etName.getText().toString())) {
                        ((ServiceDetailFromAdapterActivity) context).normalServiceList.remove(i);
                    }
                }

                // The amount drops by price times quantity; price 20000 with quantity 3 passes
                // 60000 with false. An empty price gives 0.
                int hargaService = StringFormatter.isNullOrEmpty(etPrice.getText().toString()) ? 0 : Integer.parseInt(etPrice.getText().toString());
                ((ServiceDetailFromAdapterActivity) context).updateAmount(false, ((hargaService) * quantity), 2);
                ((ServiceDetailFromAdapterActivity) context).deleteItemCount(Integer.parseInt(tvQuantity.getText().toString()));

                // The row's count is reset. Then the item at the position captured at bind time is
                // removed from the adapter list.
                quantity = 0;
                tvQuantity.setText(String.valueOf(0));
                btnDecrease.setEnabled(false);
                deleteItem(position);
                // The watchers are still attached, so clearing the fields writes an empty name and
                // a price of 0 into the removed item that data still refers to.
                etName.setText("");
                etPrice.setText("");
                tvQuantity.setText(String.valueOf(0));
                Log.d("manual list size", String.valueOf(((ServiceDetailFromAdapterActivity) context).manualsAttributesList.size()));
                ((ServiceDetailFromAdapterActivity) context).notifyAdapter();
            });
        }
    }

    /**
     * Linear search by exact, case-sensitive name; it returns the first match, or null when none
     * matches.
     */
    public ServiceList findService(String search, List<ServiceList> serviceListInput) {
        for (ServiceList service : serviceListInput) {
            if (service.getName().equals(search)) {
                return service;
            }
        }

        return null;
    }

    /**
     * Same search over manual entries, returning the first name match or null.
     */
    public ServiceManualsAttributes findManual(String search, List<ServiceManualsAttributes> serviceManualsAttributesInput) {
        for (ServiceManualsAttributes service : serviceManualsAttributesInput) {
            if (service.getName().equals(search)) {
                return service;
            }
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled row is only reused for the same
        // position.
        return position;
    }
}
