/*
 * Dialog that lists the host's serviceList through ConfirmationServiceAdapter and shows the host's
 * totalPrice as currency. It requires a ServiceDetailActivity host and reads both values once,
 * when the view is created.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.ConfirmationServiceAdapter;
import com.brarizo.sejasaapp.view.activity.ServiceDetailActivity;

import java.text.NumberFormat;
import java.util.Locale;

public class ServiceInputConfirmationFragment extends DialogFragment {

    private TextView tvTotalPrice;
    private TextView tvBack;
    private Button btnSend;
    private RecyclerView rv;
    FragmentActivity context;

    public ServiceInputConfirmationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_service_input_confirmation, container, false);

        tvTotalPrice = v.findViewById(R.id.confirm_tv_total_price);
        // The cast fails if the dialog is shown from any other activity.
        int totalPrice = ((ServiceDetailActivity) getActivity()).totalPrice;

        // Currency formatting uses the locale with language code "in" and country "ID", so the
        // symbol and digit grouping follow that locale rather than the device's.
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("in", "ID"));

        // The int total is widened to double because NumberFormat.format is called with a double
        // here.
        tvTotalPrice.setText(format.format((double) totalPrice));

        tvBack = v.findViewById(R.id.confirm_tv_back);
        btnSend = v.findViewById(R.id.confirm_btn_send);
        rv = v.findViewById(R.id.confirm_rv_service);

        // The adapter gets the host's list itself, as of when this view is created.
        ConfirmationServiceAdapter serviceConfirmationAdapter = new ConfirmationServiceAdapter(getContext(), ((ServiceDetailActivity) getActivity()).serviceList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        rv.setLayoutManager(linearLayoutManager);
        rv.setAdapter(serviceConfirmationAdapter);


        return v;
    }


}
