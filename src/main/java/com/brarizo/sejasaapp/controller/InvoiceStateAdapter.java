/*
 * Draws a fixed six-step horizontal payment progress track, with an icon and label chosen by
 * position. The status string, and for other statuses the code, decides which step is current and
 * which earlier steps are complete. The current step shows the checklist in place of the point and
 * a coloured left connector. Completed steps get a tinted icon, label and point, and both
 * connectors coloured. Each holder records its layout defaults when created, and every bind first
 * restores them so recycled rows don't keep another step's highlight.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;

public class InvoiceStateAdapter extends RecyclerView.Adapter<InvoiceStateAdapter.ViewHolderAdapter>  {

    Context context;
    int code;
    String status;
    public InvoiceStateAdapter(Context context, int code, String status){
        this.context = context;
        this.code = code;
        this.status = status;
    }

    class ViewHolderAdapter extends RecyclerView.ViewHolder{

        @BindView(R.id.img_state)
        ImageView imgState;
        @BindView(R.id.start_view)
        View startView;
        @BindView(R.id.end_view)
        View endView;
        @BindView(R.id.point)
        ImageView point;
        @BindView(R.id.checklist)
        ImageView checklist;
        @BindView(R.id.txt_state)
        TextView txtState;

        /**
         * These defaults are read once from the freshly inflated row, before any bind has tinted
         * or recoloured it.
         */
        ColorStateList defaultTextColors;
        Drawable defaultPoint;
        Drawable.ConstantState defaultStartBg;
        Drawable.ConstantState defaultEndBg;
        int defaultChecklistVisibility;
        int defaultPointVisibility;

        public ViewHolderAdapter(View itemView){
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultTextColors = txtState.getTextColors();
            defaultPoint = point.getDrawable();
            // The constant state is kept instead of the drawable itself, so each bind can restore
            // a fresh instance after setBackgroundColor has replaced the background. A missing
            // background is stored as null and restored as null.
            defaultStartBg = startView.getBackground() == null ? null : startView.getBackground().getConstantState();
            defaultEndBg = endView.getBackground() == null ? null : endView.getBackground().getConstantState();
            defaultChecklistVisibility = checklist.getVisibility();
            defaultPointVisibility = point.getVisibility();
        }
    }

    @NonNull
    @Override
    public ViewHolderAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_status_invoice, parent, false);
        return new ViewHolderAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderAdapter holder, int position) {
        // This reset block must run before the position and status branches, because those
        // branches only ever add highlighting and never undo it.
        holder.startView.setVisibility(View.VISIBLE);
        holder.endView.setVisibility(View.VISIBLE);
        holder.startView.setBackground(copyOf(holder.defaultStartBg));
        holder.endView.setBackground(copyOf(holder.defaultEndBg));
        holder.checklist.setVisibility(holder.defaultChecklistVisibility);
        holder.point.setVisibility(holder.defaultPointVisibility);
        holder.point.clearColorFilter();
        holder.point.setImageDrawable(holder.defaultPoint);
        holder.imgState.clearColorFilter();
        holder.txtState.setTextColor(holder.defaultTextColors);
        // Position 0 hides its left connector and position 5 hides its right one, so the track has
        // no loose ends. Step 0 uses a green icon; the others use grey icons that the highlight
        // later tints.
        if(position==0){
            holder.startView.setVisibility(View.INVISIBLE);
            holder.imgState.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_menunggu_invoice_green));
            holder.txtState.setText(R.string.waiting_payment_state_inv);
        }
        if(position==1){
            holder.imgState.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_invoice_diterima_grey));
            holder.txtState.setText(R.string.verify_payment_state_inv);
        }
        if(position==2){
            holder.imgState.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_dp_telah_dibayarkan_grey));
            holder.txtState.setText(R.string.first_payment_state_inv);
        }
        if(position==3){
            holder.imgState.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_penyedia_jasa_meminta_sisa_pembayaran_grey));
            holder.txtState.setText(R.string.ask_second_payment_state_inv);
        }
        if(position==4){
            holder.imgState.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pembayaran_telah_dikonfirmasi_grey));
            holder.txtState.setText(R.string.process_second_payment_state_inv);
        }
        if(position==5){
            holder.endView.setVisibility(View.INVISIBLE);
            holder.imgState.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pembayaran_selesai_grey));
            holder.txtState.setText(R.string.done_state_inv);
        }

        // Example: with status "Pembayaran Customer Telah Terverifikasi", step 1 is current,
        // showing the checklist and a coloured left connector. Step 0 is complete, with its icon,
        // label and both connectors coloured. Steps 2 to 5 keep their defaults.
        if(status.equalsIgnoreCase("Menunggu Pembayaran Customer")){
            if(position==0){
                holder.checklist.setVisibility(View.VISIBLE);
                holder.point.setVisibility(View.GONE);
                setcolorCheck(holder);
            }
        }else if(status.equalsIgnoreCase("Pembayaran Customer Telah Terverifikasi")){
            if(position==1){
                holder.checklist.setVisibility(View.VISIBLE);
                holder.point.setVisibility(View.GONE);
                holder.startView.setBackgroundColor(ContextCompat.getColor(context, R.color.express_web));
                setcolorCheck(holder);
            }

            if(position==0){
                setcolorCheck(holder);
                setcolorView(holder);
            }
        }else if(status.equalsIgnoreCase("Sejasa Telah Mengirimkan DP ke Penyedia Jasa")){
            if(position==2){
                holder.checklist.setVisibility(View.VISIBLE);
                holder.point.setVisibility(View.GONE);
                holder.startView.setBackgroundColor(ContextCompat.getColor(context,R.color.express_web));
                setcolorCheck(holder);
            }

            if(position==1){
                setcolorCheck(holder);
                setcolorView(holder);
            }

            if(position==0){
                setcolorCheck(holder);
                setcolorView(holder);
            }
        }else{
            // For any other status, only code 5 highlights anything. If the status contains
            // "Sedang Diproses", step 4 is current and step 3 is complete; otherwise step 3 is
            // current. Steps 0 to 2 are complete in both cases.
            if(code == 5){
                if(status.contains("Sedang Diproses")){
                    if(position==4) {
                        holder.checklist.setVisibility(View.VISIBLE);
                        holder.point.setVisibility(View.GONE);
                        holder.startView.setBackgroundColor(ContextCompat.getColor(context, R.color.express_web));
                        setcolorCheck(holder);
                    }
                    if(position==3) {
                        setcolorCheck(holder);
                        setcolorView(holder);
                    }
                }else {
                    if(position==3) {
                        holder.checklist.setVisibility(View.VISIBLE);
                        holder.point.setVisibility(View.GONE);
                        holder.startView.setBackgroundColor(ContextCompat.getColor(context, R.color.express_web));
                        setcolorCheck(holder);
                    }
                }

                if(position==2){
                    setcolorCheck(holder);
                    setcolorView(holder);
                }
                if(position==1){
                    setcolorCheck(holder);
                    setcolorView(holder);
                }
                if(position==0){
                    setcolorCheck(holder);
                    setcolorView(holder);
                }
            }

        }
    }

    /**
     * The point image is swapped to black_circle, and the colour filter set just before it tints
     * the new image as well.
     */
    private void setcolorCheck(ViewHolderAdapter holder){
        holder.txtState.setTextColor(ContextCompat.getColor(context,R.color.express_web));
        holder.imgState.setColorFilter(ContextCompat.getColor(context,R.color.express_web));
        holder.point.setColorFilter(ContextCompat.getColor(context,R.color.express_web));
        holder.point.setImageDrawable(context.getResources().getDrawable(R.drawable.black_circle));
    }

    /**
     * Creates a new drawable from the saved state so views never share one background instance;
     * null stays null.
     */
    private static Drawable copyOf(Drawable.ConstantState state){
        return state == null ? null : state.newDrawable();
    }

    /**
     * Colours both connectors, so the line runs through a completed step.
     */
    private void setcolorView(ViewHolderAdapter holder){
        holder.startView.setBackgroundColor(ContextCompat.getColor(context,R.color.express_web));
        holder.endView.setBackgroundColor(ContextCompat.getColor(context,R.color.express_web));
    }

    @Override
    public int getItemCount() {
        // The track always has six steps, matching the positions 0 to 5 handled in
        // onBindViewHolder.
        return 6;
    }
}
