/*
 * Runs one editable extra-service row whose counter is mirrored into
 * ServiceDetailFromAdapterActivity's normalServiceList and manualsAttributesList. The increase
 * handler reads the name and price when the count leaves zero and keeps them for the row. It then
 * updates or appends a matching entry in each list and tells the activity about the added item and
 * amount. The decrease handler lowers the count in both lists and removes the row's entries at
 * zero. Only after both lists are changed does it report the removed item and amount. Both
 * handlers end by asking the activity to refresh its adapter.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.ServiceList;
import com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.ServiceManualsAttributes;
import com.brarizo.sejasaapp.view.activity.ServiceDetailFromAdapterActivity;

import java.util.List;

/**
 * Same extra-service row as AdditionalServiceFragment, but it must be hosted by
 * ServiceDetailFromAdapterActivity, since every handler casts getActivity() to that class. The
 * count is written into both of that activity's lists, matched by the name typed at the first
 * increase.
 */
public class AdditionalServiceFromAdapterFragment extends Fragment {
    Context context;

    TextView count;
    Button btnIncrease;
    Button btnDecrease;

    EditText serviceName;
    EditText servicePrice;

    private boolean normal;
    private boolean disable;

    /**
     * Current count for this row. It never goes below zero, because decreases happen only while it
     * is positive. Zero marks that the fields will be read again at the next increase.
     */
    int i = 0;

    /**
     * The row's identity and unit price, captured when the count leaves zero. Edits to the fields
     * while the count is positive have no effect on them.
     */
    private String rowName;
    private int rowPrice;

    public AdditionalServiceFromAdapterFragment() {
        // Requires empty public constructor
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The same view IDs are looked up as in AdditionalServiceFragment, but from this
        // fragment's own layout.
        View rootView = inflater.inflate(R.layout.fragment_additional_service_from_adapter, container, false);

        btnDecrease = (Button)rootView.findViewById(R.id.add_btn_decrease_count);
        btnIncrease = (Button)rootView.findViewById(R.id.add_btn_increase_count);
        count = (TextView)rootView.findViewById(R.id.add_tv_service_count);

        serviceName = (EditText)rootView.findViewById(R.id.add_et_service_name);
        servicePrice = (EditText)rootView.findViewById(R.id.add_et_service_price);

        // Read once at view creation, so later changes to the activity's flags do not reach the
        // increase button.
        disable = ((ServiceDetailFromAdapterActivity)getActivity()).disableMinPriceState;
        normal = ((ServiceDetailFromAdapterActivity)getActivity()).normalState;

        // The increase button is disabled only when disable is true and normal is false; the other
        // three combinations enable it.
        if (disable){
            if (normal){
                btnIncrease.setEnabled(true);
            } else {
                btnIncrease.setEnabled(false);
            }
        } else { //tida option disable
            if (normal){
                btnIncrease.setEnabled(true);
            } else {
                btnIncrease.setEnabled(true);
            }
        }

        btnIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Name and price must both be non-empty first. The price goes through
                // Integer.parseInt, so non-numeric or out-of-range text is refused with the same
                // message.
                if (!StringFormatter.isNullOrEmpty(serviceName.getText().toString()) && !StringFormatter.isNullOrEmpty(servicePrice.getText().toString())){
                    // Only the step from zero reads the fields. With name "Cleaning" and price
                    // "50000" typed first, every later click keeps using those values even if the
                    // text changes. Bad price text returns before i or either list changes.
                    if (i == 0){
                        try {
                            rowPrice = Integer.parseInt(servicePrice.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(getContext(), "Harap isi nama service dan harga dengan benar", Toast.LENGTH_LONG).show();
                            return;
                        }
                        rowName = serviceName.getText().toString();
                    }
                    // Raised before the lookup, so an appended entry starts at quantity 1.
                    i++;
                    ((ServiceDetailFromAdapterActivity)getActivity()).updateItemCount(true);

                    // An existing entry is found by exact, case-sensitive name (the one typed at
                    // the first increase) and only takes the new count. Otherwise a new entry is
                    // appended with the price typed at the first increase.
                    ServiceList targetServices = findService(rowName, ((ServiceDetailFromAdapterActivity)getActivity()).normalServiceList);

                    if (targetServices != null){
                        targetServices.setQuantity(i);
                    } else {
                        ServiceList service = new ServiceList();
                        service.setQuantity(i);
                        service.setName(rowName);
                        service.setPrice(rowPrice);
                        ((ServiceDetailFromAdapterActivity)getActivity()).normalServiceList.add(service);
                    }

                    // The manual-attributes list is matched and updated the same way, keeping its
                    // count equal to the one in normalServiceList.
                    ServiceManualsAttributes targetManual = findManual(rowName, ((ServiceDetailFromAdapterActivity)getActivity()).manualsAttributesList);

                    if (targetManual != null){
                        targetManual.setQuantity(i);
                    } else{
                        ServiceManualsAttributes manualsAttributes = new ServiceManualsAttributes();
                        manualsAttributes.setName(rowName);
                        manualsAttributes.setQuantity(i);
                        manualsAttributes.setPrice(rowPrice);
                        ((ServiceDetailFromAdapterActivity)getActivity()).manualsAttributesList.add(manualsAttributes);
                        Log.d("manuals list size", String.valueOf(((ServiceDetailFromAdapterActivity)getActivity()).manualsAttributesList.size()));
                    }
                    // updateAmount receives the stored rowPrice once per click, along with the
                    // same constant 2 passed on decrease.
                    count.setText(String.valueOf(i));
                    ((ServiceDetailFromAdapterActivity)getActivity()).updateAmount(true, rowPrice, 2);
                    ((ServiceDetailFromAdapterActivity)getActivity()).notifyAdapter();
                    // Turned on whenever the count is positive; the decrease handler turns it off
                    // at zero.
                    btnDecrease.setEnabled(true);
                    Log.d("service list size", String.valueOf(((ServiceDetailFromAdapterActivity)getActivity()).serviceList.size()));
                }else{
                    Toast.makeText(getContext(), "Harap isi nama service dan harga dengan benar", Toast.LENGTH_LONG).show();
                }
            }

        });

        btnDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At zero, no list, amount or item count changes; i is held at zero and the
                // adapter is still refreshed below.
                if (i > 0){
                    i--;
                    // The displayed count is updated first, then the entries in both lists that
                    // share rowName.
                    count.setText(String.valueOf(i));
                    // Every entry whose name matches the row's name takes the new count.
                    for (int j = 0; j < ((ServiceDetailFromAdapterActivity)getActivity()).normalServiceList.size(); j++) {
                        if (((ServiceDetailFromAdapterActivity)getActivity()).normalServiceList.get(j).getName().equals(rowName)){
                            ((ServiceDetailFromAdapterActivity)getActivity()).normalServiceList.get(j).setQuantity(i);
                        }
                    }

                    // At zero, the decrease button is disabled and the row's entries leave
                    // normalServiceList, so a later increase appends a fresh entry.
                    if (i == 0){
                        btnDecrease.setEnabled(false);
                        for (int j = 0; j < ((ServiceDetailFromAdapterActivity)getActivity()).normalServiceList.size(); j++) {
                            if (((ServiceDetailFromAdapterActivity)getActivity()).normalServiceList.get(j).getName().equals(rowName)){
                                ((ServiceDetailFromAdapterActivity)getActivity()).normalServiceList.remove(j);
                            }
                        }
                    }

                    // The manual-attributes list takes the same new count and the same removal at
                    // zero.
                    for (int j = 0; j < ((ServiceDetailFromAdapterActivity)getActivity()).manualsAttributesList.size(); j++) {
                        if (((ServiceDetailFromAdapterActivity)getActivity()).manualsAttributesList.get(j).getName().equals(rowName)){
                            ((ServiceDetailFromAdapterActivity)getActivity()).manualsAttributesList.get(j).setQuantity(i);
                        }
                    }

                    // updateAmount and updateItemCount are called only after both lists have been
                    // updated, unlike the other fragment, which calls them before the removals.
                    if (i == 0){
                        for (int j = 0; j < ((ServiceDetailFromAdapterActivity)getActivity()).manualsAttributesList.size(); j++) {
                            if (((ServiceDetailFromAdapterActivity)getActivity()).manualsAttributesList.get(j).getName().equals(rowName)){
                                ((ServiceDetailFromAdapterActivity)getActivity()).manualsAttributesList.remove(j);
                            }
                        }
                    }

                    ((ServiceDetailFromAdapterActivity)getActivity()).updateAmount(false, rowPrice, 2);
                    ((ServiceDetailFromAdapterActivity)getActivity()).updateItemCount(false);
                } else {
                    // Already at zero: there is nothing to undo, so i simply stays at zero.
                    i = 0;
                }

                ((ServiceDetailFromAdapterActivity)getActivity()).notifyAdapter();
            }
        });

        return rootView;
    }

    /**
     * Returns the first entry whose name equals name exactly (case-sensitive), or null when none
     * matches or the list is empty.
     */
    public ServiceList findService(String name, List<ServiceList> targetList){
        for (ServiceList targetService: targetList) {
            if (targetService.getName().equals(name)){
                return targetService;
            }
        }

        return null;
    }

    /**
     * The same first-match scan as findService, run over the manual-attributes list.
     */
    public ServiceManualsAttributes findManual(String name, List<ServiceManualsAttributes> targetList){
        for (ServiceManualsAttributes targetService: targetList) {
            if (targetService.getName().equals(name)){
                return targetService;
            }
        }

        return null;
    }
}
