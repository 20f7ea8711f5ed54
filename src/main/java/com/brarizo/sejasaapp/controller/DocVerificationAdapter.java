/*
 * Shows business documents in a grid, each with its name and a thumbnail loaded by Picasso.
 * Tapping a thumbnail opens the full-size image in a borderless dialog. onBindViewHolder first
 * resets the recycled cell, then loads the thumbnail and attaches the tap handler only for
 * documents that have a thumb value. A new dialog is built on each tap from the document's url.
 */
package com.brarizo.sejasaapp.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.BusinessDocuments;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DocVerificationAdapter extends RecyclerView.Adapter<DocVerificationAdapter.ViewHolderAdapter> {

    //Initialize Variable
    List<BusinessDocuments> businessDoc = new ArrayList<>();
    Context context;

    public DocVerificationAdapter(Context context, List<BusinessDocuments> businessDocs) {
        this.context = context;
        this.businessDoc = businessDocs;
    }

    @Override
    public ViewHolderAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_grid_doc_verification, parent, false);
        return new ViewHolderAdapter(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderAdapter holder, int position) {

        final BusinessDocuments data = businessDoc.get(position);

        if(data != null){
            holder.txtDocVer.setText(data.getName() + "");
            // A recycled cell may still have a load pending from its previous document. Cancelling
            // it, resetting the image and removing the old click handler keep that document's
            // picture and tap action from reaching this row.
            Picasso.with(context).cancelRequest(holder.imgDocVer);
            holder.imgDocVer.setImageResource(R.drawable.img_not_found);
            holder.imgDocVer.setOnClickListener(null);
            // A null thumb leaves the placeholder and no tap action; an empty but non-null thumb
            // skips loading but still gets the tap handler.
            if(data.getThumb() != null){
                if (!data.getThumb().isEmpty()){
                    // fit and centerCrop scale the image to the cell's measured size and trim the
                    // overflow.
                    Picasso.with(context).load(data.getThumb())
                            .placeholder(R.drawable.img_not_found).fit().centerCrop()
                            .error(R.drawable.img_not_found).into(holder.imgDocVer);
                }

                holder.imgDocVer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a non-empty url, a tap does nothing.
                        if (data.getUrl() != null && !data.getUrl().isEmpty()){
                            final Dialog dialog = new Dialog(context);
                            // The title bar is dropped and the window background made transparent
                            // so only the image shows; requestWindowFeature has to run before any
                            // content is added.
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialogInterface) {

                                }
                            });
                            ImageView image = new ImageView(context);
                            Picasso.with(context).load(data.getUrl())
                                    .placeholder(R.drawable.img_not_found)
                                    .error(R.drawable.img_not_found).into(image);
                            // The image view becomes the dialog's content, sized to match the
                            // window.
                            dialog.addContentView(image, new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                            dialog.show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        if(businessDoc != null){
            return businessDoc.size();
        }
        return 0;
    }

    //Init view adapter to manage
    class ViewHolderAdapter extends RecyclerView.ViewHolder {

        @BindView(R.id.img_doc_ver)
        ImageView imgDocVer;
        @BindView(R.id.txt_doc_ver)
        TextView txtDocVer;

        public ViewHolderAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
