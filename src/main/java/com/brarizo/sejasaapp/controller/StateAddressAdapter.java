/*
 * Lists location items in a RecyclerView and filters them by typed text. states is the shown list,
 * and statesFilter is a full copy taken at construction that myFilter rebuilds states from.
 * Tapping a row passes its LocationItem to SearchStateAddressActivity.setState, so context must be
 * that activity.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v1.LocationItem;
import com.brarizo.sejasaapp.view.activity.newbpform.SearchStateAddressActivity;

import java.util.ArrayList;
import java.util.Locale;

public class StateAddressAdapter extends RecyclerView.Adapter<StateAddressAdapter.ViewHolderAdapter> {

    ArrayList<LocationItem> states = new ArrayList<>();
    ArrayList<LocationItem> statesFilter =  new ArrayList<>();
    Context context;

    public StateAddressAdapter(ArrayList<LocationItem> stateList, Context context) {
        // states is the caller's own list, so the clear and add calls in myFilter change the
        // caller's list too.
        this.states = stateList;
        this.context = context;
        // The copy is taken once; items added to the caller's list later are never found by
        // myFilter.
        statesFilter.addAll(stateList);
    }

    @Override
    public ViewHolderAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_address, parent, false);
        return new ViewHolderAdapter(view);
    }

    @Override
    public void onBindViewHolder(ViewHolderAdapter holder, int position) {
        LocationItem data = states.get(position);
        if (data != null) {
            // String concatenation turns a null name into the text "null" instead of failing.
            holder.txtStateLocation.setText("" + data.getName());

            holder.layoutState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SearchStateAddressActivity) context).setState(data);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (states != null) {
            return states.size();
        }

        return 0;
    }

    class ViewHolderAdapter extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_location)
        TextView txtStateLocation;
        @BindView(R.id.layout_location)
        LinearLayout layoutState;

        public ViewHolderAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Matching ignores case in the default locale. Empty text restores every item; otherwise any
     * item whose name contains the text is kept, so "north" matches "North Region".
     */
    public void myFilter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        states.clear();
        if (charText.length() == 0) {
            states.addAll(statesFilter);
        }
        else {
            for (LocationItem jobServiceItem : statesFilter) {
                if (jobServiceItem.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    states.add(jobServiceItem);
                }
            }
        }

        // The whole list is refreshed because any number of rows may have changed.
        notifyDataSetChanged();
    }
}
