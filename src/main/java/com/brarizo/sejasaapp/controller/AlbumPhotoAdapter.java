/*
 * Shows an album's photos as tiles, each loaded from a remote URL or a local file, plus an
 * optional add-photo tile. Tapping a photo opens a full-screen preview dialog. The remove and add
 * buttons call back into the hosting activity, which must be an AddPortofolioActivity because the
 * context is cast to it on click. Detail mode hides the remove buttons, for read-only grids.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.ImageAlbum;
import com.brarizo.sejasaapp.view.activity.newbpform.AddPortofolioActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumPhotoAdapter extends RecyclerView.Adapter<AlbumPhotoAdapter.ViewHolderAdapter>{

    Context context;
    List<ImageAlbum> albums = new ArrayList<>();
    /**
     * Stays false through the two-argument constructor, so remove buttons show unless a caller
     * passes true.
     */
    boolean detail = false;
    /**
     * Request code passed to the activity on both add-photo paths.
     */
    private static final int ADD_PHOTO = 590;

    public AlbumPhotoAdapter(Context context, List<ImageAlbum> albums) {
        this.context = context;
        this.albums = albums;
    }

    public AlbumPhotoAdapter(Context context, List<ImageAlbum> albums, boolean detail) {
        this.context = context;
        this.albums = albums;
        this.detail = detail;
    }

    @Override
    public ViewHolderAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_album, parent, false);
        return new ViewHolderAdapter(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderAdapter holder, int position) {
        ImageAlbum data = albums.get(position);
        if (data != null) {
            // id 99 marks the "add photo" tile
            if(data.getId() == 99){
                holder.button.setVisibility(View.VISIBLE);
                holder.layoutImg.setVisibility(View.GONE);
            }else{
                holder.button.setVisibility(View.GONE);
                holder.layoutImg.setVisibility(View.VISIBLE);
                // A non-empty URL wins over the local file. getUrl must not be null here because
                // isEmpty is called on it, so a locally picked photo needs an empty URL; for
                // example, "" with a file set loads the file.
                if(!data.getUrl().isEmpty()){
                    Picasso.with(context)
                            .load(data.getUrl())
                            .placeholder(R.drawable.img_not_found)
                            .fit()
                            .centerCrop()
                            .error(R.drawable.img_not_found)
                            .into(holder.imgAlbum);
                }else{
                    Picasso.with(context)
                            .load(data.getFile())
                            .placeholder(R.drawable.img_not_found)
                            .fit()
                            .centerCrop()
                            .error(R.drawable.img_not_found)
                            .into(holder.imgAlbum);
                }
            }

            // Set on every bind, in both branches, so a recycled tile does not keep the previous
            // item's visibility.
            if(detail){
                holder.btnRemove.setVisibility(View.GONE);
            }else{
                holder.btnRemove.setVisibility(View.VISIBLE);
            }
            // The preview prefers the local file when one is set and only then tries the URL, the
            // reverse of the thumbnail order above; a tile with neither opens nothing.
            holder.imgAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(data.getFile() != null){
                        showPreviewImgFile(data.getFile(), context);
                    }else{
                        if(data.getUrl() != null){
                            showPreviewImg(data.getUrl(), context);
                        }
                    }
                }
            });
            // Hands the tapped item to the activity's refreshAdapter; what happens to the list is
            // up to the activity.
            holder.btnRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((AddPortofolioActivity)context).refreshAdapter(data);
                }
            });

            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Depending on the activity's permission check, this either opens the image
                    // picker at once or asks for permission first, both with ADD_PHOTO.
                    if (!((AddPortofolioActivity)context).checkPermission()) {
                        ((AddPortofolioActivity)context).pickImageForDoc(ADD_PHOTO);
                    } else {
                        if ( ((AddPortofolioActivity)context).checkPermission()) {
                            ((AddPortofolioActivity)context).requestPermissionAndContinue(ADD_PHOTO);
                        } else {
                            ((AddPortofolioActivity)context).pickImageForDoc(ADD_PHOTO);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a title-less dialog with a transparent background whose only content is an ImageView
     * filling it. Picasso loads the image asynchronously, so the placeholder shows until the image
     * arrives and stays if loading fails. A null or empty string shows nothing.
     */
    public void showPreviewImg(String file, Context context) {
        if (file != null && !file.isEmpty()){
            // show preview doc
            Dialog builder = new Dialog(context);
            // The no-title feature must be requested before content is added to the dialog,
            // otherwise Android throws.
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            builder.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface Dialog) {

                }
            });

            ImageView imageView = new ImageView(context);
            Picasso.with(context)
                    .load(file)
                    .placeholder(R.drawable.img_not_found)
                    .error(R.drawable.img_not_found)
                    .into(imageView);
            // FILL_PARENT is the older name for MATCH_PARENT, so the image view takes up the whole
            // dialog window.
            builder.addContentView(imageView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            builder.show();
        }
    }

    /**
     * Same preview as showPreviewImg but loaded from a local File; a null file shows nothing.
     */
    public void showPreviewImgFile(File file, Context context) {
        if (file != null && file != null){
            // show preview doc
            Dialog builder = new Dialog(context);
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            builder.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface Dialog) {

                }
            });

            ImageView imageView = new ImageView(context);
            Picasso.with(context)
                    .load(file)
                    .placeholder(R.drawable.img_not_found)
                    .error(R.drawable.img_not_found)
                    .into(imageView);
            builder.addContentView(imageView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
            builder.show();
        }
    }

    @Override
    public int getItemCount() {
        return  albums != null ? albums.size() : 0;
    }

    class ViewHolderAdapter extends RecyclerView.ViewHolder{
        @BindView(R.id.img_doc_ver)
        ImageView imgAlbum;
        @BindView(R.id.layout_img)
        LinearLayout layoutImg;
        @BindView(R.id.button)
        LinearLayout button;
        @BindView(R.id.btn_remove)
        ImageView btnRemove;

        public ViewHolderAdapter(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
