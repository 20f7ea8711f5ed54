/*
 * Shows a dialog that pages through an adapter's fragments in a ViewPager with a dot indicator and
 * cannot be cancelled. One button steps to the next page. On the last page, the button closes the
 * dialog and passes control back to the host activity's showCase.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.OpeningBonusFragmentAdapter;
import com.brarizo.sejasaapp.view.activity.BonusActivity;

import me.relex.circleindicator.CircleIndicator;

public class OpeningBonusFragment extends DialogFragment {
    ViewPager viewPager;
    CircleIndicator indicator;
    OpeningBonusFragmentAdapter adapter;
    Dialog dialog;
    Button next;

    public OpeningBonusFragment(){
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.opening_bonus_dialog, container,false);
        viewPager = v.findViewById(R.id.dialog_viewpager);
        indicator = v.findViewById(R.id.view_indicator);
        next = v.findViewById(R.id.next_button);

        // The pages go through the child fragment manager, so they belong to this dialog rather
        // than to the activity.
        adapter = new OpeningBonusFragmentAdapter(getChildFragmentManager() );
        viewPager.setAdapter(adapter);
        // Bound after setAdapter so the indicator has the pager's pages to show.
        indicator.setViewPager(viewPager);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's last page closes the dialog. The cast requires the host activity
                // to be a BonusActivity.
                if(viewPager.getCurrentItem() == adapter.getCount() - 1){
                    dismiss();
                    ((BonusActivity) getActivity()).showCase();
                } else
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        });
        // With cancelling off, back presses and outside taps leave the dialog open, so the
        // button's last-page branch is the exit this class provides.
        this.setCancelable(false);
        return v;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Keeps the created dialog in the field before returning it.
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }
}
