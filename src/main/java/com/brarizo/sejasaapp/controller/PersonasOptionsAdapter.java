/*
 * Lists the answer options of one persona question and mirrors each pick into the tagIds list of
 * the hosting NewBPFormActivity. Options are drawn as radio buttons when the type is
 * "radio_buttons" and as checkboxes otherwise. The context passed in must be that activity, since
 * binds and clicks cast it. tempList holds options chosen earlier; while initialSelected is true
 * they are shown checked and added to tagIds. The first user click or check change clears that
 * flag, so the user's own choice wins. editableBySp and editable decide whether rows can be
 * changed.
 */
package com.brarizo.sejasaapp.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.model.v2.base.persona.OptionPersona;
import com.brarizo.sejasaapp.view.activity.newbpform.NewBPFormActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonasOptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<OptionPersona> optionList;
    /**
     * A value of -2 matches no position, so no radio is checked by index until one is clicked.
     */
    int selectedIndex = -2;
    String questionType, id;
    /**
     * initialSelected gates restoring tempList picks and is cleared by the first click or check
     * change; firstTimeInput is only read and written through its accessors here.
     */
    Boolean initialSelected = true, firstTimeInput = true, editable;
    List<OptionPersona> tempList = new ArrayList<>();
    String editableBySp;
    /**
     * For radio rows, a countSelected above zero disables them in "inputable" mode;
     * finalTotalValidation is only held for callers.
     */
    int countSelected, finalTotalValidation;

    public int getCountSelected() {
        return countSelected;
    }

    public void setCountSelected(int countSelected) {
        this.countSelected = countSelected;
    }

    public int getFinalTotalValidation() {
        return finalTotalValidation;
    }

    public void setFinalTotalValidation(int finalTotalValidation) {
        this.finalTotalValidation = finalTotalValidation;
    }

    public Boolean getFirstTimeInput() {
        return firstTimeInput;
    }

    public void setFirstTimeInput(Boolean firstTimeInput) {
        this.firstTimeInput = firstTimeInput;
    }

    public List<OptionPersona> getTempList() {
        return tempList;
    }

    /**
     * Stores the caller's list itself rather than a copy; it is read again on each later bind.
     */
    public void setTempList(List<OptionPersona> list) {
        this.tempList = list;
    }

    /**
     * questionType picks the row layout and bind path; editableBySp is matched case-insensitively
     * against "inputable", "changable" and "unchangable".
     */
    public PersonasOptionsAdapter(Context context, List<OptionPersona> optionList, String questionType, String id, Boolean editable, String editableBySp) {
        this.context = context;
        this.optionList = optionList;
        this.questionType = questionType;
        this.id = id;
        this.editable = editable;
        this.editableBySp = editableBySp;
    }

    // Radio-button questions get the radio layout, every other type the checkbox one
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v;

        if (questionType != null) {

            if (questionType.equalsIgnoreCase("check_box")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkbox, parent, false);
                return new ViewHolderAdapterCb(v);

            } else if (questionType.equalsIgnoreCase("radio_buttons")) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio, parent, false);
                return new ViewHolderAdapterRadio(v);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkbox, parent, false);
                return new ViewHolderAdapterCb(v);
            }
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkbox, parent, false);
            return new ViewHolderAdapterCb(v);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        final OptionPersona data = optionList.get(position);

        // With a null or empty type, or a null option, nothing is bound and the recycled row keeps
        // its old state.
        if (questionType != null && !questionType.isEmpty()) {
            if (data != null) {
                if (questionType.equalsIgnoreCase("radio_buttons")) {

                    final ViewHolderAdapterRadio holderRadio = (ViewHolderAdapterRadio) holder;
                    // Appending "" shows a null option text as "null".
                    holderRadio.radioPersona.setText(data.options + "");
                    // After a click on row 2, selectedIndex is 2, so on the redraw row 2 is
                    // checked and every other row is unchecked.
                    holderRadio.radioPersona.setChecked(position == selectedIndex);

                    // "inputable" allows a choice only while countSelected is zero or less,
                    // "unchangable" always locks, and any other value defers to editable; a null
                    // mode leaves the enabled state as the recycled view had it.
                    if (editableBySp != null) {

                        if (editableBySp.equalsIgnoreCase("inputable")) {
                            holderRadio.radioPersona.setEnabled(countSelected <= 0);
                        } else if (editableBySp.equalsIgnoreCase("unchangable")) {
                            holderRadio.radioPersona.setEnabled(false);
                        } else {
                            holderRadio.radioPersona.setEnabled(editable);
                        }
                    }

                    // A stored pick re-marks its option as selected on every bind, but it is only
                    // checked and added to tagIds before the first click; the contains test skips
                    // it when tagIds already holds it.
                    if (tempList != null && tempList.size() != 0) {
                        for (OptionPersona option : tempList) {
                            if (option.uuid.equalsIgnoreCase(data.uuid)) {
                                data.isSelected = true;

                                if (initialSelected) {
                                    holderRadio.radioPersona.setChecked(true);
                                    // nambah tagIds id nya di awal
                                    if (!((NewBPFormActivity) context).tagIds.contains(data)) {
                                        ((NewBPFormActivity) context).tagIds.add(data);
                                    }
                                }
                            }
                        }
                    }

                    // A click makes this option the only entry of this question in tagIds. Every row is then
                    // redrawn, so only position == selectedIndex stays checked.
                    holderRadio.radioPersona.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            data.isSelected = !data.isSelected;
                            selectedIndex = position;
                            // Clearing the flag stops the stored pick from being checked again on
                            // the redraw next to the newly chosen row.
                            initialSelected = false;
                            // nambah tagIds id nya di akhir
                            ((NewBPFormActivity) context).tagIds.removeAll(optionList);
                            ((NewBPFormActivity) context).tagIds.add(data);

                            notifyItemRangeChanged(0, getItemCount());
                        }
                    });

                } else {
                    final ViewHolderAdapterCb holderCb = (ViewHolderAdapterCb) holder;
                    // Removing the old listener first keeps the setChecked calls below from firing
                    // it, which would change an option's flag, tagIds and the validation count.
                    holderCb.cbPersona.setOnCheckedChangeListener(null);

                    // Stored picks are restored only before the user's first change; in
                    // "inputable" or "changable" mode each one is also added to tagIds once, while
                    // other modes only show it checked.
                    if (initialSelected) {
                        if (tempList != null && tempList.size() != 0) {
                            for (OptionPersona option : tempList) {
                                if (option.uuid.equalsIgnoreCase(data.uuid)) {
                                    data.isSelected = true;
                                    holderCb.cbPersona.setChecked(true);

                                    if (editableBySp != null && (editableBySp.equalsIgnoreCase("inputable") || editableBySp.equalsIgnoreCase("changable"))
                                            && !((NewBPFormActivity) context).tagIds.contains(data)) {
                                        ((NewBPFormActivity) context).tagIds.add(data);
                                    }
                                }

                            }
                        }
                    }

                    // "inputable" defers to editable, "changable" always enables and "unchangable"
                    // always disables; any other value or null leaves the enabled state of the
                    // recycled view unchanged.
                    if (editableBySp != null) {
                        if (editableBySp.equalsIgnoreCase("inputable")) {
                            holderCb.cbPersona.setEnabled(editable);
                        } else if (editableBySp.equalsIgnoreCase("changable")) {
                            holderCb.cbPersona.setEnabled(true);
                        } else if(editableBySp.equalsIgnoreCase("unchangable")){
                            holderCb.cbPersona.setEnabled(false);
                        }
                    }


                    // isSelected is the source of truth, and the box state is restored from it on
                    // every bind, before the listener is attached.
                    holderCb.cbPersona.setChecked(data.isSelected);
                    holderCb.cbPersona.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            // Checking or unchecking any row ends the restore phase for all rows
                            // of this adapter.
                            initialSelected = false;

                            if (isChecked) {
                                data.isSelected = true;
                                ((NewBPFormActivity) context).tagIds.add(data);
                                int countItemSelected = 0;
                                for (int i = 0; i < optionList.size(); i++) {
                                    if (optionList.get(i).isSelected) {
                                        countItemSelected = countItemSelected + 1;
                                    }
                                }
                                // The activity is told only when the question goes from no
                                // selected option to one: with options A, B and C, checking A
                                // counts 1 and increments, then checking B counts 2 and does not.
                                if (countItemSelected < 2) {
                                    ((NewBPFormActivity) context).personaValidationIncrement();
                                }

                            } else {
                                data.isSelected = false;
                                ((NewBPFormActivity) context).tagIds.remove(data);
                                int countItemSelected = 0;
                                for (int i = 0; i < optionList.size(); i++) {
                                    if (optionList.get(i).isSelected) {
                                        countItemSelected = countItemSelected + 1;
                                    }
                                }
                                // The decrement runs only when the last selected option is
                                // cleared: with A and B checked, unchecking B leaves 1 and does
                                // nothing, then unchecking A leaves 0 and decrements.
                                if (countItemSelected == 0) {
                                    ((NewBPFormActivity) context).personaValidationDecrement();
                                }

                            }
                        }
                    });

                    // The text is set after the listener is attached, but setText does not change
                    // the checked state, so the listener does not fire.
                    holderCb.cbPersona.setText(data.options + "");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null option list counts as zero rows.
        return optionList != null ? optionList.size() : 0;

    }

    class ViewHolderAdapterCb extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_persona)
        CheckBox cbPersona;

        public ViewHolderAdapterCb(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    class ViewHolderAdapterRadio extends RecyclerView.ViewHolder {

        @BindView(R.id.radio_persona)
        RadioButton radioPersona;

        public ViewHolderAdapterRadio(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

}
