/*
 * Shows one static guide page by inflating its layout and filling its text view from an HTML
 * string resource.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brarizo.sejasaapp.R;

public class PrepaidGuide11Fragment extends Fragment {
    private TextView textView;

    /**
     * The framework recreates fragments through this constructor, so it stays public and takes no
     * arguments.
     */
    public PrepaidGuide11Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_prepaid_guide11, container, false);
        textView = v.findViewById(R.id.tv_prepaid_11);
        // The resource is parsed as HTML, so tags in prepaid_guide_11_text become styling instead
        // of being shown literally.
        textView.setText(Html.fromHtml(getString(R.string.prepaid_guide_11_text)));
        return v;
    }

}
