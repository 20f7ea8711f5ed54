/*
 * Shows one row per Persona question, each with its own vertical RecyclerView of answer options
 * run by a PersonasOptionsAdapter. The isCreate flag, set at construction, picks the path for
 * every row. The create path makes options editable and presets the selection count and validation
 * to 1. The edit path uses the persona's own editable flag and, when optionPersonaList is
 * non-empty, seeds the child adapter with those saved answers, the validation value and
 * firstTimeInput. These three are read only in onBindViewHolder, so set them through their setters
 * before the rows bind.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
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
import com.brarizo.sejasaapp.model.v2.base.persona.OptionPersona;
import com.brarizo.sejasaapp.model.v2.base.persona.Persona;

import java.util.ArrayList;
import java.util.List;

public class MatchingPersonaAdapter extends RecyclerView.Adapter<MatchingPersonaAdapter.ViewHolderAdapter> {
    /**
     * Boolean wrapper: a null passed to the constructor fails on unboxing at the isCreate check in
     * onBindViewHolder.
     */
    Boolean isCreate = false;
    List<Persona> personaList;
    Context context;
    /**
     * Saved answers; in the edit path the same list is passed to every row's child adapter.
     */
    List<OptionPersona> optionPersonaList = new ArrayList<>();
    Boolean firstTimeInput = true;
    /**
     * In the edit path this always becomes the child adapter's final total validation, and also
     * its selected count when saved answers exist.
     */
    int validation = 0;


    public int getValidation() {
        return validation;
    }

    public void setValidation(int validation) {
        this.validation = validation;
    }

    public Boolean getFirstTimeInput() {
        return firstTimeInput;
    }

    public void setFirstTimeInput(Boolean firstTimeInput) {
        this.firstTimeInput = firstTimeInput;
    }

    public List<OptionPersona> getOptionPersonaList() {
        return optionPersonaList;
    }

    public void setOptionPersonaList(List<OptionPersona> optionPersonaList) {
        this.optionPersonaList = optionPersonaList;
    }

    public MatchingPersonaAdapter(Context context, List<Persona> personaList, Boolean isCreate) {
        this.context = context;
        this.personaList = personaList;
        this.isCreate  = isCreate;
    }
    @Override
    public ViewHolderAdapter onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_matching_persona, viewGroup, false);
        return new ViewHolderAdapter(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderAdapter viewHolderAdapter, int i) {
        // Null persona entries skip all binding, so a recycled holder keeps the text and nested
        // list it last showed.
        Persona persona = personaList.get(i);

        if(persona != null) {
            // Concatenating "" turns a null question_sp into the text "null" instead of throwing.
            viewHolderAdapter.tvPersona.setText(persona.question_sp + "");

            // The nested list shows only when options exist and question_type is non-empty.
            // Otherwise the else branch detaches the adapter and hides the list, so a recycled row
            // does not show another persona's options.
            if(persona.options != null && persona.question_type != null && !persona.question_type.isEmpty()) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                viewHolderAdapter.rvPersonaDetail.setVisibility(View.VISIBLE);
                viewHolderAdapter.rvPersonaDetail.setLayoutManager(linearLayoutManager);
                if(isCreate) {
                    // Create mode passes true for editable whatever persona.editable holds.
                    PersonasOptionsAdapter personasOptionsAdapter = new PersonasOptionsAdapter(context, persona.options, persona.question_type, persona.id, true, persona.editable_by_sp);
                    personasOptionsAdapter.setCountSelected(1);
                    personasOptionsAdapter.setFinalTotalValidation(1);
                    viewHolderAdapter.rvPersonaDetail.setAdapter(personasOptionsAdapter);
                } else {
                    PersonasOptionsAdapter personasOptionsAdapter = new PersonasOptionsAdapter(context, persona.options, persona.question_type, persona.id, persona.editable, persona.editable_by_sp);
                    // With no saved answers, only the final validation is set below, and the child
                    // adapter keeps its own default selection state.
                    if(optionPersonaList != null && optionPersonaList.size() != 0) {
                        personasOptionsAdapter.setTempList(optionPersonaList);
                        personasOptionsAdapter.setCountSelected(getValidation());
                        personasOptionsAdapter.setFirstTimeInput(getFirstTimeInput());
                    }
                    personasOptionsAdapter.setFinalTotalValidation(getValidation());
                    viewHolderAdapter.rvPersonaDetail.setAdapter(personasOptionsAdapter);
                }
                // The inner list does not take part in nested scrolling, so scroll gestures are
                // left to the outer list.
                viewHolderAdapter.rvPersonaDetail.setNestedScrollingEnabled(false);
            } else {
                viewHolderAdapter.rvPersonaDetail.setAdapter(null);
                viewHolderAdapter.rvPersonaDetail.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public int getItemCount() {
        return personaList != null ? personaList.size() : 0;
    }

    class ViewHolderAdapter extends RecyclerView.ViewHolder {


        @BindView(R.id.txt_persona)
        TextView tvPersona;

        @BindView(R.id.rv_persona_detail)
        RecyclerView rvPersonaDetail;

        public ViewHolderAdapter(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
