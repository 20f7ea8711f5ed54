package com.brarizo.sejasaapp.model.events;

/**
 * Event carrying two notification counts, unread and general, as strings rather than numbers, so
 * receivers must parse them before comparing or adding.
 */
public class UpdateNotifCount {

    String notifUnreadCount;
    String notifCountGeneral;

    public UpdateNotifCount(String notifUnreadCount, String notifCountGeneral) {
        this.notifUnreadCount = notifUnreadCount;
        this.notifCountGeneral = notifCountGeneral;
    }

    public String getNotifUnreadCount() {
        return notifUnreadCount;
    }

    public String getNotifCountGeneral() {
        return notifCountGeneral;
    }
}
