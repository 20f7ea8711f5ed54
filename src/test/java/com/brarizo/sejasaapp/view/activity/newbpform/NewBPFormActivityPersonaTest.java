/*
 * Robolectric tests of persona questions on the business-profile edit form, opened from budi's
 * profile detail through NewDetailBPActivityTest.openProfile. Each test first switches a persona
 * question in the backend state to the radio_buttons type, then binds the form's nested question
 * and option lists with NewBPFormActivityTest.row. The second test adds a cloned question and
 * checks that saving stores both answers under category 11.
 */
package com.brarizo.sejasaapp.view.activity.newbpform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class NewBPFormActivityPersonaTest {

    /**
     * The fake backend's data, edited before the form opens so that the form loads the changed
     * questions.
     */
    private State state;

    @Before
    public void startBackend() {
        state = AppHost.backend().state();
    }

    /**
     * Finds the question's row by its text, then the radio view of the named option inside that
     * question's own list.
     */
    private static View option(RecyclerView personas, String question, String option) {
        return NewBPFormActivityTest.row((RecyclerView) NewBPFormActivityTest.row(personas, R.id.rv_persona_detail, question), R.id.radio_persona, option);
    }

    @Test
    public void radioButtonPersonaQuestionShowsItsOptionsAsRadioButtons() throws Exception {
        // Switching question p-11-1 to radio_buttons before the form opens makes the form render
        // its options as RadioButtons rather than checkboxes.
        state.first("personas", p -> p.path("id").asText().equals("p-11-1")).put("question_type", "radio_buttons");
        NewDetailBPActivity detail = NewDetailBPActivityTest.openProfile();
        detail.findViewById(R.id.btn_edit_bp).performClick();
        AppHost.answer(detail, form -> {
            RecyclerView personas = form.findViewById(R.id.rv_matching_persona);
            assertTrue(AppHost.waitUntil(() -> personas.getAdapter() != null && personas.getAdapter().getItemCount() > 0, 5000));
            View question = NewBPFormActivityTest.row(personas, R.id.rv_persona_detail, "Kapan Anda biasa bekerja?");
            View option = NewBPFormActivityTest.row((RecyclerView) question, R.id.radio_persona, "Siang hari");
            assertTrue(option instanceof RadioButton);
            option.performClick();
            // The option is looked up again after the click, which binds a fresh row, so the
            // checked state must come from the adapter's data rather than from the clicked view.
            assertTrue(((RadioButton) NewBPFormActivityTest.row((RecyclerView) question, R.id.radio_persona, "Siang hari")).isChecked());
            assertFalse(((RadioButton) NewBPFormActivityTest.row((RecyclerView) question, R.id.radio_persona, "Malam hari")).isChecked());
        });
    }

    @Test
    public void answerToOneRadioQuestionKeepsTheAnswerToAnother() throws Exception {
        // The second question is a copy of the first with its own id, text and two new options, so
        // both questions are of the radio type.
        ObjectNode first = state.first("personas", p -> p.path("id").asText().equals("p-11-1")).put("question_type", "radio_buttons");
        ObjectNode second = first.deepCopy().put("id", "p-11-2").put("question_sp", "Berapa teknisi yang Anda bawa?");
        second.putArray("options").add(obj("o-11-4", "Satu teknisi")).add(obj("o-11-5", "Dua teknisi"));
        state.add("personas", second);
        NewDetailBPActivity detail = NewDetailBPActivityTest.openProfile();
        detail.findViewById(R.id.btn_edit_bp).performClick();
        AppHost.answer(detail, form -> {
            RecyclerView personas = form.findViewById(R.id.rv_matching_persona);
            // More than one row means both questions have loaded.
            assertTrue(AppHost.waitUntil(() -> personas.getAdapter() != null && personas.getAdapter().getItemCount() > 1, 5000));
            option(personas, "Kapan Anda biasa bekerja?", "Siang hari").performClick();
            option(personas, "Berapa teknisi yang Anda bawa?", "Dua teknisi").performClick();
            ((CheckBox) form.findViewById(R.id.check_term_condition)).setChecked(true);
            form.findViewById(R.id.btn_save_next).performClick();
            assertTrue(AppHost.waitUntil(form::isFinishing, 5000));
        });
        // findValuesAsText collects every "answer" under category 11 in order, so keeping both
        // answers gives "[Siang hari, Dua teknisi]".
        assertEquals("[Siang hari, Dua teknisi]",
                state.find("business_profiles", 101).path("matching_personas").path("11").findValuesAsText("answer").toString());
    }

    /**
     * Builds an option node with uuid and option fields, the two fields the options of the copied
     * question use.
     */
    private static ObjectNode obj(String uuid, String option) {
        return JsonNodeFactory.instance.objectNode().put("uuid", uuid).put("option", option);
    }
}
