/*
 * Shows a list of albums as read-only rows. Each row has the album's title, description and
 * category in disabled text fields and a nested two-column grid of its photos. Each bind builds a
 * fresh photo adapter in detail mode, so the photo tiles show no remove button. The edit and
 * delete buttons hand the album to the hosting activity, which must be an UploadAlbumActivity
 * because the context is cast to it on click.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.Album;
import com.brarizo.sejasaapp.view.activity.newbpform.UploadAlbumActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolderAdapter>{

    Context context;
    /**
     * Holds only the photo adapter of the most recently bound row, since every bind replaces it.
     */
    AlbumPhotoAdapter adapter;
    /**
     * Overwritten by the constructor argument; if that is null, getItemCount reports zero rows.
     */
    List<Album> albums = new ArrayList<>();

    public AlbumAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public ViewHolderAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_album, parent, false);
        return new ViewHolderAdapter(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderAdapter holder, int position) {
        Album data = albums.get(position);
        if (data != null) {
            // Disabling the fields makes the row read-only; appending an empty string below turns
            // a null title, description or category into the text "null".
            holder.edtBpAlbum.setEnabled(false);
            holder.edtAlbumDesc.setEnabled(false);
            holder.edtCategory.setEnabled(false);
            holder.edtCategory.setVisibility(View.VISIBLE);
            holder.edtBpAlbum.setText(data.getTitle()+"");
            holder.edtAlbumDesc.setText(data.getDescription()+"");
            holder.edtCategory.setText(data.getBusiness_category_name()+"");

            // Listeners are set on every bind so a recycled holder acts on the album now at this
            // position; delete passes the album's title and id to the activity's confirmation
            // dialog.
            holder.btnDeleteAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((UploadAlbumActivity)context).showInvoiceConfirmDialog(data.getTitle(),data.getId());
                }
            });
            holder.btnEditAlbum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((UploadAlbumActivity)context).setupUpdateAlbum(data);
                }
            });

            // The not-found text shows only when the album has zero images, for example an empty
            // images array gives size 0, so the text appears above an empty grid.
            if(Arrays.asList(data.getImages()).size() == 0){
                holder.txtNotFound.setVisibility(View.VISIBLE);
            }else{
                holder.txtNotFound.setVisibility(View.GONE);
            }

            adapter = new AlbumPhotoAdapter(context, Arrays.asList(data.getImages()), true);
            // Two columns, vertical: an album with five images fills three rows, the last one
            // holding a single tile.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            holder.recyclerView.setAdapter(adapter);

            // Category selection is hidden in this list, so the category appears only through the
            // disabled text field.
            holder.spinner.setVisibility(View.GONE);
            holder.spinnerLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return  albums != null ? albums.size() : 0;
    }

    class ViewHolderAdapter extends RecyclerView.ViewHolder{
        @BindView(R.id.edt_bp_album_name)
        EditText edtBpAlbum;
        @BindView(R.id.edt_bp_album_desc)
        EditText edtAlbumDesc;
        @BindView(R.id.edt_category)
        EditText edtCategory;
        @BindView(R.id.category_spinner)
        Spinner spinner;
        @BindView(R.id.btn_delete_album)
        Button btnDeleteAlbum;
        @BindView(R.id.btn_edit_album)
        Button btnEditAlbum;
        @BindView(R.id.spinner_category)
        RelativeLayout spinnerLayout;
        @BindView(R.id.txt_not_found)
        TextView txtNotFound;
        @BindView(R.id.rec_album_photo)
        RecyclerView recyclerView;

        public ViewHolderAdapter(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
