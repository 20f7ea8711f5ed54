/*
 * Shows one static guide page by inflating its layout; the fragment holds no state and sets no
 * text in code.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brarizo.sejasaapp.R;

public class PrepaidGuide3Fragment extends Fragment {

    /**
     * Kept public and argument-free because fragments are recreated through this constructor.
     */
    public PrepaidGuide3Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_prepaid_guide3, container, false);
    }

}
