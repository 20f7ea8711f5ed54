/*
 * Inflates and returns the layout of one static onboarding page, with no state, no arguments and
 * no listeners.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.brarizo.sejasaapp.R;

public class FragmentSejasaPay6 extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.onboarding_sejasa_pay6, container, false);
        return view;
    }
}
