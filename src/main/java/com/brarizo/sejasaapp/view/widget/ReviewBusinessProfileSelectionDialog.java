/*
 * Lists the business profiles from the saved user profile in a vertical RecyclerView so that one
 * can be picked for a review. The profiles are read once in the constructor from
 * SharedPreferenceUtil. onCreate hands them, together with the listener, to a
 * BusinessProfileAdapter, so item taps reach the listener through the adapter.
 */
package com.brarizo.sejasaapp.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.BusinessProfileAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.listener.BusinessProfileAdapterItemListener;
import com.brarizo.sejasaapp.model.v1.BusinessProfile;

/**
 * Dialog that lists the user's Business Profiles to select one for a review.
 */

public class ReviewBusinessProfileSelectionDialog extends Dialog {
    private Context context;
    private BusinessProfileAdapter adapter;
    private BusinessProfileAdapterItemListener listener;

    private BusinessProfile[] businessProfiles;

    private RecyclerView recyclerView;

    public ReviewBusinessProfileSelectionDialog(Context context, BusinessProfileAdapterItemListener listener){
        super(context);
        this.context                = context;
        this.listener               = listener;
        // Because the profiles are read here, the list reflects what was stored when the dialog
        // was built, not when it is shown.
        this.businessProfiles = SharedPreferenceUtil.
                getProfile(context).getUsersBusinessProfiles();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_review_business_profile_selection);

        recyclerView = (RecyclerView) findViewById(R.id.review_business_profile_selection_recyclerview);
        adapter = new BusinessProfileAdapter(context, businessProfiles, listener);
        // A vertical, non-reversed layout lists the profiles top to bottom in array order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
