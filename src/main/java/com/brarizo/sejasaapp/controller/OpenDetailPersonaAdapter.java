/*
 * Shows a list of persona questions, one row per DetailPersona, each with its question text above
 * a nested vertical list of its answers. Row views are bound through ButterKnife when a holder is
 * created. On each bind the adapter builds a fresh LinearLayoutManager and
 * ChildOptionPersonaAdapter for the nested list from that persona's answers.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.persona.DetailPersona;

import java.util.ArrayList;
import java.util.List;

public class OpenDetailPersonaAdapter extends RecyclerView.Adapter<OpenDetailPersonaAdapter.ViewHolderAdapter> {

    Context context;
    List<DetailPersona> detailPersonas = new ArrayList<>();


    public OpenDetailPersonaAdapter(Context context, List<DetailPersona> detailPersonas) {
        this.context = context;
        this.detailPersonas = detailPersonas;
    }


    @NonNull
    @Override
    public ViewHolderAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_open_detail_persona, parent, false);
        return new ViewHolderAdapter(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderAdapter holder, final int positionparent) {
        // For a null entry nothing below runs, so the recycled row keeps whatever it showed when
        // it was last bound.
        final DetailPersona persona = detailPersonas.get(positionparent);
        if (persona != null) {

            holder.txtQuestion.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            holder.txtQuestion.setIncludeFontPadding(false);
            // Appending "" turns a null question into the text "null" instead of passing null to
            // setText.
            holder.txtQuestion.setText(persona.customer_question + "");

            holder.rvAnswers.setVisibility(View.VISIBLE);
            RecyclerView.LayoutManager lManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            holder.rvAnswers.setLayoutManager(lManager);

            // A new child adapter is made on every bind, so a recycled row never keeps the answers
            // of the persona it showed before.
            ChildOptionPersonaAdapter adapter = new ChildOptionPersonaAdapter(context, persona.answers);
            holder.rvAnswers.setAdapter(adapter);
            // Nested scrolling is switched off on the inner answers list.
            holder.rvAnswers.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return detailPersonas != null ? detailPersonas.size() : 0;
    }

    class ViewHolderAdapter extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_question)
        TextView txtQuestion;
        @BindView(R.id.rv_answers)
        RecyclerView rvAnswers;

        public ViewHolderAdapter(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
