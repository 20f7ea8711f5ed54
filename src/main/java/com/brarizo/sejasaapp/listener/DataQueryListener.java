/*
 * Callback that receives query results, either a quoted-jobs list or a booked-jobs list, each
 * delivered together with an int type code.
 */
package com.brarizo.sejasaapp.listener;

import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlistbooked.ProDashboardBookedList;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlistquoted.ProDashboardQuotedList;

public interface DataQueryListener {

    public void quotedJobs(final ProDashboardQuotedList result, int type);

    public void bookedJobs(final ProDashboardBookedList result, int type);
}
