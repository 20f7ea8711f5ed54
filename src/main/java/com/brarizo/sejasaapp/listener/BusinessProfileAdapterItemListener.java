/*
 * Callback through which an adapter hands back the BusinessProfile chosen from its items.
 */
package com.brarizo.sejasaapp.listener;

import com.brarizo.sejasaapp.model.v1.BusinessProfile;

public interface BusinessProfileAdapterItemListener {
    public void onItemSelected(BusinessProfile businessProfile);
}
