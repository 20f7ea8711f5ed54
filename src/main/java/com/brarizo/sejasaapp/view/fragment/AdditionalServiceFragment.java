/*
 * Drives one editable row for an extra service: a name field, a price field and a counter moved by
 * increase and decrease buttons. At the first increase from zero, the typed name and price are
 * read and kept for the row, and later clicks reuse them. Each change to the count is written into
 * the host activity's normalServiceList and manualsAttributesList, located by that name. The
 * activity is then asked to adjust its item count and amount and to refresh its adapter. When the
 * count falls back to zero, the decrease handler drops the row's entries from both lists, so the
 * next increase reads the fields again.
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
import com.brarizo.sejasaapp.view.activity.ServiceDetailActivity;

import java.util.List;

/**
 * Form row for one manually entered extra service. Its count is mirrored into the host activity's
 * normalServiceList and manualsAttributesList, matched by the name typed at the first increase. It
 * must be hosted by ServiceDetailActivity, because every handler casts getActivity() to that class.
 */
public class AdditionalServiceFragment extends Fragment {
    Context context;

    TextView count;
    Button btnIncrease;
    Button btnDecrease;

    EditText serviceName;
    EditText servicePrice;

    private boolean normal;
    private boolean disable;

    /**
     * Current count for this row. It is only lowered while above zero, so it never goes negative.
     * Zero also means rowName and rowPrice will be read again at the next increase.
     */
    int i = 0;

    /**
     * Name and price captured at the first increase from zero. Later edits to the fields are
     * ignored until the count returns to zero. The name is the key used to find this row's entries
     * in both activity lists.
     */
    private String rowName;
    private int rowPrice;

    public AdditionalServiceFragment() {
        // Requires empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_additional, container, false);

        btnDecrease = (Button)rootView.findViewById(R.id.add_btn_decrease_count);
        btnIncrease = (Button)rootView.findViewById(R.id.add_btn_increase_count);
        count = (TextView)rootView.findViewById(R.id.add_tv_service_count);

        serviceName = (EditText)rootView.findViewById(R.id.add_et_service_name);
        servicePrice = (EditText)rootView.findViewById(R.id.add_et_service_price);

        // Both flags are read once from the host activity when the view is created. Later changes
        // to those activity fields do not reach the button.
        disable = ((ServiceDetailActivity)getActivity()).disableMinPriceState;
        normal = ((ServiceDetailActivity)getActivity()).normalState;

        // Of the four combinations, only disable true with normal false turns the increase button
        // off; every other one leaves it on.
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
                // Nothing changes unless both fields are non-empty. The price is then parsed with
                // Integer.parseInt, so text that is not numeric or is out of int range is refused
                // with the same message.
                if (!StringFormatter.isNullOrEmpty(serviceName.getText().toString()) && !StringFormatter.isNullOrEmpty(servicePrice.getText().toString())) {
                    // The fields are read only on the step from zero. For example, price text
                    // 15000 that is later edited to 20000 still counts as 15000 on every further
                    // click. A parse failure returns before i or any activity state changes.
                    if (i == 0) {
                        try {
                            rowPrice = Integer.parseInt(servicePrice.getText().toString());
                        } catch (NumberFormatException e) {
                            Toast.makeText(getContext(), "Harap isi nama service dan harga dengan benar", Toast.LENGTH_LONG).show();
                            return;
                        }
                        rowName = serviceName.getText().toString();
                    }
                    // The count rises before the lists are touched, so a newly appended entry
                    // starts at quantity 1 rather than 0.
                    i++;
                    ((ServiceDetailActivity) getActivity()).updateItemCount(true);

                    // The lookup uses the name typed at the first increase, with exact,
                    // case-sensitive equals. A matching entry only takes the new count; otherwise an
                    // entry is appended with the price typed at the first increase.
                    ServiceList targetServices = findService(rowName, ((ServiceDetailActivity) getActivity()).normalServiceList);

                    if (targetServices != null) {
                        targetServices.setQuantity(i);
                    } else {
                        ServiceList service = new ServiceList();
                        service.setQuantity(i);
                        service.setName(rowName);
                        service.setPrice(rowPrice);
                        ((ServiceDetailActivity) getActivity()).normalServiceList.add(service);
                    }

                    // The manual list is kept in step the same way, so both lists end up with the
                    // same count for this name.
                    ServiceManualsAttributes targetManual = findManual(rowName, ((ServiceDetailActivity) getActivity()).manualsAttributesList);

                    if (targetManual != null){
                        targetManual.setQuantity(i);
                    } else{
                        ServiceManualsAttributes manualsAttributes = new ServiceManualsAttributes();
                        manualsAttributes.setName(rowName);
                        manualsAttributes.setQuantity(i);
                        manualsAttributes.setPrice(rowPrice);
                        ((ServiceDetailActivity) getActivity()).manualsAttributesList.add(manualsAttributes);
                        Log.d("manuals list size", String.valueOf(((ServiceDetailActivity) getActivity()).manualsAttributesList.size()));
                    }
                    // Each click passes the stored rowPrice to updateAmount once, so three clicks
                    // at 15000 hand the activity 15000 three times. The constant 2 is the same one
                    // the decrease handler passes.
                    count.setText(String.valueOf(i));
                    ((ServiceDetailActivity) getActivity()).updateAmount(true, rowPrice, 2);
                    ((ServiceDetailActivity) getActivity()).notifyAdapter();
                    // Decrease becomes usable once the count is positive; the decrease handler
                    // turns it off again when the count reaches zero.
                    btnDecrease.setEnabled(true);
                    Log.d("service list size", String.valueOf(((ServiceDetailActivity) getActivity()).serviceList.size()));
                }else {
                    Toast.makeText(getContext(), "Harap isi nama service dan harga dengan benar", Toast.LENGTH_LONG).show();
                }
            }

        });

        btnDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click at zero changes no list, amount or item count; it only holds i at zero
                // and still refreshes the adapter below.
                if (i > 0) {
                    i--;
                    // The shown count drops first. Then updateAmount(false, rowPrice, 2) and
                    // updateItemCount(false) are called, before any entry is removed from the
                    // lists.
                    count.setText(String.valueOf(i));
                    // Every entry whose name equals the row's name takes the new count.
                    for (int j = 0; j < ((ServiceDetailActivity) getActivity()).normalServiceList.size(); j++) {
                        if (((ServiceDetailActivity) getActivity()).normalServiceList.get(j).getName().equals(rowName)) {
                            ((ServiceDetailActivity) getActivity()).normalServiceList.get(j).setQuantity(i);
                        }
                    }

                    ((ServiceDetailActivity) getActivity()).updateAmount(false, rowPrice, 2);
                    ((ServiceDetailActivity) getActivity()).updateItemCount(false);

                    // On reaching zero, the row's entries leave normalServiceList, so the name is
                    // no longer listed and a later increase starts a fresh entry.
                    if (i == 0) {
                        btnDecrease.setEnabled(false);
                        for (int j = 0; j < ((ServiceDetailActivity) getActivity()).normalServiceList.size(); j++) {
                            if (((ServiceDetailActivity) getActivity()).normalServiceList.get(j).getName().equals(rowName)){
                                ((ServiceDetailActivity) getActivity()).normalServiceList.remove(j);
                            }
                        }
                    }

                    // The manual list gets the same count update and, at zero, the same removal by
                    // name.
                    for (int j = 0; j < ((ServiceDetailActivity) getActivity()).manualsAttributesList.size(); j++) {
                        if (((ServiceDetailActivity) getActivity()).manualsAttributesList.get(j).getName().equals(rowName)) {
                            ((ServiceDetailActivity) getActivity()).manualsAttributesList.get(j).setQuantity(i);
                        }
                    }

                    if (i == 0) {
                        for (int j = 0; j < ((ServiceDetailActivity) getActivity()).manualsAttributesList.size(); j++) {
                            if (((ServiceDetailActivity) getActivity()).manualsAttributesList.get(j).getName().equals(rowName)){
                                ((ServiceDetailActivity) getActivity()).manualsAttributesList.remove(j);
                            }
                        }
                    }
                } else {
                    // Already at zero: there is nothing to undo, so i is simply held at zero.
                    i = 0;
                }

                ((ServiceDetailActivity) getActivity()).notifyAdapter();
            }
        });

        return rootView;
    }

    /**
     * Linear scan that returns the first entry whose name equals name exactly, or null when none
     * does, including for an empty list.
     */
    public ServiceList findService(String name, List<ServiceList> targetList) {
        for (ServiceList targetService : targetList) {
            if (targetService.getName().equals(name)) {
                return targetService;
            }
        }

        return null;
    }

    /**
     * The same first-match scan as findService, applied to the manual-attributes list.
     */
    public ServiceManualsAttributes findManual(String name, List<ServiceManualsAttributes> targetList) {
        for (ServiceManualsAttributes targetService : targetList) {
            if (targetService.getName().equals(name)) {
                return targetService;
            }
        }

        return null;
    }
}
