/*
 * Settings screen of the dashboard, with a push-notification toggle and a change-password row. The
 * toggle starts from the saved profile. Each change sends the new state to the server, and on
 * success the profile flag and the OneSignal subscription follow it. A 401 response logs the user
 * out to the login screen. onCreateView sets the action bar title and icon through a
 * DashboardActivity cast, so the host must be one, and onAttach has to set context first.
 */
package com.brarizo.sejasaapp.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.onesignal.OneSignal;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.ConfigurePushResponse;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.ChangePasswordActivity;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;
import com.brarizo.sejasaapp.view.activity.MainLoginActivity;

import io.intercom.android.sdk.Intercom;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsFragment extends BaseFragment {
    private FragmentActivity context;
    public SettingsFragment() {

    }

    /**
     * Remembers the state last requested by the toggle, so the async callback knows which way to
     * apply. If the toggle flips again before a reply, the callback uses the newer value.
     */
    private boolean enabled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.settings, container, false);

        ToggleButton pushNotification = view.findViewById(R.id.push_notification_toggle);

        boolean isPushNotificationEnabled = false;

        // Without a saved profile or user the toggle starts off.
        if (SharedPreferenceUtil.getProfile(getActivity()) != null &&
                SharedPreferenceUtil.getProfile(getActivity()).getUser() != null) {
            isPushNotificationEnabled = SharedPreferenceUtil.getProfile(getActivity()).getUser().isPush_notification_enabled();
        }

        Login p = SharedPreferenceUtil.getProfile(getActivity());


        pushNotification.setChecked(isPushNotificationEnabled);
        // The listener is attached after setChecked, so setting the initial state sends no
        // request.
        pushNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    enabled = true;
                    // The server receives the state as the text "true" or "false".
                    configurePushNotification("true");
                } else {
                    enabled = false;
                    configurePushNotification("false");
                }
            }
        });

        LinearLayout layout = view.findViewById(R.id.relative_layout_change_password);
        layout.setOnClickListener(view1 -> {
            startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
        });

        // The change-password row is shown only for the BRARIZO login type.
        configureChangePasswordOption(view);

        ((DashboardActivity) context).getSupportActionBar().setTitle(getString(R.string.nav_menu_settings));
        ((DashboardActivity) context).getSupportActionBar().setIcon(null);
        return view;
    }

    private void configurePushNotification(String value) {
        showProgressDialogWithCustomizedMsg(getString(R.string.msg_configuring_push_notification));
        // The API instance is picked by release mode, read from the host context.
        ApiService apiService = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(context));
        // The request carries the stored mobile token, the new state and the stored OneSignal user
        // id.
        apiService.togglePushNotification(SharedPreferenceUtil.getMobileToken(context), value, SharedPreferenceUtil.getOneSignalUserId(getContext())).enqueue(new Callback<ConfigurePushResponse>() {

            @Override
            public void onResponse(Call<ConfigurePushResponse> call, Response<ConfigurePushResponse> response) {

                // On 401, Intercom logout is tried only in release mode and its errors are only
                // logged. Then the login screen opens with CLEAR_TOP. A toast shows the "message"
                // field of the JSON error body, or the exception text if parsing fails.
                // finishAffinity then closes this task's activities.
                if (response.code() == 401) {
                    if (VersionUtil.isReleaseMode(MainApplication.getAppContext())) {
                        try {
                            Intercom.client().logout();
                        } catch (Exception e) {
                            Log.e("BaseActivity", "other Intercom error");
                            e.printStackTrace();
                        }
                    }
                    Intent goToMain = new Intent(MainApplication.getAppContext(), MainLoginActivity.class);
                    goToMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goToMain);
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String msg = jsonObject.getString("message");
                        Toast.makeText(MainApplication.getAppContext(), msg,
                                Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        Toast.makeText(MainApplication.getAppContext(), e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                    getActivity().finishAffinity();
                } else if (response.isSuccessful()) {
                    // Every successful code takes this path. The profile flag and OneSignal
                    // subscription follow the toggle, and the profile is written back.
                    Login p = SharedPreferenceUtil.getProfile(getActivity());
                    boolean hasUser = p != null && p.getUser() != null;
                    if (enabled) {
                        if (hasUser) p.getUser().setPush_notification_enabled(true);
                        OneSignal.setSubscription(true);
                        Toast.makeText(getActivity(), String.format(getString(R.string.msg_push_notification_configuration_success), "on"), Toast.LENGTH_SHORT).show();
                    } else {
                        if (hasUser) p.getUser().setPush_notification_enabled(false);
                        OneSignal.setSubscription(false);
                        Toast.makeText(getActivity(), String.format(getString(R.string.msg_push_notification_configuration_success), "off"), Toast.LENGTH_SHORT).show();
                    }
                    if (hasUser) SharedPreferenceUtil.setProfile(p, getActivity());
                } else {
                    // Any other non-success code leaves the profile and subscription unchanged and
                    // only shows the fixed alert.
                    createAlertDialog("Terjadi kesalahan ketika mengubah pengaturan notifikasi");
                }


                // The dialog is dismissed on every response path; onFailure dismisses it as well.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ConfigurePushResponse> call, Throwable t) {
                // Network or conversion failures show the same message twice, once as an alert and
                // once as a toast.
                dismissProgressDialog();
                createAlertDialog("Terjadi kesalahan ketika mengubah pengaturan notifikasi");
                Toast.makeText(context, "Terjadi kesalahan ketika mengubah pengaturan notifikasi", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void configureChangePasswordOption(View v) {
        LinearLayout layout = v.findViewById(R.id.relative_layout_change_password);
        // The row is visible only for the BRARIZO login type and hidden for every other type.
        if (SharedPreferenceUtil.getCurrentLoginType(context) != SharedPreferenceUtil.LOGIN_TYPE.BRARIZO) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires a FragmentActivity host; onCreateView later casts this same context to
        // DashboardActivity.
        context = (FragmentActivity) activity;
    }


}
