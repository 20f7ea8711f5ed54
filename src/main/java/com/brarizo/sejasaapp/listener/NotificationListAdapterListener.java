/*
 * Callback through which a list adapter reports which Notifications item was clicked.
 */
package com.brarizo.sejasaapp.listener;

import com.brarizo.sejasaapp.model.v2.base.notification.Notifications;

public interface NotificationListAdapterListener {
    public void onItemClicked(Notifications notification);
}
