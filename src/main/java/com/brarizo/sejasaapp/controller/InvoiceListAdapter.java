/*
 * Lists invoices as cards showing id, a shared description, status and the grand total in rupiah.
 * Tapping a card opens PaymentDetailActivity for that invoice. Only the card whose id equals
 * invoiceid can expand, showing the button bar and a horizontal six-step InvoiceStateAdapter track
 * built from code and the invoice status. Button enabling follows the status text, and button
 * clicks call back into the hosting InvoiceListActivity, so the context passed in must be that
 * activity.
 */
package com.brarizo.sejasaapp.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.model.v2.base.invoice.InvoiceListItem;
import com.brarizo.sejasaapp.view.activity.InvoiceListActivity;
import com.brarizo.sejasaapp.view.activity.PaymentDetailActivity;

public class InvoiceListAdapter extends RecyclerView.Adapter<InvoiceListAdapter.ViewHolder>{

    private Context mContext;
    private InvoiceListItem[] items;
    private String desc;
    /**
     * Id of the one invoice whose card may show the button bar and the status track.
     */
    private int invoiceid;
    /**
     * Passed on to InvoiceStateAdapter, and also used here to decide collapsing and where the
     * status track scrolls.
     */
    private int code;

    public InvoiceListAdapter(Context mContext, InvoiceListItem[] items, String desc, int invoiceid, int code) {
        this.items = items;
        this.mContext = mContext;
        this.desc = desc;
        this.invoiceid = invoiceid;
        this.code = code;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder != null){
            holder.bindData(items[position], mContext);
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null; it is not checked here.
        return items.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.invoice_card_view, parent, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        Context mContext;
        TextView invoiceIdTxt;
        TextView descriptionTxt;
        TextView amountTxt;
        TextView txtStatusInvoice;
        CardView cardView;
        LinearLayout bottomLayout;
        RecyclerView rvStatusInv;
        Button btnCancelPayment;
        Button btnAskPayment;

        ViewHolder(View itemView) {
            super(itemView);
            invoiceIdTxt = itemView.findViewById(R.id.invoice_id_txt);
            descriptionTxt = itemView.findViewById(R.id.description_id_txt);
            amountTxt = itemView.findViewById(R.id.amount_id_txt);
            txtStatusInvoice = itemView.findViewById(R.id.txt_status_invoice);
            cardView = itemView.findViewById(R.id.job_request_card_view);
            bottomLayout = itemView.findViewById(R.id.bottom_layout);
            rvStatusInv = itemView.findViewById(R.id.rv_status_inv);
            btnCancelPayment = itemView.findViewById(R.id.btn_cancel_payment);
            btnAskPayment = itemView.findViewById(R.id.btn_ask_payment);
        }

        void bindData(InvoiceListItem item, Context mContext) {
            this.mContext = mContext;
            // Example: an invoice with id 57 shows "INV 57".
            invoiceIdTxt.setText("INV "+String.valueOf(item.getId()));
            descriptionTxt.setText(desc);
            txtStatusInvoice.setText("Status : "+item.getStatus_invoice());
            amountTxt.setText(StringFormatter.convertToRupiah(item.getGrand_total()));

            // The lambda captures this bind's item, so a recycled card opens the invoice it
            // currently shows. It starts the activity with request code 1, which needs the context
            // to be an Activity.
            cardView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, PaymentDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(mContext.getString(R.string.bundle_key_invoice_id), item.getId());
                intent.putExtras(bundle);
                ((Activity) mContext).startActivityForResult(intent, 1);
            });

            // Cards for other invoices hide both areas explicitly, which also collapses a recycled
            // holder that was expanded for the selected invoice.
            if(invoiceid == item.getId()){
                // A code of 6, or a status of "selesai" in any letter case, keeps even the
                // selected card collapsed.
                if(code == 6 || item.getStatus_invoice().equalsIgnoreCase("selesai")){
                    bottomLayout.setVisibility(View.GONE);
                    rvStatusInv.setVisibility(View.GONE);
                }else{
                    bottomLayout.setVisibility(View.VISIBLE);
                    rvStatusInv.setVisibility(View.VISIBLE);

                    // A new adapter and horizontal layout manager are attached on each bind of the
                    // expanded card, so the track reflects the current code and status.
                    InvoiceStateAdapter adapter = new InvoiceStateAdapter(mContext, code, item.getStatus_invoice());
                    LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                    rvStatusInv.setLayoutManager(horizontalLayoutManager);
                    // Code 5 scrolls the track to step index 4 and code 4 to index 2; any other
                    // code leaves the scroll position unchanged.
                    if(code == 5)
                        rvStatusInv.scrollToPosition(4);
                    else if(code == 4)
                        rvStatusInv.scrollToPosition(2);
                    rvStatusInv.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }else{
                bottomLayout.setVisibility(View.GONE);
                rvStatusInv.setVisibility(View.GONE);
            }

            if(code == 4)
                btnAskPayment.setEnabled(true);
            else if(code == 5)
                btnAskPayment.setEnabled(false);
            else if(code == 6)
                btnAskPayment.setEnabled(false);
            else if(code == 1)
                btnCancelPayment.setEnabled(true);

            // Both buttons are set on every bind from the status text alone. Ask-payment is
            // enabled only once the down-payment-sent status is reached. Cancel is enabled only
            // while the status is waiting for customer payment.
            if(item.getStatus_invoice().equalsIgnoreCase("Sejasa Telah Mengirimkan DP ke Penyedia Jasa")){
                btnAskPayment.setEnabled(true);
            }else{
                btnAskPayment.setEnabled(false);
            }
            if(!item.getStatus_invoice().equalsIgnoreCase("Menunggu Pembayaran Customer")){
                btnCancelPayment.setEnabled(false);
            }else{
                btnCancelPayment.setEnabled(true);
            }

            // The clicks cast the context to InvoiceListActivity, which then performs the cancel
            // request or shows the ask-payment dialog.
            btnCancelPayment.setOnClickListener(v -> ((InvoiceListActivity) mContext).cancelPaymentRequest());
            btnAskPayment.setOnClickListener(v -> ((InvoiceListActivity) mContext).showDialogAskPayment());
        }
    }
}
