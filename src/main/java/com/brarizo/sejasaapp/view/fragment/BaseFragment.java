/*
 * Base fragment with shared helpers for subclasses: a cancelable progress dialog that is dismissed
 * on destroy, a one-button message dialog, and a session-expiry routine that clears stored login
 * data and opens the sign-in screen.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.view.activity.SignInActivity;

public class BaseFragment extends Fragment {

    private ProgressDialog progressDialog;
    private TextView alertTextMessage;
    /**
     * Kept from onAttach so the failure toast in triggerSessionExpiredEvent has a context.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Dismisses a progress dialog that is still showing before the fragment goes away.
        dismissProgressDialog();
        super.onDestroy();
    }

    /**
     * Each call replaces the stored dialog reference, so dismissProgressDialog only reaches the
     * latest one; the back key can cancel it, but touching outside cannot.
     */
    public void showProgressDialogWithCustomizedMsg(String msg) {
        progressDialog = ProgressDialog.show(getActivity(), "", msg, true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    protected void showProgressDialog() {
        progressDialog = ProgressDialog.show(getActivity(), "", getString(R.string.msg_loading_please_wait), true);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
    }


    protected void dismissProgressDialog(){
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * Inflates the message layout into a non-cancelable dialog whose OK button only closes it.
     */
    public void createAlertDialog(String alertDialogMessage){

        View view = getActivity().getLayoutInflater().inflate(R.layout.alert_dialog_fragment_message, null);
        alertTextMessage = (TextView) view.findViewById(R.id.txt_alert_message_dialog);
        alertTextMessage.setText(alertDialogMessage);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        builder.setCancelable(false).setPositiveButton("OK", (dialog, which) -> {

        });
        builder.create().show();
    }

    /**
     * Clears the stored login type and profile, opens the sign-in screen with a session_expired
     * extra holding the message, and finishes the given activity; any exception shows a generic
     * toast instead.
     */
    public void triggerSessionExpiredEvent(Activity activity) {
        try {
            SharedPreferenceUtil.setCurrentLoginType(null, getContext());
            SharedPreferenceUtil.setProfile(null, getActivity());

            Bundle bundle = new Bundle();
            bundle.putString("session_expired", "Session has expired. Please log in again.");

            Intent i = new Intent(getContext(), SignInActivity.class);
            i.putExtras(bundle);
            startActivity(i);

            activity.finish();
        } catch (Exception e) {
            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }
}
