/*
 * Shows each album as a grid cell with its title and a cover image, loaded with Picasso from the
 * thumbnail of the album's first image. Albums with no images, or whose first image has no usable
 * thumbnail, show the not-found drawable instead. Null albums leave the cell untouched.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Album;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AlbumDetailAdapter extends RecyclerView.Adapter<AlbumDetailAdapter.ViewHolderAdapter>{

    Context context;
    /**
     * Replaced by the constructor argument; a null list makes getItemCount report zero cells.
     */
    List<Album> albums = new ArrayList<>();

    public AlbumDetailAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public ViewHolderAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_doc_verification, parent, false);
        return new ViewHolderAdapter(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderAdapter holder, int position) {
        Album album = albums.get(position);
        if (album != null) {
           // Appending an empty string shows a null title as the text "null".
           holder.txtAlbum.setText(album.getTitle()+"");
           // Guards both a null images array and an empty one; for example, zero images falls
           // through to the else branch.
           if(album.getImages() != null && album.getImages().length > 0){

               // If the first image is null or its thumb is empty, the not-found image is shown
               // instead, so a recycled cell does not keep the previous cover.
               if(album.getImages()[0] != null && !"".equals(album.getImages()[0].getThumb())) {
                   // fit and centerCrop scale the thumbnail to the view's measured size and crop
                   // the overflow; a failed load falls back to the not-found drawable.
                   Picasso.with(context)
                           .load(album.getImages()[0].getThumb())
                           .placeholder(R.drawable.img_not_found)
                           .fit()
                           .centerCrop()
                           .error(R.drawable.img_not_found)
                           .into(holder.imgAlbum);
               } else {
                   // Cancelling first stops an earlier request for this recycled view, still in
                   // flight, from overwriting the not-found image when it finishes.
                   Picasso.with(context).cancelRequest(holder.imgAlbum);
                   holder.imgAlbum.setImageResource(R.drawable.img_not_found);
               }


           }else{
               // Loading the drawable through Picasso, rather than setting it directly, also
               // replaces any pending request on this view.
               Picasso.with(context)
                       .load(R.drawable.img_not_found)
                       .placeholder(R.drawable.img_not_found)
                       .fit()
                       .centerCrop()
                       .error(R.drawable.img_not_found)
                       .into(holder.imgAlbum);
           }
        }
    }

    @Override
    public int getItemCount() {
        return  albums != null ? albums.size() : 0;
    }

    class ViewHolderAdapter extends RecyclerView.ViewHolder{
        @BindView(R.id.img_doc_ver)
        ImageView imgAlbum;

        @BindView(R.id.txt_doc_ver)
        TextView txtAlbum;

        public ViewHolderAdapter(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
