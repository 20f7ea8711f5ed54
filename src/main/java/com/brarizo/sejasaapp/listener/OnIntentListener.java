/*
 * Callback that receives a RecyclerView row's holder along with parent, child and type int values.
 */
package com.brarizo.sejasaapp.listener;

import androidx.recyclerview.widget.RecyclerView;

public interface OnIntentListener {
    public void onIntent(RecyclerView.ViewHolder holder, int parent, int child, int type);
}
