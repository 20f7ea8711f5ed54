/*
 * Lists reviews followed by a single footer row, which shows a loading indicator when the loading
 * flag is set. getItemCount adds one slot after the data, getItemViewType maps that last position
 * to the footer type, and onCreateViewHolder and onBindViewHolder choose the holder class by type.
 * Callers add pages with addAllItems and switch the footer with setLoading, which refreshes every
 * row. Taps on a review go to the ReviewListAdapterListener given to the constructor.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.listener.ReviewListAdapterListener;
import com.brarizo.sejasaapp.model.v2.base.review.Review;

import java.util.List;

public class ReviewListAdapter extends RecyclerView.Adapter{

    private List<Review> data;
    private Context context;
    private ReviewListAdapterListener listener;

    private boolean loading = false;
    private final int VIEW_TYPE_DATA = 1;
    private final int VIEW_TYPE_LOADING = 2;

    public ReviewListAdapter(Context context, List<Review> data, ReviewListAdapterListener listener){
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    /**
     * When the current list is null or empty, the incoming list object is taken over as it is;
     * otherwise its items are appended to the existing list, which must then support addAll.
     * Neither branch calls a notify method.
     */
    public void addAllItems(List<Review> value){
        if (data == null || data.size() == 0){
            data = value;
        }
        else{
            data.addAll(value);
        }
    }

    public void setLoading(boolean loading){
        this.loading = loading;
        // notifyDataSetChanged rebinds every row, including the footer, which reads this flag.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer: 3 reviews give 4 rows, an empty list gives 1 row (only the
        // footer), and a null list gives no rows.
        return data == null ? 0 : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position){

        int type;
        // Any position at or past the data size is the footer; with 3 reviews only position 3 gets
        // the loading type.
        if (position >= data.size()){
            type = VIEW_TYPE_LOADING;
        }
        else{
            type = VIEW_TYPE_DATA;
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == VIEW_TYPE_LOADING){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.job_listing_footer, parent, false);
            return new FooterViewHolder(view);
        }

        else if (viewType == VIEW_TYPE_DATA){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_item_review_list, parent, false);
            return new ReviewViewHolder(v);
        }

        // getItemViewType returns only the two types above, so viewTypes from it never reach this
        // line.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null)
            return;

        // When not loading, the footer is hidden rather than removed, so the row count stays at
        // data size plus one.
        if (holder instanceof FooterViewHolder){
            ((FooterViewHolder) holder).loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        }

        else if (holder instanceof ReviewViewHolder){
            ((ReviewViewHolder) holder).bindData(data.get(position), context, listener);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        LinearLayout loadingLayout;

        private FooterViewHolder(View view) {
            super(view);

            loadingLayout = view.findViewById(R.id.loading_layout);
        }
    }

    private class ReviewViewHolder extends RecyclerView.ViewHolder{

        /**
         * Stored so that the click listener set in the constructor reports whichever review this
         * holder shows now.
         */
        private Review review;
        private ReviewListAdapterListener listener;

        private TextView
            senderNameTextView,
            ratingValueTextView,
            ratingDescTextView,
            replyCountTextView,
            dateCreatedTextView;

        private RatingBar reviewRatingBar;

        ReviewViewHolder(View v){
            super(v);

            senderNameTextView = v.findViewById(R.id.adapter_item_review_list_sender_name_textview);
            reviewRatingBar = v.findViewById(R.id.adapter_item_review_list_ratingbar);
            ratingValueTextView = v.findViewById(R.id.adapter_item_review_list_rating_value_textview);
            ratingDescTextView = v.findViewById(R.id.adapter_item_review_list_content_textview);
            replyCountTextView = v.findViewById(R.id.adapter_item_review_list_reply_count_textview);
            dateCreatedTextView = v.findViewById(R.id.adapter_item_review_list_date_created_textview);

            // Registered once per holder; it reads the review and listener fields when clicked, so
            // each rebind changes what it reports.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClicked(review);
                }
            });
        }

        public void bindData(Review value, Context context, ReviewListAdapterListener listener){

            this.review = value;
            this.listener = listener;

            senderNameTextView.setText(value.getSender_name());
            reviewRatingBar.setRating(value.getRating());
            // The rating is turned into text with String.valueOf and placed into the resource's
            // format pattern.
            ratingValueTextView.setText(String.format(
                    context.getString(R.string.adapter_item_review_list_rating_value_textview),
                    String.valueOf(value.getRating())));
            ratingDescTextView.setText(value.getComment());
            dateCreatedTextView.setText(value.getCreated_at());
            // The reply-count string gets the count and the first reply's text, with a null or
            // empty reply passed as an empty string.
            replyCountTextView.setText(String.format(
                    context.getString(R.string.adapter_item_review_list_reply_count_textview),
                    String.valueOf(value.getReplies_count()),
                    StringFormatter.isNullOrEmpty(value.getFirst_reply_content()) ? "" : value.getFirst_reply_content()));
        }
    }
}
