/*
 * Shows a list of report photos in a RecyclerView, where an entry with a special id is drawn as an
 * add-photo button instead of an image. Each row is inflated from item_image_album, and
 * ButterKnife binds its views into ViewHolderAdapter. Binding a row loads its photo file with
 * Picasso. Tapping the image opens it full size in a borderless dialog. Tapping the button passes
 * control to the context, which is cast to ReportTransactionActivity to check permission and then
 * pick an image or request permission. Any other kind of context makes that cast throw.
 */
package com.brarizo.sejasaapp.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.reporttransaction.ImageReport;
import com.brarizo.sejasaapp.view.activity.ReportTransactionActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportTransAdapter extends RecyclerView.Adapter<ReportTransAdapter.ViewHolderAdapter> {

    /**
     * Request code passed to the activity for both the image-pick call and the permission-request
     * call.
     */
    private static final int ADD_PHOTO =590 ;
    Context context;

    /**
     * The constructor replaces this empty default with the caller's own list object without
     * copying it, so the caller's later changes to that list are what the rows read.
     */
    List<ImageReport> photoReport = new ArrayList<>();

    public ReportTransAdapter(Context context, List<ImageReport> photoReport) {
        this.context = context;
        this.photoReport = photoReport;
    }

    @NonNull
    @Override
    public ViewHolderAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_album, parent, false);
        return new ViewHolderAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderAdapter holder, int position) {
        // A null entry skips the whole block, so the row keeps whatever visibility and listeners
        // it had from the item it was last recycled for.
        final ImageReport data = photoReport.get(position);
        if (data != null) {

            // An item with id 99 shows the add-photo button instead of an image
            if (data.id ==99){
                holder.button.setVisibility(View.VISIBLE);
                holder.layoutImg.setVisibility(View.GONE);
            }else {
                holder.button.setVisibility(View.GONE);
                holder.layoutImg.setVisibility(View.VISIBLE);
                if (data.file != null) {
                    // Picasso shows img_not_found while the file loads and when it fails; fit and
                    // centerCrop scale the picture to fill the ImageView.
                    Picasso.with(context)
                            .load(data.file)
                            .placeholder(R.drawable.img_not_found)
                            .fit()
                            .centerCrop()
                            .error(R.drawable.img_not_found)
                            .into(holder.imgAlbum);
                }
            }
            // Both listeners are set again on every bind, replacing the ones from the row's
            // previous item, so a click always acts on the item now shown.
            holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data != null) {

                        showPreviewImgFile(data.file, context);
                    }
                }
            });
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Branches on the activity's checkPermission result: false goes straight to
                    // the image picker, and true asks the activity to request permission first,
                    // using the same request code.
                    if (!((ReportTransactionActivity) context).checkPermission()) {
                        ((ReportTransactionActivity)context).pickImageForDoc(ADD_PHOTO);
                    } else if (((ReportTransactionActivity) context).checkPermission()) {
                        ((ReportTransactionActivity) context).requestPermissionAndContinue(ADD_PHOTO);
                    } else {
                        ((ReportTransactionActivity)context).pickImageForDoc(ADD_PHOTO);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (photoReport != null) {
            return photoReport.size();
        }
        return 0;
    }

    class ViewHolderAdapter extends RecyclerView.ViewHolder {
        @BindView(R.id.img_doc_ver)
        ImageView imgAlbum;
        @BindView(R.id.layout_img)
        LinearLayout layoutImg;
        @BindView(R.id.button)
        LinearLayout button;

        @BindView(R.id.btn_remove)
        ImageView btnRemove;

        public ViewHolderAdapter(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView through
            // ReportTransAdapter$ViewHolderAdapter_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Opens the file in a dialog with no title bar, holding one ImageView that matches the
     * dialog's size; a null file opens nothing.
     */
    public void showPreviewImgFile(File newImg, Context context){
        if (newImg != null){
            if (newImg != null){
                Dialog builder = new Dialog(context);
                builder.requestWindowFeature(Window.FEATURE_NO_TITLE);

                // ColorDrawable(0) is fully transparent, so only the image shows and no window
                // background appears around it.
                builder.getWindow().setBackgroundDrawable(new
                ColorDrawable(0));
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {

                    }
                });
                ImageView imageView = new ImageView(context);
                // There is no fit or crop here, so the image keeps its own scaling inside the
                // full-size view; the same drawable is shown while loading and on error.
                Picasso.with(context)
                        .load(newImg)
                        .placeholder(R.drawable.img_not_found)
                        .error(R.drawable.img_not_found)
                        .into(imageView);
                builder.addContentView(imageView, new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                builder.show();
            }
        }
    }
}
