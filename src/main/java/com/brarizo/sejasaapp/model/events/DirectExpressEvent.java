/*
 * Event carrying either a request id or an old-request flag, depending on which constructor is
 * used. The value not passed keeps its default of 0 or false, so a receiver cannot tell an id of 0
 * from a flag-only event.
 */
package com.brarizo.sejasaapp.model.events;

public class DirectExpressEvent {

    int requestId;
    boolean isOldRequest = false;

    public DirectExpressEvent(int requestId) {
        this.requestId = requestId;
    }

    public DirectExpressEvent(boolean isOldRequest) {
        this.isOldRequest = isOldRequest;
    }

    public int getRequestId() {
        return requestId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public boolean isOldRequest() {
        return isOldRequest;
    }

    public void setOldRequest(boolean oldRequest) {
        isOldRequest = oldRequest;
    }
}
