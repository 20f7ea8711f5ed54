/*
 * Static page fragment that only inflates the onboarding_progress_pay2 layout, with no logic of
 * its own.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brarizo.sejasaapp.R;

public class FragmentProgressPay2 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup parent,
                             Bundle bdl){
        // Inflated with attachToRoot false, so the container attaches the returned view itself.
        View view = inflater.inflate(R.layout.onboarding_progress_pay2, parent, false);

        return view;
    }
}
