/*
 * Callbacks for booked-job actions: a failure with a message id and update text, and complete and
 * reject button presses with their values.
 */
package com.brarizo.sejasaapp.listener;

public interface ProDashboardBookedListListener {

    public void onFailure(int messageId, String update);

    public void completeButtonPressed(int isDone, boolean isChatResume);

    public void rejectButtonPressed(int isDone, int message, int rejectReason);
}
