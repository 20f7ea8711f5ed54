/*
 * Maps one notification object from the notification list. The Java names match the snake_case
 * JSON keys, so Jackson binds each one through its setter, and keys not declared here are skipped.
 */
package com.brarizo.sejasaapp.model.v2.base.notification;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Notifications {
    /**
     * Text fields such as uuid and message stay null when their key is missing from the JSON.
     */
    private String uuid;
    /**
     * The list uses notify_type "load" for its loading row.
     */
    private String notify_type;
    private String message;
    /**
     * created_at and read_at are kept as the raw strings from the JSON; no date parsing happens
     * here.
     */
    private String created_at;
    /**
     * Null while the notification is unread.
     */
    private String read_at;
    /**
     * The three ids are primitives, so a missing key leaves them at 0 rather than null, and an
     * absent id looks the same as an id of 0.
     */
    private int target_id;
    private int second_target_id;
    private int actor_id;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNotify_type() {
        return notify_type;
    }

    public void setNotify_type(String notify_type) {
        this.notify_type = notify_type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getRead_at() {
        return read_at;
    }

    public void setRead_at(String read_at) {
        this.read_at = read_at;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public int getSecond_target_id() {
        return second_target_id;
    }

    public void setSecond_target_id(int second_target_id) {
        this.second_target_id = second_target_id;
    }

    public int getActor_id() {
        return actor_id;
    }

    public void setActor_id(int actor_id) {
        this.actor_id = actor_id;
    }
}
