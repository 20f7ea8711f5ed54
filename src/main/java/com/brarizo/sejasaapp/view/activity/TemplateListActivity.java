/*
 * Shows a list of quotation templates handed in by the caller and lets the user rename, delete or
 * create them through a remote API. Each action wraps its fields in a data, request and
 * request-body chain with the stored mobile token, then enqueues a Retrofit call. Every response
 * passes the same gate: 401 goes to the main screen, a successful body with a non-null top-level
 * status is copied into the stored profile and leads to the dashboard, and anything else reaches a
 * setupViewAfter method that shows a toast. Create and update finish at once with RESULT_UPDATED
 * on success, while delete removes the row and sets isUpdated so the result is reported when the
 * user leaves through Up or Back.
 */
package com.brarizo.sejasaapp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.TemplateListAdapter;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.listener.TemplateListListener;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.SuspendInfo;
import com.brarizo.sejasaapp.model.v2.base.template.Template;
import com.brarizo.sejasaapp.model.v2.base.template.request.create.Data;
import com.brarizo.sejasaapp.model.v2.base.template.request.create.Request;
import com.brarizo.sejasaapp.model.v2.base.template.request.create.RequestBody;
import com.brarizo.sejasaapp.model.v2.base.template.response.create.ResponseBody;
import com.brarizo.sejasaapp.model.v2.parcelable.TemplateListParcel;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.widget.InsertNewTemplateDialog;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TemplateListActivity extends BaseActivity {


    /**
     * Custom result code the caller receives whenever templates were created, renamed or deleted
     * here; it differs from the framework codes RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_UPDATED = 211;


    RecyclerView recyclerView;
    TemplateListAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Parcel read from the "templates" extra in initializeUI; its array seeds the adapter once and
     * is not read again.
     */
    TemplateListParcel obj;

    /**
     * Read from the "description" extra and sent as quote_explanation by both create and update;
     * create is refused while it is null or empty.
     */
    String quotationExplanation;

    Button addNewTemplateButton;

    /**
     * Replaced by a new dialog on each click of the add button; executeCreateAttachment and
     * setupViewAfterCreateTemplate act on whichever dialog is stored here, so they need it to have
     * been created first.
     */
    InsertNewTemplateDialog insertNewTemplateDialog;

    /**
     * Set only after a confirmed delete, because create and update set the result and finish
     * straight away, while delete leaves the screen open.
     */
    boolean isUpdated = false;

    //Actionbar button handler
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home item is handled; any other item returns false, so the event is
        // treated as not consumed.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                if(isUpdated){
                    // setResult must come before finish for the caller to receive RESULT_UPDATED;
                    // without a change the default result reaches the caller.
                    setResult(RESULT_UPDATED, new Intent());
                }
                finish();
                return true;
        }

        return false;
    }

    //Phone back button handler
    public void onBackPressed() {
        if(isUpdated){
            // Set before super.onBackPressed, which finishes the activity, so the result is still
            // delivered.
            setResult(RESULT_UPDATED, new Intent());
        }
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_list);
        setTitle(getString(R.string.template_list_actionbar_title));
        addDevice();

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        // Taps on this toolbar navigation icon arrive as android.R.id.home in
        // onOptionsItemSelected, which reports any deletions before closing.
        toolbar.setNavigationIcon(R.drawable.img_button_back);

        // Needs the starting intent to carry extras with the "templates" parcel; getExtras()
        // returns null when there are none, and the chained getString would then throw.
        initializeUI();
    }

    private void initializeUI() {
        obj = (TemplateListParcel) getIntent().getParcelableExtra("templates");
        quotationExplanation = getIntent().getExtras().getString("description");
        addNewTemplateButton = (Button) findViewById(R.id.template_list_create_template_button);
        recyclerView = (RecyclerView) findViewById(R.id.template_list_recyclerview);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        // Arrays.asList gives a fixed-size list; copying it into an ArrayList gives the adapter a
        // resizable list it can remove rows from.
        adapter = new TemplateListAdapter(this, new ArrayList<>(Arrays.asList(obj.getAsArray())), new TemplateListListener() {
            @Override
            public void onSavePressed(int position, Template template) {
                // The rename sends this template's id and name together with the activity-wide
                // explanation, not a per-template one; position is not needed because a successful
                // update closes the screen.
                executeUpdateAttachment(template.getId(), template.getName(), quotationExplanation);
            }

            @Override
            public void onDeletePressed(int position, Template template) {
                // The row position travels with the delete request so the row can be removed only
                // once the server confirms.
                executeDeleteAttachment(template.getId(), position);
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        addNewTemplateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertNewTemplateDialog = new InsertNewTemplateDialog(
                        TemplateListActivity.this,
                        new InsertNewTemplateDialog.DialogListener() {
                            @Override
                            public void onSavePressed() {
                                // Creating without an explanation only shows a toast; the dialog
                                // stays open and no request is sent.
                                if (StringFormatter.isNullOrEmpty(quotationExplanation)) {
                                    Toast.makeText(TemplateListActivity.this, getString(R.string.template_list_toast_failed_no_quotation_detail), Toast.LENGTH_SHORT).show();
                                } else {
                                    executeCreateAttachment();
                                }
                            }

                            @Override
                            public void onCancelPressed() {
                                // Cancel only closes the dialog; nothing is sent and isUpdated is
                                // unchanged.
                                insertNewTemplateDialog.dismiss();
                            }
                        });
                insertNewTemplateDialog.show();
            }
        });
    }

    /**
     * Receives the parsed body, or null for non-2xx replies other than 401 and for network
     * failures; both null cases fall to the failure toast.
     */
    private void setupViewAfterCreateTemplate(com.brarizo.sejasaapp.model.v2.base.template.response.create.ResponseBody response) {
        // Resets the dialog's button from "saving" on every outcome, so after a failure the user
        // can press save again.
        insertNewTemplateDialog.setButtonState("idle");
        if (response != null && response.getResponse() != null) {
            // Success depends on the status nested inside the body, not on the HTTP code: an HTTP
            // 200 whose inner status is 500 still shows the failure toast and keeps the dialog
            // open.
            if (response.getResponse().getStatus() == 200) {
                Toast.makeText(this, getString(R.string.template_list_toast_success_create), Toast.LENGTH_SHORT).show();
                insertNewTemplateDialog.dismiss();
                // The list is not changed in place; the screen closes and the caller learns of the
                // new template through RESULT_UPDATED.
                setResult(RESULT_UPDATED, new Intent());
                finish();
            } else {
                Toast.makeText(this, getString(R.string.template_list_toast_failed_create), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.template_list_toast_failed_create), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupViewAfterUpdateTemplate(com.brarizo.sejasaapp.model.v2.base.template.response.update.ResponseBody response) {
        // Closes the progress dialog opened by executeUpdateAttachment before any toast, whatever
        // the outcome.
        dismissProgressDialog();

        if (response != null && response.getResponse() != null) {
            if (response.getResponse().getStatus() == 200) {
                Toast.makeText(this, getString(R.string.template_list_toast_success_update), Toast.LENGTH_SHORT).show();
                setResult(RESULT_UPDATED, new Intent());
                // A successful rename closes the screen at once, so isUpdated is not needed for
                // this path.
                finish();
            } else {
                Toast.makeText(this, getString(R.string.template_list_toast_failed_update), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.template_list_toast_failed_update), Toast.LENGTH_SHORT).show();
        }
    }

    private void setupViewAfterDeleteTemplate(com.brarizo.sejasaapp.model.v2.base.template.response.delete.ResponseBody response, int position) {
        // Closes the progress dialog opened by executeDeleteAttachment.
        dismissProgressDialog();

        if (response != null && response.getResponse() != null) {
            if (response.getResponse().getStatus() == 200) {
                Toast.makeText(this, getString(R.string.template_list_toast_success_delete), Toast.LENGTH_SHORT).show();
                // Uses the position captured when delete was pressed; the screen stays open so
                // further edits can follow.
                adapter.removeItem(position);

                // Recorded instead of finishing, so Up or Back later sends RESULT_UPDATED.
                isUpdated = true;
            } else {
                Toast.makeText(this, getString(R.string.template_list_toast_failed_delete), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.template_list_toast_failed_delete), Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Builds the create payload from the name typed in the dialog plus the activity's explanation;
     * the caller has already checked the explanation is not empty.
     */
    public void executeCreateAttachment(){
        // Stays in the "saving" state until setupViewAfterCreateTemplate sets it back to "idle";
        // the 401 and profile-status paths leave the screen without resetting it.
        insertNewTemplateDialog.setButtonState("saving");

        com.brarizo.sejasaapp.model.v2.base.template.request.create.Data data = new Data();
        data.setName(insertNewTemplateDialog.getName());
        data.setQuote_explanation(quotationExplanation);

        com.brarizo.sejasaapp.model.v2.base.template.request.create.Request request = new Request();
        request.setData(data);
        // The stored mobile token goes inside the request body, while the OneSignal user id is
        // passed separately when the call is built.
        request.setMobile_token(SharedPreferenceUtil.getMobileToken(TemplateListActivity.this));

        com.brarizo.sejasaapp.model.v2.base.template.request.create.RequestBody requestBody = new RequestBody();
        requestBody.setRequest(request);

        callCreateAttachmentApi(requestBody);
    }

    /**
     * Progress dialog shown here is dismissed in setupViewAfterUpdateTemplate; the 401 and
     * profile-status paths close the activities through finishAffinity without dismissing it.
     */
    public void executeUpdateAttachment(int id, String name, String quotation){
        showProgressDialogWithCustomizedMsg(getString(R.string.adapter_template_saving_button));

        com.brarizo.sejasaapp.model.v2.base.template.request.update.Data data = new com.brarizo.sejasaapp.model.v2.base.template.request.update.Data();
        data.setId(id);
        data.setName(name);
        data.setQuote_explanation(quotation);

        com.brarizo.sejasaapp.model.v2.base.template.request.update.Request request = new com.brarizo.sejasaapp.model.v2.base.template.request.update.Request();
        request.setData(data);
        request.setMobile_token(SharedPreferenceUtil.getMobileToken(TemplateListActivity.this));

        com.brarizo.sejasaapp.model.v2.base.template.request.update.RequestBody requestBody = new com.brarizo.sejasaapp.model.v2.base.template.request.update.RequestBody();
        requestBody.setRequest(request);

        callUpdateAttachmentApi(requestBody);
    }

    /**
     * Same shape as update, but the payload carries only the id, and position is passed on only to
     * update the list afterwards.
     */
    public void executeDeleteAttachment(int id, int position){
        showProgressDialogWithCustomizedMsg(getString(R.string.adapter_template_deleting_button));

        com.brarizo.sejasaapp.model.v2.base.template.request.delete.Data data = new com.brarizo.sejasaapp.model.v2.base.template.request.delete.Data();
        data.setId(id);

        com.brarizo.sejasaapp.model.v2.base.template.request.delete.Request request = new com.brarizo.sejasaapp.model.v2.base.template.request.delete.Request();
        request.setData(data);
        request.setMobile_token(SharedPreferenceUtil.getMobileToken(TemplateListActivity.this));

        com.brarizo.sejasaapp.model.v2.base.template.request.delete.RequestBody requestBody = new com.brarizo.sejasaapp.model.v2.base.template.request.delete.RequestBody();
        requestBody.setRequest(request);

        callDeleteAttachmentApi(requestBody, position);
    }


    /**
     * Retrofit on Android runs these callbacks on the main thread, so they can show toasts and
     * start activities directly.
     */
    private void callCreateAttachmentApi(com.brarizo.sejasaapp.model.v2.base.template.request.create.RequestBody req) {
        // The service instance depends on whether the build is in release mode; the stored
        // OneSignal user id goes with the request body.
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
                .createTemplate(req, SharedPreferenceUtil.getOneSignalUserId(this))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // 401 is checked before isSuccessful because it needs its own handling:
                        // the main screen is started and this task's activities are closed.
                        if (response.code() == 401) {

                            startMainScreenActivity();
                            try {
                                // The error body is expected to be JSON with a "message" field; a
                                // null error body, bad JSON or a missing key all land in the
                                // catch, which shows the exception's message instead.
                                JSONObject obj = new JSONObject(response.errorBody().string());
                                String message = obj.getString("message");
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            } catch (Exception e){
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            // Runs after the main screen was started, closing this activity and
                            // those below it in the task so only the new screen remains.
                            finishAffinity();
                        } else {
                            if(response.isSuccessful()){
                                // On a 2xx reply, a non-null top-level status takes priority over
                                // normal handling: it is copied into the profile's SuspendInfo
                                // together with the blocked-until date and ban reason, and the
                                // user is sent to the dashboard with the body's error as the
                                // "error" extra.
                                if (response.body() != null && response.body().getStatus() != null) {
                                    Login user = SharedPreferenceUtil.getProfile(TemplateListActivity.this);
                                    SuspendInfo suspendInfo = new SuspendInfo();
                                    suspendInfo.setStatus_active(response.body().getStatus());
                                    suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                                    suspendInfo.setReason_banned(response.body().getReason_banned());
                                    user.setIs_suspended(suspendInfo);
                                    // The changed profile is written back to shared preferences
                                    // before navigating, so the next screen reads the new suspend
                                    // info.
                                    SharedPreferenceUtil.setProfile(user, TemplateListActivity.this);


                                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                    intent.putExtra("error", response.body().getError());
                                    startActivity(intent);
                                    finishAffinity();
                                } else {
                                    // Without that status the body goes to the normal handler,
                                    // which checks the nested response status.
                                    setupViewAfterCreateTemplate(response.body());
                                }
                            } else {
                                // Non-2xx codes other than 401 carry no parsed body, so they are
                                // reported as a plain failure.
                                setupViewAfterCreateTemplate(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        // Network or conversion failures end the same way as an error reply:
                        // dialog back to idle and a failure toast.
                        setupViewAfterCreateTemplate(null);
                    }
                });
    }

    /**
     * Uses the same gate as create with the update types; normal outcomes go to
     * setupViewAfterUpdateTemplate, which also closes the progress dialog.
     */
    private void callUpdateAttachmentApi(com.brarizo.sejasaapp.model.v2.base.template.request.update.RequestBody req) {
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
                .updateTemplate(req, SharedPreferenceUtil.getOneSignalUserId(this))
                .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.template.response.update.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.template.response.update.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.template.response.update.ResponseBody> response) {
                        // A 401 leaves the screen through the main screen, exactly as in the
                        // create call.
                        if (response.code() == 401) {

                            startMainScreenActivity();
                            try {
                                JSONObject obj = new JSONObject(response.errorBody().string());
                                String message = obj.getString("message");
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            } catch (Exception e){
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            finishAffinity();
                        } else {
                            if(response.isSuccessful()){
                                // Same profile-status check as create: a non-null status updates
                                // SuspendInfo and leads to the dashboard instead of the update
                                // toast.
                                if (response.body() != null && response.body().getStatus() != null) {
                                    Login user = SharedPreferenceUtil.getProfile(TemplateListActivity.this);
                                    SuspendInfo suspendInfo = new SuspendInfo();
                                    suspendInfo.setStatus_active(response.body().getStatus());
                                    suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                                    suspendInfo.setReason_banned(response.body().getReason_banned());
                                    user.setIs_suspended(suspendInfo);
                                    SharedPreferenceUtil.setProfile(user, TemplateListActivity.this);


                                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                    intent.putExtra("error", response.body().getError());
                                    startActivity(intent);
                                    finishAffinity();
                                } else {
                                    setupViewAfterUpdateTemplate(response.body());
                                }
                            } else {
                                // Any other non-2xx reply counts as a failed update and keeps the
                                // list open for another try.
                                setupViewAfterUpdateTemplate(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.template.response.update.ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        setupViewAfterUpdateTemplate(null);
                    }
                });
    }

    /**
     * position is captured by the callback so a confirmed delete can remove the matching adapter
     * row.
     */
    private void callDeleteAttachmentApi(com.brarizo.sejasaapp.model.v2.base.template.request.delete.RequestBody req, int position) {
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this))
                .deleteTemplate(req, SharedPreferenceUtil.getOneSignalUserId(this))
                .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.template.response.delete.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.template.response.delete.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.template.response.delete.ResponseBody> response) {
                        // Unauthorized replies bypass the list entirely, so the row stays and
                        // isUpdated is unchanged.
                        if (response.code() == 401) {

                            startMainScreenActivity();
                            try {
                                JSONObject obj = new JSONObject(response.errorBody().string());
                                String message = obj.getString("message");
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            } catch (Exception e){
                                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            finishAffinity();
                        } else {
                            if(response.isSuccessful()){
                                // A non-null status here also pre-empts removing the row; the user
                                // goes to the dashboard instead.
                                if (response.body() != null && response.body().getStatus() != null) {
                                    Login user = SharedPreferenceUtil.getProfile(TemplateListActivity.this);
                                    SuspendInfo suspendInfo = new SuspendInfo();
                                    suspendInfo.setStatus_active(response.body().getStatus());
                                    suspendInfo.setUntil_date_blocked(response.body().getUntil_date_blocked());
                                    suspendInfo.setReason_banned(response.body().getReason_banned());
                                    user.setIs_suspended(suspendInfo);
                                    SharedPreferenceUtil.setProfile(user, TemplateListActivity.this);


                                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                    intent.putExtra("error", response.body().getError());
                                    startActivity(intent);
                                    finishAffinity();
                                } else {
                                    setupViewAfterDeleteTemplate(response.body(), position);
                                }
                            } else {
                                // Failure paths still pass position, but
                                // setupViewAfterDeleteTemplate uses it only on success.
                                setupViewAfterDeleteTemplate(null, position);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.template.response.delete.ResponseBody> call, Throwable t) {
                        t.printStackTrace();
                        // A failed delete leaves the row and isUpdated as they were, after closing
                        // the progress dialog.
                        setupViewAfterDeleteTemplate(null, position);
                    }
                });
    }

}
