/*
 * Shows a list of answer strings in a RecyclerView, one text row per answer. Each row holder gets
 * its txtAnswer view through ButterKnife.bind, and onBindViewHolder fills that view from answers
 * by position.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;

import java.util.ArrayList;
import java.util.List;

public class ChildOptionPersonaAdapter extends RecyclerView.Adapter<ChildOptionPersonaAdapter.ViewHolderAdapter> {
    Context context;
    List<String> answers = new ArrayList<>();

    public ChildOptionPersonaAdapter(Context context, List<String> answers) {
        this.context = context;
        // The caller's list is held rather than copied, so later changes to it show once the
        // adapter is notified.
        this.answers = answers;
    }

    @Override
    public ViewHolderAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_child_open_detail_persona, parent, false);
        return new ViewHolderAdapter(view);
    }

    @Override
    public void onBindViewHolder(ChildOptionPersonaAdapter.ViewHolderAdapter holder, int position) {
        String answer = answers.get(position);
        // A null answer leaves the row untouched, so a recycled holder keeps whatever text it
        // showed before.
        if (answer != null) {
            // Sets the size to 14 scaled pixels and drops the extra font padding on every bind.
            holder.txtAnswer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            holder.txtAnswer.setIncludeFontPadding(false);
            holder.txtAnswer.setText("" + answer);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        if (answers != null) {
            return answers.size();
        } else
            return 0;
    }

    class ViewHolderAdapter extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_answer)
        TextView txtAnswer;


        public ViewHolderAdapter(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
