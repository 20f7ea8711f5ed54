/*
 * Shows a paged notification list with three row kinds: a loading footer, an unread notification
 * and a read notification. getItemViewType picks the kind per item from notify_type "load" and
 * from whether read_at is null. Callers add pages through addAllItems and switch the footer
 * spinner with setLoading, which posts a full refresh. Neither setNotificationList nor addAllItems
 * notifies the RecyclerView, so the caller must trigger a refresh afterwards. A click on either
 * notification row goes to the NotificationListAdapterListener with that row's Notifications
 * object; the footer takes no clicks.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.listener.NotificationListAdapterListener;
import com.brarizo.sejasaapp.model.v2.base.notification.Notifications;

import java.util.List;

public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Notifications> notification;
    private NotificationListAdapterListener notificationListAdapterListener;

    /**
     * Read only when binding the footer row, whose visibility follows it.
     */
    private boolean loading = false;

    public void setNotificationList(List<Notifications> notifications) {
        this.notification = notifications;
    }
    /**
     * A null or empty current list is replaced by the incoming one as is, so later appends change
     * the caller's list. Otherwise the items are appended, which needs the current list to be
     * mutable: 10 existing plus 10 new gives 20 rows.
     */
    public void addAllItems(List<Notifications> notifications) {
        if(this.notification == null || this.notification.size() == 0) {
            this.notification = notifications;
        } else {
            this.notification.addAll(notifications);
        }
    }

    public NotificationListAdapter(Context context, List<Notifications> results, NotificationListAdapterListener notificationListAdapterListener) {
        this.context = context;
        this.notification = results;
        this.notificationListAdapterListener = notificationListAdapterListener;
    }

    /**
     * These ids match the switch cases in onCreateViewHolder. The -1 fallback in getItemViewType
     * arises only for an empty list, whose item count of zero means no row is ever requested.
     */
    private final int VIEW_TYPE_LOADING = 0;
    private final int VIEW_TYPE_NEW_NOTIFICATION = 1;
    private final int VIEW_TYPE_READ_NOTIFICATION = 2;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View v;
         switch (viewType) {

            case VIEW_TYPE_LOADING:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.job_listing_footer, parent, false);
                vh = new NotificationListAdapter.LoadingViewHolder(v);
                break;
             case VIEW_TYPE_NEW_NOTIFICATION:
                 v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_notification_list, parent, false);
                 vh = new NotificationListAdapter.NewNotificationViewHolder(v);
                 break;
             case VIEW_TYPE_READ_NOTIFICATION:
                 v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_notification_read_list, parent, false);
                 vh = new NotificationListAdapter.ReadNotificationReadViewHolder(v);
                 break;
        }
        return vh;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // new Handler() needs a Looper on the calling thread. Posting defers notifyDataSetChanged
        // to a later pass of that thread's message loop, so a call from a scroll callback does not
        // notify during RecyclerView's layout or scroll pass, which RecyclerView rejects.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemViewType(int position){
        if(notification != null && notification.size() > 0){
            // The "load" entry is a footer marker kept in the data itself and compared without
            // regard to case; every item must have a non-null notify_type.
            if(notification.get(position).getNotify_type().equalsIgnoreCase("load")){
                return VIEW_TYPE_LOADING;
            } else if(notification.get(position).getRead_at() == null){
                return VIEW_TYPE_NEW_NOTIFICATION;
            } else {
                return VIEW_TYPE_READ_NOTIFICATION;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // RecyclerView sets the holder's view type from getItemViewType, so each cast below
        // matches the holder built in onCreateViewHolder for that type.
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_NEW_NOTIFICATION:
                Notifications notifications = notification.get(i);
                NotificationListAdapter.NewNotificationViewHolder newNotificationViewHolder = (NotificationListAdapter.NewNotificationViewHolder) viewHolder;
                newNotificationViewHolder.bindData(context, notifications, notificationListAdapterListener);
                break;

            case VIEW_TYPE_READ_NOTIFICATION:
                // Reuses the variable declared in the previous case, since all cases share one
                // switch scope.
                notifications = notification.get(i);
                ReadNotificationReadViewHolder readNotificationReadViewHolder = (NotificationListAdapter.ReadNotificationReadViewHolder) viewHolder;
                readNotificationReadViewHolder.bindData(notifications, notificationListAdapterListener);
                break;

            case VIEW_TYPE_LOADING:
                NotificationListAdapter.LoadingViewHolder loadingViewHolder = (NotificationListAdapter.LoadingViewHolder) viewHolder;
                // The footer is visible only while loading is true.
                loadingViewHolder.loadingLayout.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here; the "load" marker counts as a row.
        return notification.size();
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        LinearLayout loadingLayout;
        LoadingViewHolder(View itemView) {
            super(itemView);
            loadingLayout = itemView.findViewById(R.id.loading_layout);
        }
    }

    private class NewNotificationViewHolder extends RecyclerView.ViewHolder {
        TextView txtMsg;
        TextView txtCreated;
        /**
         * Keeps the last bound item and listener so the click handler, set once in the
         * constructor, reports whichever notification the recycled row shows now.
         */
        Notifications newNotifications;
        NotificationListAdapterListener notificationListAdapterListener;
        public NewNotificationViewHolder(View itemView) {
            super(itemView);
            txtMsg = itemView.findViewById(R.id.adapter_item_notification_list_message_textview);
            txtCreated = itemView.findViewById(R.id.adapter_item_notification_list_created_textview);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(notificationListAdapterListener != null) {
                        notificationListAdapterListener.onItemClicked(newNotifications);
                    }
                }
            });
        }

        public void bindData(Context context, Notifications data, NotificationListAdapterListener listener) {
            notificationListAdapterListener = listener;
            newNotifications = data;

            txtMsg.setText(data.getMessage());
            txtCreated.setText(data.getCreated_at());
        }
    }

    private class ReadNotificationReadViewHolder extends RecyclerView.ViewHolder {
        TextView txtMsg;
        TextView txtCreated;
        /**
         * Updated on each bind, like the unread holder's fields, so clicks report the row's
         * current notification.
         */
        Notifications readNotifications;
        NotificationListAdapterListener notificationListAdapterListener;
        public ReadNotificationReadViewHolder(View itemView) {
            super(itemView);
            txtMsg = itemView.findViewById(R.id.adapter_item_notification_list_message_read_textview);
            txtCreated = itemView.findViewById(R.id.adapter_item_notification_list_created_read_textview);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(notificationListAdapterListener != null) {
                        notificationListAdapterListener.onItemClicked(readNotifications);
                    }
                }
            });
        }

        /**
         * Same binding as the unread holder, but with the read layout's view ids.
         */
        public void bindData(Notifications data, NotificationListAdapterListener listener) {
            readNotifications = data;
            notificationListAdapterListener = listener;
            txtMsg.setText(data.getMessage());
            txtCreated.setText(data.getCreated_at());
        }
    }
}
