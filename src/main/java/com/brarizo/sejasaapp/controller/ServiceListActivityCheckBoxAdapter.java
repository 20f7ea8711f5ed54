/*
 * Shows a list of priced services as selectable rows and keeps the host ServiceDetailActivity's
 * order lists in step with a single selection. onBindViewHolder fills each row with its name and a
 * rupiah-formatted price, highlights the row at selectedIndex, and sets a click handler that
 * toggles the selection and redraws every row. Selection changes go through setSelectedRadio.
 * increaseData adds the item to a category list and the attributes list and raises the total,
 * while decreaseData removes the previous item and lowers it. The context passed in must be that
 * activity, because every update casts it.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.PriceLists;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.ServiceList;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServicesAttributes;
import com.brarizo.sejasaapp.view.activity.ServiceDetailActivity;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class ServiceListActivityCheckBoxAdapter extends RecyclerView.Adapter<ServiceListActivityCheckBoxAdapter.ViewHolderAdapter> {
    int priceRadio = 0;
    /**
     * Adapter position of the highlighted row, or -1 when no row is highlighted; only the click
     * handler changes it.
     */
    int selectedIndex=-1;
    /**
     * -1 means nothing from this list is in the activity's lists yet, so the next selection is a
     * plain add. Any other value sends the next selection through a remove-then-add swap. It
     * returns to -1 only on a deselect.
     */
    int currentSelected = -1;
    Context context;
    List<PriceLists> price_lists ;
    /**
     * Copy of the row currently added to the activity, with its price already reduced to a digit
     * string or "0". decreaseData uses it to remove the right entries when the clicked row is a
     * different one.
     */
    PriceLists tempPrice;

    public ServiceListActivityCheckBoxAdapter(Context context, List<PriceLists> price_lists) {
        this.context=context;
        this.price_lists=price_lists;
    }

    @Override
    public ViewHolderAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service_check, parent, false);
        return new ViewHolderAdapter(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolderAdapter holder, final int position) {
        final PriceLists priceList = price_lists.get(position);
        // Indonesian locale, so prices are formatted as rupiah currency.
        Locale localeID = new Locale("in", "ID");
        NumberFormat formatRupiah = NumberFormat.getCurrencyInstance(localeID);
        holder.txtHour.setText(priceList.getName()+"");
        if (priceList.getPrice() != null){
            // Only an all-digit string is formatted, such as "15000". A value like "15.000", "-5"
            // or an empty string shows "0", and so does a null price.
            if (priceList.getPrice().matches("[0-9]+")){
                holder.txtPrice.setText(formatRupiah.format((double)Integer.parseInt(priceList.getPrice())));
            }
            else
                holder.txtPrice.setText("0");
        } else
            holder.txtPrice.setText("0");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the highlighted row again deselects it. Clicking any other row selects
                // it and replaces the previous selection.
                if (position == selectedIndex){
                    selectedIndex = -1;
                    currentSelected = selectedIndex;
                    setSelectedRadio(selectedIndex, priceList,false);
                } else {
                    selectedIndex = position;
                    setSelectedRadio(selectedIndex, priceList,true);
                }
                // Rebinding every row moves the highlight, because the highlight is set only in
                // onBindViewHolder from selectedIndex.
                notifyDataSetChanged();
            }
        });

        // Both branches are needed because recycled views keep the previous row's background and
        // checkmark.
        if (selectedIndex == position){
            setCheckedService(holder.layoutService, holder.checkList, true);
        } else {
            setCheckedService(holder.layoutService, holder.checkList, false);
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size, so an empty list gives zero rows.
        if (price_lists.size() == 0){
            return 0;
        } else {
            return price_lists.size();
        }
    }

    /**
     * Holds one row's views; the binding fills these fields when the holder is built.
     */
    class ViewHolderAdapter extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_hour) TextView txtHour;
        @BindView(R.id.txt_price) TextView txtPrice;
        @BindView(R.id.layout_service) LinearLayout layoutService;
        @BindView(R.id.checklist) ImageView checkList;

        public ViewHolderAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * With state true and no current selection, snapshots the row and adds it. With state true and
     * a current selection, decreaseData removes the snapshot's item and then adds this row. With
     * state false, removes the item and replaces the snapshot with a new PriceLists.
     */
    private void setSelectedRadio(int position, PriceLists priceLists, boolean state) {
        if (state){
            if (currentSelected == -1){
                currentSelected = position;
                tempPrice = new PriceLists();
                tempPrice.setName(priceLists.getName());
                tempPrice.setId(priceLists.getId());
                if (priceLists.getPrice() != null && priceLists.getPrice().matches("[0-9]+"))
                    tempPrice.setPrice(priceLists.getPrice());
                else
                    tempPrice.setPrice("0");
                tempPrice.setState(priceLists.getState());
                increaseData(position,priceLists);
            }
            else{
                decreaseData(priceLists,true, position,tempPrice);
            }
        }
        else {
            // The new object becomes the snapshot. decreaseData uses its fields only where they
            // are non-null and otherwise falls back to the clicked row, which on a deselect is the
            // selected row itself.
            decreaseData(priceLists,false, position,tempPrice = new PriceLists());
        }
    }

    /**
     * Adds the row to the activity: one more item, the service in the list for its state, its
     * price added to the total under category 1, 2 or 3, and an attribute keyed by the row's id.
     * Entries already found by name or id are reset to quantity 1 rather than duplicated.
     */
    private void increaseData(int position,PriceLists priceList){
        ((ServiceDetailActivity)context).updateItemCount(true);
        // "disable_min_price" maps to category 1 and "normal" maps to 2. Any other state maps to 3
        // and the exclude list. A null state throws here.
        if (priceList.getState().equals("disable_min_price")){
            ServiceList mService = findService(priceList.getName(), ((ServiceDetailActivity)context).disableServiceList);
            if (mService != null){
                mService.setQuantity(1);
            } else {
                ServiceList newService = new ServiceList();
                newService.setQuantity(1);
                newService.setName(priceList.getName());
                if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                    newService.setPrice(Integer.parseInt(priceList.getPrice()));
                else
                    newService.setPrice(0);
                ((ServiceDetailActivity)context).disableServiceList.add(newService);
            }
            // A price that is not all digits adds 0 to the total, matching the "0" shown in the
            // row.
            int mprice = 0;
            if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                mprice = Integer.parseInt(priceList.getPrice());
            ((ServiceDetailActivity)context).updateAmount(true, mprice, 1);
            ((ServiceDetailActivity)context).notifyAdapter();
        } else if (priceList.getState().equals("normal")) {
            ServiceList mService = findService(priceList.getName(), ((ServiceDetailActivity)context).normalServiceList);
            if (mService != null){
                mService.setQuantity(1);
            } else {
                ServiceList newService = new ServiceList();
                newService.setQuantity(1);
                newService.setName(priceList.getName());
                if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                    newService.setPrice(Integer.parseInt(priceList.getPrice()));
                else
                    newService.setPrice(0);
                ((ServiceDetailActivity)context).normalServiceList.add(newService);
            }
            int mprice = 0;
            if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                mprice = Integer.parseInt(priceList.getPrice());
            ((ServiceDetailActivity)context).updateAmount(true, mprice, 2);
            ((ServiceDetailActivity)context).notifyAdapter();
        } else {
            // Any state other than the two named ones lands in the exclude list under category 3.
            ServiceList mService = findService(priceList.getName(), ((ServiceDetailActivity)context).excludeServiceList);
            if (mService != null){
                mService.setQuantity(1);
            } else {
                ServiceList newService = new ServiceList();
                newService.setQuantity(1);
                newService.setName(priceList.getName());
                if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                    newService.setPrice(Integer.parseInt(priceList.getPrice()));
                else
                    newService.setPrice(0);
                ((ServiceDetailActivity)context).excludeServiceList.add(newService);
            }
            int mprice = 0 ;
            if (priceList.getPrice() != null && priceList.getPrice().matches("[0-9]+"))
                mprice = Integer.parseInt(priceList.getPrice());
            ((ServiceDetailActivity)context).updateAmount(true, mprice, 3);
        }

        // Attributes are matched by price-list id, whereas services are matched by name.
        ServicesAttributes mAttributes = findAttribute(priceList.getId(),((ServiceDetailActivity)context).attributesList);
        if (mAttributes != null){
            mAttributes.setQuantity(1);
        }
        else {
            ServicesAttributes newAttributes = new ServicesAttributes();
            newAttributes.setQuantity(1);
            newAttributes.setPrice_list_id(priceList.getId());
            ((ServiceDetailActivity)context).attributesList.add(newAttributes);
        }

        ((ServiceDetailActivity)context).notifyAdapter();
    }

    /**
     * Reverses increaseData for the item in tempPrice0, falling back to priceLists where the
     * snapshot lacks values. When isChanged is true, it then snapshots priceLists and adds it.
     * Example: row A (normal, "20000") is added, then row B (disable_min_price, "15000") is
     * clicked. The state comes from A's snapshot, so A leaves the normal list, 20000 is subtracted
     * under category 2 and A's attribute is removed. B is then snapshotted and added with 15000
     * under category 1.
     */
    private void decreaseData(PriceLists priceLists,boolean isChanged,int position, PriceLists tempPrice0){
        ((ServiceDetailActivity)context).updateItemCount(false);
        String state = priceLists.getState();
        // The snapshot's state wins, so the removal targets the list the previous item was added
        // to rather than the clicked row's list.
        if (tempPrice0 != null && tempPrice0.getState() != null){
            state = tempPrice0.getState();
        }
        if (state.equals("disable_min_price")){
            String serviceName = priceLists.getName();
            String servicePrice="0";
            if (priceLists.getPrice() != null && priceLists.getPrice().matches("[0-9]+")){
                servicePrice = priceLists.getPrice();
            }
            int priceListId = priceLists.getId();
            // Name, id and price come from the snapshot only when both its name and price are set.
            // Either source yields a digit string or "0" for the parse below.
            if (tempPrice0!= null && tempPrice0.getName() != null && tempPrice0.getPrice() != null){
                serviceName = tempPrice0.getName();
                priceListId = tempPrice0.getId();
                servicePrice = tempPrice0.getPrice();
            }
            // Services are matched by name, and each matching entry gets quantity 0 before it
            // leaves the list.
            for (int i = 0; i < ((ServiceDetailActivity)context).disableServiceList.size(); i++){

                if (((ServiceDetailActivity)context).disableServiceList.get(i).getName().equals(serviceName)){
                    ((ServiceDetailActivity)context).disableServiceList.get(i).setQuantity(0);
                    ((ServiceDetailActivity)context).disableServiceList.remove(i);
                }
            }
            ((ServiceDetailActivity)context).updateAmount(false,Integer.parseInt(servicePrice),1);
            // Attributes are matched by the id chosen above and are zeroed before removal, like
            // the services.
            for (int i = 0; i < ((ServiceDetailActivity)context).attributesList.size(); i++){
                if (((ServiceDetailActivity)context).attributesList.get(i).getPrice_list_id() == priceListId){
                    ((ServiceDetailActivity)context).attributesList.get(i).setQuantity(0);
                    ((ServiceDetailActivity)context).attributesList.remove(i);
                }
            }
            ((ServiceDetailActivity)context).notifyAdapter();
        } else if (state.equals("normal")){
            String serviceName = priceLists.getName();
            String servicePrice="0";
            if (priceLists.getPrice() != null && priceLists.getPrice().matches("[0-9]+")){
                servicePrice = priceLists.getPrice();
            }
            int priceListId = priceLists.getId();
            if (tempPrice0!= null && tempPrice0.getName() != null && tempPrice0.getPrice() != null){
                serviceName = tempPrice0.getName();
                priceListId = tempPrice0.getId();
                servicePrice = tempPrice0.getPrice();
            }
            for (int i = 0; i < ((ServiceDetailActivity)context).normalServiceList.size(); i++){
                if (((ServiceDetailActivity)context).normalServiceList.get(i).getName().equals(serviceName)){
                    ((ServiceDetailActivity)context).normalServiceList.get(i).setQuantity(0);
                    ((ServiceDetailActivity)context).normalServiceList.remove(i);
                }
            }
            ((ServiceDetailActivity)context).updateAmount(false,Integer.parseInt(servicePrice),2);
            for (int i = 0; i < ((ServiceDetailActivity)context).attributesList.size(); i++){
                if (((ServiceDetailActivity)context).attributesList.get(i).getPrice_list_id() == priceListId){
                    ((ServiceDetailActivity)context).attributesList.get(i).setQuantity(0);
                    ((ServiceDetailActivity)context).attributesList.remove(i);
                }
            }
            ((ServiceDetailActivity)context).notifyAdapter();
        } else {
            // The fallback branch handles every other state through the exclude list and category
            // 3.
            String serviceName = priceLists.getName();
            String servicePrice="0";
            if (priceLists.getPrice() != null && priceLists.getPrice().matches("[0-9]+")){
                servicePrice = priceLists.getPrice();
            }
            int priceListId = priceLists.getId();
            if (tempPrice0!= null && tempPrice0.getName() != null && tempPrice0.getPrice() != null){
                serviceName = tempPrice0.getName();
                priceListId = tempPrice0.getId();
                servicePrice = tempPrice0.getPrice();
            }
            for (int i = 0; i < ((ServiceDetailActivity)context).excludeServiceList.size(); i++){
                if (((ServiceDetailActivity)context).excludeServiceList.get(i).getName().equals(serviceName)){
                    ((ServiceDetailActivity)context).excludeServiceList.get(i).setQuantity(0);
                    ((ServiceDetailActivity)context).excludeServiceList.remove(i);
                }
            }
            ((ServiceDetailActivity)context).updateAmount(false,Integer.parseInt(servicePrice),3);
            for (int i = 0; i < ((ServiceDetailActivity)context).attributesList.size(); i++){
                if (((ServiceDetailActivity)context).attributesList.get(i).getPrice_list_id() == priceListId){
                    ((ServiceDetailActivity)context).attributesList.get(i).setQuantity(0);
                    ((ServiceDetailActivity)context).attributesList.remove(i);
                }
            }
            ((ServiceDetailActivity)context).notifyAdapter();
        }
        // Only a swap adds the clicked row after the removal; a deselect stops here.
        if (isChanged){
            tempPrice = new PriceLists();
            tempPrice.setName(priceLists.getName());
            tempPrice.setId(priceLists.getId());
            if (priceLists.getPrice() != null && priceLists.getPrice().matches("[0-9]+"))
                tempPrice.setPrice(priceLists.getPrice());
            else
                tempPrice.setPrice("0");
            tempPrice.setState(priceLists.getState());
            increaseData(position,priceLists);
        }
    }

    /**
     * Selected rows get the checked background and a visible checkmark. Other rows get the
     * unchecked background, and their checkmark is removed from the layout.
     */
    private void setCheckedService(View layoutService, View imageView, boolean status){
        if (status){
            layoutService.setBackground(ContextCompat.getDrawable(context, R.drawable.check_service));
            imageView.setVisibility(View.VISIBLE);
        }
        else {
            layoutService.setBackground(ContextCompat.getDrawable(context, R.drawable.uncheck_service));
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the first entry whose name equals name, or null if there is none; an entry with a
     * null name throws.
     */
    private ServiceList findService(String name, List<ServiceList> list){
        for (ServiceList each : list){
            if (each.getName().equals(name)){
                return each;
            }
        }
        return null;
    }

    /**
     * Returns the first attribute with this price-list id, or null if there is none.
     */
    private ServicesAttributes findAttribute(int id, List<ServicesAttributes> list){
        for (ServicesAttributes each : list){
            if (each.getPrice_list_id() == id){
                return each;
            }
        }
        return null;
    }
}
