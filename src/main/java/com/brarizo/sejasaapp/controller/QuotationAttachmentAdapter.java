/*
 * Shows quotation attachments as thumbnails and picks the source for each from its file string.
 * The order of checks matters: anything containing ".pdf" gets a PDF icon and its file string as
 * the title, then http or https URLs load remotely, and everything else loads as a local file
 * path. The adapter keeps the caller's list by reference. addAttachment appends to that list and
 * redraws all rows, and getAttachments returns the same list object.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.service.Attachment;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class QuotationAttachmentAdapter extends RecyclerView.Adapter<QuotationAttachmentAdapter.ViewHolder>{

    Context context;
    List<Attachment> attachments;

    public QuotationAttachmentAdapter(Context context, List<Attachment> attachments) {
        this.context = context;
        this.attachments = attachments;
    }

    @NonNull
    @Override

    public QuotationAttachmentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_service_form_image_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuotationAttachmentAdapter.ViewHolder holder, int position) {
        holder.bindData(attachments.get(position), context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return attachments != null ? attachments.size() : 0;
    }

    public Attachment getItem(int position) {
        // Returns null when the list is null or the position is at or past its end. With 3
        // attachments, getItem(3) gives null and getItem(2) gives the last one.
        return attachments != null && attachments.size() > position ? attachments.get(position) : null;
    }

    public void addAttachment(Attachment attachment) {
        // This mutates the shared list, which must be non-null and modifiable.
        // notifyDataSetChanged then rebinds every row, not only the new one.
        attachments.add(attachment);
        notifyDataSetChanged();
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView txtTitle;
        Context context;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = ((ImageView) itemView.findViewById(R.id.adapter_service_image_item));
            txtTitle = ((TextView) itemView.findViewById(R.id.adapter_service_item_title));
        }

        private void bindData(Attachment attachment, Context context) {
            this.context = context;
            // This is a substring test, not a suffix test. "scan.pdf.jpg" and a URL ending in
            // "report.pdf?dl=1" both get the PDF icon, and a PDF on an http URL is never
            // downloaded.
            if (attachment.getFile().contains(".pdf")){
                Picasso.with(context)
                        .load(R.drawable.ic_file_pdf_grey600_48dp)
                        .fit()
                        .error(R.drawable.default_profile_img)
                        .into(imageView);

                // The full stored string becomes the title, which for a path or URL includes its
                // directories.
                txtTitle.setText(attachment.getFile());
            } else if(URLUtil.isHttpsUrl(attachment.getFile())
                    || URLUtil.isHttpUrl(attachment.getFile())) {
                // Remote images show the default image while loading and on failure. fit with
                // centerCrop fills the view and crops any overflow.
                Picasso.with(context)
                        .load(attachment.getFile())
                        .placeholder(R.drawable.default_profile_img)
                        .fit()
                        .centerCrop()
                        .error(R.drawable.default_profile_img)
                        .into(imageView);
                // The title is cleared on purpose, because a reused row may still show the name
                // from an earlier PDF bind.
                txtTitle.setText("");
            } else {
                // Any other string is read as a local file path. A missing or unreadable file ends
                // in the error image, not an exception.
                Picasso.with(context)
                        .load(new File(attachment.getFile()))
                        .placeholder(R.drawable.default_profile_img)
                        .fit()
                        .centerCrop()
                        .error(R.drawable.default_profile_img)
                        .into(imageView);
                txtTitle.setText("");
            }


        }
    }
}
