/*
 * Shows a fixed layout with no data or listeners; the view is inflated without attaching it,
 * leaving that to the fragment manager.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brarizo.sejasaapp.R;

public class OpeningBonus1Fragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_opening_bonus1, container, false);

        return view;
    }


}
