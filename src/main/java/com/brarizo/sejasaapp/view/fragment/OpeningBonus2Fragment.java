/*
 * Shows a fixed layout whose one text view gets its content in code rather than from the layout.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.StringFormatter;

public class OpeningBonus2Fragment extends Fragment {
    TextView tvOpening2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_opening_bonus2, container, false);
        tvOpening2 = view.findViewById(R.id.textView2);

        // The resource string is passed through StringFormatter.fromHtml before it is set on the
        // view.
        tvOpening2.setText(StringFormatter.fromHtml(getString(R.string.selalu_aktif_untuk_membuka)));
        return view;
    }


}
