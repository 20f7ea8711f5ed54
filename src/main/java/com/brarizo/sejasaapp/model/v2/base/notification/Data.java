/*
 * Holds the notification list under the data key. Jackson fills the array through the setter, and
 * it stays null when the key is absent.
 */
package com.brarizo.sejasaapp.model.v2.base.notification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {
    private Notifications[] notifications;

    public Notifications[] getNotifications() {
        return notifications;
    }

    public void setNotifications(Notifications[] notifications) {
        this.notifications = notifications;
    }
}
