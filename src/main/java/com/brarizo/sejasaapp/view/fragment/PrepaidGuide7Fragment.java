/*
 * Shows one static guide page by inflating a layout and filling its text view from an HTML string
 * resource.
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

public class PrepaidGuide7Fragment extends Fragment {
    private TextView textView;

    /**
     * Stays public and argument-free because the framework recreates fragments through it.
     */
    public PrepaidGuide7Fragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_prepaid_guide7, container, false);
        textView = v.findViewById(R.id.tv_prepaid_7);

        // Parsed as HTML so the tags in prepaid_guide_7_text show as styling.
        textView.setText(Html.fromHtml(getString(R.string.prepaid_guide_7_text)));
        return v;
    }


}
