/*
 * Shows price-list entries as a single-choice list where tapping a row selects it and tapping it
 * again clears the choice. Every change is pushed into the hosting
 * ServiceDetailFromAdapterActivity: its item count, its running amount, one of three service lists
 * chosen by the entry's state, and a list of attributes keyed by price-list id. Switching to
 * another row first undoes the previous pick through decreaseData and then adds the new one
 * through increaseData. tempPrice keeps a copy of the previous pick for that undo. The context
 * must be that activity, since every update casts it.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.PriceLists;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.ServiceList;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServicesAttributes;
import com.brarizo.sejasaapp.view.activity.ServiceDetailFromAdapterActivity;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ServiceListCheckBoxAdapter extends RecyclerView.Adapter<ServiceListCheckBoxAdapter.ViewHolderAdapter> {
    Context context;
    int priceRadio = 0;
    /**
     * Adapter position of the highlighted row, or -1 when no row is highlighted; onBindViewHolder
     * reads it for each row.
     */
    int selectedIndex = -1;
    List<PriceLists> price_lists;
    /**
     * -1 means nothing has been added to the activity yet, which makes setSelectedRadio add
     * without first removing; once set it is only compared with -1.
     */
    int currentSelected = -1;
           /**
            * Copy of the last added entry, its price normalised to digits or "0", so decreaseData
            * can later remove the activity entries that match its name and id and subtract its
            * price.
            */
           PriceLists tempPrice;

    /**
     * Row holder whose fields are filled by the
     * ServiceListCheckBoxAdapter$ViewHolderAdapter_ViewBinding class through ButterKnife.bind.
     */
    class ViewHolderAdapter extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_service)
        LinearLayout layoutService;
        @BindView(R.id.checklist)
        ImageView checkList;
        @BindView(R.id.txt_hour)
        TextView txtHour;
        @BindView(R.id.txt_price)
        TextView txtPrice;
        public ViewHolderAdapter(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ServiceListCheckBoxAdapter(Context context, List<PriceLists> price_lists) {
        this.context = context;
        this.price_lists = price_lists;
    }

    @NonNull
    @Override
    public ViewHolderAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_check, parent, false);

        return new ViewHolderAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderAdapter holder, int position) {
        // The click listener below captures this position and entry, so a tap always acts on the
        // row as it was bound.
        PriceLists priceList = price_lists.get(position);
        // The Indonesian locale makes the formatter produce rupiah amounts; a price of "15000" is
        // parsed to 15000 and shown as rupiah. A digit string too long for an int makes parseInt
        // throw.
        Locale localeID = new Locale("in", "ID");
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance(localeID);
        holder.txtHour.setText(priceList.getName() + "");
        // Only a price made entirely of digits is shown as Indonesian currency. Any other string,
        // e.g. "12.5", "-5" or "", shows "0". A null price also shows "0".
        if(priceList.getPrice() != null) {
            if (priceList.getPrice().matches("[0-9]+")) {
                holder.txtPrice.setText(currencyFormatter.format((double) Integer.parseInt(priceList.getPrice())));
            } else {
                holder.txtPrice.setText("0");
            }
        } else {
            holder.txtPrice.setText("0");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the highlighted row clears both indexes and removes the entry; tapping
                // any other row makes it the selection and adds it, removing the previous pick
                // first when there is one.
                if(position == selectedIndex) {
                    selectedIndex = -1;
                    currentSelected = selectedIndex;
                     setSelectedRadio(selectedIndex, priceList, false);
                } else {
                    selectedIndex = position;
                    setSelectedRadio(selectedIndex, priceList, true);
                }
                // Rebinding every row lets the previously highlighted row lose its highlight,
                // since each row's look is set only from selectedIndex.
                notifyDataSetChanged();

            }
        });
        // Recycled holders keep the previous row's background, so both states are set explicitly
        // here.
        if(selectedIndex == position) {
            setCheckedService(holder.layoutService, holder.checkList, true);
        } else {
            setCheckedService(holder.layoutService, holder.checkList, false);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; an empty list shows no rows.
        if(price_lists.size() == 0)
            return 0;
        return price_lists.size();
    }

    /**
     * Three cases: the first selection snapshots the entry and adds it; a later selection hands
     * the old snapshot to decreaseData, which removes it and adds the new entry; a deselect passes
     * an emptied snapshot, so decreaseData falls back to the tapped entry itself.
     */
    private void setSelectedRadio(int position, PriceLists priceList, boolean select) {
        if(select) {
            if(currentSelected == -1) {
                currentSelected = position;
             // The snapshot is taken before increaseData so the next switch knows which name, id
             // and price to remove.
             tempPrice = new PriceLists();
                tempPrice.setName(priceList.getName());
                tempPrice.setId(priceList.getId());
                if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                    tempPrice.setPrice(priceList.getPrice());
                else
                    tempPrice.setPrice("0");
                tempPrice.setState(priceList.getState());
                increaseData(position, priceList);
            } else {
                decreaseData(priceList, true, position, tempPrice);
            }

        }
        else {
             // A fresh PriceLists has no name, price or state, which makes decreaseData use
             // priceList for all of them.
             tempPrice = new PriceLists();
            decreaseData(priceList, false, position, tempPrice);
        }

    }

    /**
     * Increments the activity's item count, then sets quantity 1 on the entry with this name in
     * the list chosen by state, appending a new entry when none matches. "disable_min_price" uses
     * disableServiceList with amount code 1, "normal" uses normalServiceList with code 2, and any
     * other state uses excludeServiceList with code 3. A null state throws at the first equals
     * call.
     */
    private void increaseData(int position, PriceLists priceList) {
        ((ServiceDetailFromAdapterActivity) context).updateItemCount(true);
        ServiceList serviceList;

        // Stays 0 unless the price is all digits; for state "normal" and price "20000",
        // updateAmount receives true, 20000 and 2.
        int price = 0;
        if (priceList.getState().equals("disable_min_price")) {
            serviceList = findService(priceList.getName(), ((ServiceDetailFromAdapterActivity) context).disableServiceList);
            if (serviceList != null) {
                serviceList.setQuantity(1);
            } else {
                serviceList = new ServiceList();
                serviceList.setQuantity(1);
                serviceList.setName(priceList.getName());
                if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                    serviceList.setPrice(Integer.parseInt(priceList.getPrice()));
                else
                    serviceList.setPrice(0);
                ((ServiceDetailFromAdapterActivity) context).disableServiceList.add(serviceList);
            }

            if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                price = Integer.parseInt(priceList.getPrice());
            ((ServiceDetailFromAdapterActivity) context).updateAmount(true, price, 1);
            ((ServiceDetailFromAdapterActivity) context).notifyAdapter();
        } else if (priceList.getState().equals("normal")) {
            serviceList = findService(priceList.getName(), ((ServiceDetailFromAdapterActivity) context).normalServiceList);
            if (serviceList != null) {
                serviceList.setQuantity(1);
            } else {
                serviceList = new ServiceList();
                serviceList.setQuantity(1);
                serviceList.setName(priceList.getName());
                if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                    serviceList.setPrice(Integer.parseInt(priceList.getPrice()));
                else
                    serviceList.setPrice(0);
                ((ServiceDetailFromAdapterActivity) context).normalServiceList.add(serviceList);
            }
            if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                price = Integer.parseInt(priceList.getPrice());
            ((ServiceDetailFromAdapterActivity) context).updateAmount(true, price, 2);
            ((ServiceDetailFromAdapterActivity) context).notifyAdapter();
        } else {
            // Unlike the other two branches, this one has no notifyAdapter of its own; the call at
            // the end of the method covers it.
            serviceList = findService(priceList.getName(), ((ServiceDetailFromAdapterActivity) context).excludeServiceList);
            if (serviceList != null) {
                serviceList.setQuantity(1);
            } else {
                serviceList = new ServiceList();
                serviceList.setQuantity(1);
                serviceList.setName(priceList.getName());
                if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                    serviceList.setPrice(Integer.parseInt(priceList.getPrice()));
                else
                    serviceList.setPrice(0);
                ((ServiceDetailFromAdapterActivity) context).excludeServiceList.add(serviceList);
            }
            if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                price = Integer.parseInt(priceList.getPrice());
            ((ServiceDetailFromAdapterActivity) context).updateAmount(true, price, 3);
        }

        // Attributes are matched by price-list id, not by name, and end with quantity 1 whether
        // found or newly appended.
        ServicesAttributes attributes = findAttribute(priceList.getId(), ((ServiceDetailFromAdapterActivity) context).attributesList);
        if (attributes != null) {
            attributes.setQuantity(1);
        } else {
            attributes = new ServicesAttributes();
            attributes.setQuantity(1);
            attributes.setPrice_list_id(priceList.getId());
            ((ServiceDetailFromAdapterActivity) context).attributesList.add(attributes);
        }
        ((ServiceDetailFromAdapterActivity) context).notifyAdapter();
    }

    // Removes the previous selection (tempItem when set); selects priceList afterwards when increase is true.
    private void decreaseData(PriceLists priceList, boolean increase, int i, PriceLists tempItem) {
        ((ServiceDetailFromAdapterActivity) context).updateItemCount(false);
        // Decrements the item count first; when called with increase true, the later increaseData
        // call increments it again, so a switch leaves the count unchanged.
        String name;
        String price;
        int price_list_id;
        String state = priceList.getState();
        // The previous pick's state wins, so the removal targets the list it was added to even
        // when the new entry has another state.
        if(tempItem != null) {
            if(tempItem.getState() != null)
                state = tempItem.getState();
        }
        if (state.equals("disable_min_price")) {
            name = priceList.getName();
            if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                price = priceList.getPrice();
            else
                price = "0";
            price_list_id = priceList.getId();
            // The snapshot's values are used only when both its name and price are set; an emptied
            // snapshot from a deselect keeps the values of priceList.
            if(tempItem != null) {
                if(tempItem.getName() != null && tempItem.getPrice() != null) {
                    name = tempItem.getName();
                    price_list_id = tempItem.getId();
                    price = tempItem.getPrice();

                }
            }

            // Service entries are matched by name, and each match gets quantity 0 before it is
            // removed from the list.
            for (int x = 0; x < ((ServiceDetailFromAdapterActivity) context).disableServiceList.size(); x++) {
                if (((ServiceDetailFromAdapterActivity) context).disableServiceList.get(x).getName().equals(name)) {
                    ((ServiceDetailFromAdapterActivity) context).disableServiceList.get(x).setQuantity(0);
                    ((ServiceDetailFromAdapterActivity) context).disableServiceList.remove(x);
                }
            }

            ((ServiceDetailFromAdapterActivity) context).updateAmount(false, Integer.parseInt(price), 1);
            // Attribute entries are matched by the same price-list id that increaseData stored,
            // get quantity 0, and are removed.
            for (int j = 0; j < ((ServiceDetailFromAdapterActivity) context).attributesList.size(); j++) {
                if (((ServiceDetailFromAdapterActivity) context).attributesList.get(j).getPrice_list_id() == price_list_id) {
                    ((ServiceDetailFromAdapterActivity) context).attributesList.get(j).setQuantity(0);
                    ((ServiceDetailFromAdapterActivity) context).attributesList.remove(j);
                }
            }
            ((ServiceDetailFromAdapterActivity) context).notifyAdapter();
        } else if (state.equals("normal")) {
            // Same removal as the first branch, applied to normalServiceList with amount code 2.
            name = priceList.getName();
            if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                price = priceList.getPrice();
            else
                price = "0";
            price_list_id = priceList.getId();
            if(tempItem != null) {
                if(tempItem.getName() != null && tempItem.getPrice() != null) {
                    name = tempItem.getName();
                    price_list_id = tempItem.getId();
                    price = tempItem.getPrice();

                }
            }
            for (int x = 0; x < ((ServiceDetailFromAdapterActivity) context).normalServiceList.size(); x++) {
                if (((ServiceDetailFromAdapterActivity) context).normalServiceList.get(x).getName().equals(name)) {
                    ((ServiceDetailFromAdapterActivity) context).normalServiceList.get(x).setQuantity(0);
                    ((ServiceDetailFromAdapterActivity) context).normalServiceList.remove(x);
                }
            }


            ((ServiceDetailFromAdapterActivity) context).updateAmount(false, Integer.parseInt(price), 2);
            for (int j = 0; j < ((ServiceDetailFromAdapterActivity) context).attributesList.size(); j++) {
                if (((ServiceDetailFromAdapterActivity) context).attributesList.get(j).getPrice_list_id() == price_list_id) {
                    ((ServiceDetailFromAdapterActivity) context).attributesList.get(j).setQuantity(0);
                    ((ServiceDetailFromAdapterActivity) context).attributesList.remove(j);
                }
            }
            ((ServiceDetailFromAdapterActivity) context).notifyAdapter();
        } else {
            // Same removal for any other state, applied to excludeServiceList with amount code 3.
            name = priceList.getName();
            if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                price = priceList.getPrice();
            else
                price = "0";
            price_list_id = priceList.getId();
            if(tempItem != null) {
                if(tempItem.getName() != null && tempItem.getPrice() != null) {
                    name = tempItem.getName();
                    price_list_id = tempItem.getId();
                    price = tempItem.getPrice();

                }
            }
            for (int x = 0; x < ((ServiceDetailFromAdapterActivity) context).excludeServiceList.size(); x++) {
                if (((ServiceDetailFromAdapterActivity) context).excludeServiceList.get(x).getName().equals(name)) {
                    ((ServiceDetailFromAdapterActivity) context).excludeServiceList.get(x).setQuantity(0);
                    ((ServiceDetailFromAdapterActivity) context).excludeServiceList.remove(x);
                }
            }

            ((ServiceDetailFromAdapterActivity) context).updateAmount(false, Integer.parseInt(price), 3);
            for (int j = 0; j < ((ServiceDetailFromAdapterActivity) context).attributesList.size(); j++) {
                if (((ServiceDetailFromAdapterActivity) context).attributesList.get(j).getPrice_list_id() == price_list_id) {
                    ((ServiceDetailFromAdapterActivity) context).attributesList.get(j).setQuantity(0);
                    ((ServiceDetailFromAdapterActivity) context).attributesList.remove(j);
                }
            }
            ((ServiceDetailFromAdapterActivity) context).notifyAdapter();
        }
        // Records the new entry as the snapshot before adding it, the same way as the
        // first-selection path of setSelectedRadio.
        if(increase) {
             tempPrice = new PriceLists();
            tempPrice.setName(priceList.getName());
            tempPrice.setId(priceList.getId());
            if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                tempPrice.setPrice(priceList.getPrice());
            else
                tempPrice.setPrice("0");
            tempPrice.setState(priceList.getState());
            increaseData(i, priceList);
        }
    }

    /**
     * A selected row gets the check_service background and a visible check icon; otherwise it gets
     * uncheck_service and the icon is GONE, so it takes no space.
     */
    private void setCheckedService(LinearLayout layoutService, ImageView checkList, boolean b) {
        if(b) {
            layoutService.setBackground(ContextCompat.getDrawable(context, R.drawable.check_service));
            checkList.setVisibility(View.VISIBLE);
        } else {
            layoutService.setBackground(ContextCompat.getDrawable(context, R.drawable.uncheck_service));
            checkList.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the first entry whose name equals name, or null when none matches; an entry with a
     * null name throws.
     */
    private ServiceList findService(String name, List<ServiceList> serviceLists) {
        for (ServiceList list : serviceLists
        ) {
            if (list.getName().equals(name)) {
                return list;
            }
        }
        return null;
    }

    /**
     * Returns the first attribute with the given price-list id, or null when none matches.
     */
    private ServicesAttributes findAttribute(int priceListId, List<ServicesAttributes> attributesList) {
        for (ServicesAttributes list : attributesList
        ) {
            if (list.getPrice_list_id() == priceListId) {
                return list;
            }
        }
        return null;
    }

}
