package com.brarizo.sejasaapp.view.activity.newbpform;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class NewBPFormActivityPersonaTest {

    private State state;

    @Before
    public void startBackend() {
        state = AppHost.backend().state();
    }

    @Test
    public void radioButtonPersonaQuestionShowsItsOptionsAsRadioButtons() throws Exception {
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
            assertTrue(((RadioButton) NewBPFormActivityTest.row((RecyclerView) question, R.id.radio_persona, "Siang hari")).isChecked());
            assertFalse(((RadioButton) NewBPFormActivityTest.row((RecyclerView) question, R.id.radio_persona, "Malam hari")).isChecked());
        });
    }
}
