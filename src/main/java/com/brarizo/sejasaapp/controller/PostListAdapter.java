/*
 * Shows a thread of posts, followed by a single footer row. Posts whose commenter id equals
 * spAccountId use one layout and all other posts use another. The footer is always present,
 * because getItemCount adds one to the post count, and setLoading shows or hides its loading
 * layout. addAllItems appends a further page without notifying the list, so the caller must
 * trigger a redraw, for example through setLoading.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.post.Post;

import java.util.List;

public class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Post> data;

    /**
     * Type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int VIEW_TYPE_LOADING = 1;
    private final int VIEW_TYPE_OWN_POST = 2;
    private final int VIEW_TYPE_CUSTOMER_POST = 3;
    private boolean loading = false;

    Context context;
    /**
     * Compared with each post's commenter id to tell the account's own posts from the others.
     */
    private int spAccountId;


    public PostListAdapter(Context context, List<Post> data, int spAccountId) {
        this.context = context;
        this.data = data;
        this.spAccountId = spAccountId;
    }

    /**
     * A null or empty current list is replaced by the given list itself, so later pages are
     * appended into the caller's list; otherwise the new posts are appended to the current one.
     */
    public void addAllItems(List<Post> data) {
        if (this.data == null || this.data.size() == 0) {
            this.data = data;
        } else {
            this.data.addAll(data);
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // notifyDataSetChanged rebinds every row, not only the footer.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        // Five posts give 6 rows, positions 0 to 4 for posts and 5 for the footer; an empty list
        // gives only the footer row, and a null list gives 0.
        return this.data == null ? 0 : this.data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the end of the posts are the footer; this is tested first, so
        // data.get is never asked for a position out of range.
        if (position >= data.size()) {
            return VIEW_TYPE_LOADING;
        } else if (data != null && data.size() > 0) {
            // A post counts as the account's own when its commenter id equals spAccountId.
            if (this.data.get(position).getCommenter_id() == spAccountId) {
                return VIEW_TYPE_OWN_POST;
            } else {
                return VIEW_TYPE_CUSTOMER_POST;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;

        if (viewType == VIEW_TYPE_LOADING) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_listing_footer, parent, false);
            return new LoadingViewHolder(v);
        } else if (viewType == VIEW_TYPE_OWN_POST) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_post_list_own, parent, false);
            return new OwnPostViewHolder(v);
        } else if (viewType == VIEW_TYPE_CUSTOMER_POST) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_post_list_customer, parent, false);
            return new CustomerPostViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Chooses the binding by holder class: the footer only toggles its loading layout, and
            // the two post holders fill the same three fields.
            if (holder instanceof LoadingViewHolder) {
                ((LoadingViewHolder) holder).loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
            } else if (holder instanceof OwnPostViewHolder) {
                ((OwnPostViewHolder) holder).bindData(data.get(position), context);
            } else if (holder instanceof CustomerPostViewHolder) {
                ((CustomerPostViewHolder) holder).bindData(data.get(position), context);
            }
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadingLayout;

        LoadingViewHolder(View view) {
            super(view);
            // The footer layout must hold loading_layout as a LinearLayout, or this cast throws.
            loadingLayout = (LinearLayout) view.findViewById(R.id.loading_layout);
        }
    }

    private class OwnPostViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView nameTextView;
        TextView contentTextView;
        TextView dateTextView;

        OwnPostViewHolder(View view) {
            super(view);
            nameTextView = (TextView) view.findViewById(R.id.adapter_item_post_list_own_name_textview);
            contentTextView = (TextView) view.findViewById(R.id.adapter_item_post_list_own_content_textview);
            dateTextView = (TextView) view.findViewById(R.id.adapter_item_post_list_own_date_created_textview);
        }

        public void bindData(Post post, Context context) {
            this.context = context;
            String name = post.getCommenter_username();
            nameTextView.setText(name);
            // Post fields are shown as they come, and the date appears as the raw string from
            // getCreated_at.
            contentTextView.setText(post.getContent());
            dateTextView.setText(post.getCreated_at());
        }
    }

    private class CustomerPostViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView nameTextView;
        TextView contentTextView;
        TextView dateTextView;

        CustomerPostViewHolder(View view) {
            super(view);
            nameTextView = (TextView) view.findViewById(R.id.adapter_item_post_list_customer_name_textview);
            contentTextView = (TextView) view.findViewById(R.id.adapter_item_post_list_customer_content_textview);
            dateTextView = (TextView) view.findViewById(R.id.adapter_item_post_list_customer_date_created_textview);
        }

        /**
         * Binds the same three post fields as the own-post holder, but into the customer layout's
         * views.
         */
        public void bindData(Post post, Context context) {
            this.context = context;
            String name = post.getCommenter_username();
            nameTextView.setText(name);
            contentTextView.setText(post.getContent());
            dateTextView.setText(post.getCreated_at());
        }
    }
}
