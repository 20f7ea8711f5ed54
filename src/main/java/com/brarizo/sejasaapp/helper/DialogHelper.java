/*
 * Builds and shows MaterialDialog popups for the app: loading spinners, OK-only info boxes, a
 * two-button confirmation, a text input, and a custom-view popup for a direct express request. The
 * custom-view path is the involved one. showCustomViewDialog builds a popup that cannot be
 * cancelled, and once it is shown, populateDrePopupContent fills its views from a
 * DirectExpressModel and wires its Reject and Accept buttons. Each button shows a loading dialog
 * and then posts the request id and stored mobile token through Retrofit. On reply it sends a 401
 * back to login, marks the model accepted in the local table on success, or picks an error message
 * to show. The outer popup, the loading dialog and the model are shared by closure among these
 * callbacks.
 */
package com.brarizo.sejasaapp.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.DataAccessObject.DirectExpressTableDao;
import com.brarizo.sejasaapp.model.db.DirectExpressModel;
import com.brarizo.sejasaapp.model.events.RefreshDashboardEvent;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.RequestDirectExpress;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpressquestion.ResponseBody;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.BookedDetailActivity;
import com.brarizo.sejasaapp.view.activity.MainLoginActivity;

import io.intercom.android.sdk.Intercom;

import java.io.IOException;
import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DialogHelper {

    /**
     * Shows an indeterminate spinner (progress true with max 0) and returns it, so the caller owns
     * it and must dismiss it when the work ends; dialogState is passed straight to
     * progressIndeterminateStyle, and every call in this class passes false.
     */
    public static MaterialDialog showLoadingDialog(Context context, String dialogTitle, String dialogInfo, boolean dialogState) {

        return new MaterialDialog.Builder(context)
                .title(dialogTitle)
                .content(dialogInfo)
                .progress(true, 0)
                .progressIndeterminateStyle(dialogState)
                .show();
    }

    /**
     * Shows an info box with a single OK button and returns nothing, so the caller cannot dismiss
     * it from code; use showInfoDialogs when a handle is needed.
     */
    public static void showInfoDialog(Context context, String dialogTitle, String dialogInfo){
        new MaterialDialog.Builder(context)
                .title(dialogTitle)
                .content(dialogInfo)
                .positiveText("OK")
                .show();
    }

    /**
     * Same dialog as showInfoDialog, but returns the shown instance so the caller can keep or
     * dismiss it.
     */
    public static MaterialDialog showInfoDialogs(Context context, String dialogTitle, String dialogInfo){
        return new MaterialDialog.Builder(context)
                .title(dialogTitle)
                .content(dialogInfo)
                .positiveText("OK")
                .show();
    }

    /**
     * The listener is attached to the positive button only, so it runs when OK is pressed and not
     * when the dialog is closed any other way.
     */
    public static void showInfoDialogWithListener(Context context, String dialogTitle, String dialogInfo,
                                                  MaterialDialog.SingleButtonCallback listener) {
        new MaterialDialog.Builder(context)
                .title(dialogTitle)
                .content(dialogInfo)
                .positiveText("OK")
                .onPositive(listener)
                .show();
    }

    /**
     * leftButton becomes the positive text and rightButton the negative text; only a positive
     * press reaches positiveListener, and the negative button has no callback of its own.
     */
    public static MaterialDialog showConfirmationDialog(Context context, String dialogTitle, String dialogContent, String leftButton,
                                                String rightButton, MaterialDialog.SingleButtonCallback positiveListener){

        return new MaterialDialog.Builder(context)
                .title(dialogTitle)
                .content(dialogContent)
                .positiveText(leftButton)
                .negativeText(rightButton)
                .onPositive(positiveListener)
                .show();
    }

    /**
     * inputHint is a string resource id rather than text, and the prefill argument 0 means no
     * prefilled text; inputRange bounds the typed length between inputMinLen and inputMaxLen, and
     * empty input is not allowed; the typed text reaches inputCallback.
     */
    public static MaterialDialog createInputDialog(Context context, String dialogTitle, int inputHint, int inputMaxLen, int inputMinLen,int inputTypeCode, MaterialDialog.InputCallback inputCallback){
        return new MaterialDialog.Builder(context)
                .title(dialogTitle)
                .inputRange(inputMinLen, inputMaxLen)
                .inputType(inputTypeCode)
                .input(inputHint, 0, false, inputCallback)
                .negativeText(R.string.dialog_button_negative_wording)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    // The negative button dismisses explicitly, so cancelling never reaches
                    // inputCallback.
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Builds first so buildDialog exists for the show listener to read its inflated custom view,
     * then shows through that dialog's builder with the listener added; the DialogInterface handed
     * to onShow is the shown popup, and it is what the button flows later dismiss. Back presses
     * and outside touches are disabled, so the popup closes only through those flows.
     */
    public static MaterialDialog showCustomViewDialog (Context context, int layoutViewId, DirectExpressModel dem){
        MaterialDialog buildDialog = new MaterialDialog.Builder(context)
                .customView(layoutViewId, false)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .build();
        return buildDialog
                .getBuilder()
                .showListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // fill the displayed custom view with the request's content
                        populateDrePopupContent(context, buildDialog.getCustomView(), dem, dialogInterface);
                    }
                }).show();
    }

    /**
     * Fills the direct express popup and wires both buttons; a null model only logs and leaves the
     * views empty with no button listeners. The customer location is expected as comma-separated
     * text with at least two parts.
     */
    private static void populateDrePopupContent(final Context context, View view, final DirectExpressModel dem, final DialogInterface parentDialog){
        if (dem != null) {
            // get view component
            Button btnReject    = (Button)view.findViewById(R.id.dialog_confirm_directexpress_btnReject);
            Button btnAccept    = (Button)view.findViewById(R.id.dialog_confirm_directexpress_btnAccept);
            TextView tvLocation = (TextView)view.findViewById(R.id.dialog_confirm_directexpress_tvDescLocation);
            TextView tvQA       = (TextView)view.findViewById(R.id.dialog_confirm_directexpress_tvQA);
            TextView tvFooter   = (TextView)view.findViewById(R.id.dialog_confirm_directexpress_tvDescFooter);

            // customize the content
            String location         = dem.getCustLocation().split("[,]")[0];
            // The second comma part becomes an extra HTML line unless it is the literal text
            // "null"; e.g. "Jakarta Selatan,Kebayoran" gives location "Jakarta Selatan" plus a
            // line ending in "Kebayoran", while "Jakarta,null" gives the location and an empty
            // second argument.
            String kecamatanAtau    = dem.getCustLocation().split("[,]")[1].equalsIgnoreCase("null")? "" : "<br><b>Kecamatan atau Kelurahan (Bukan Alamat Lengkap)</b><br>" +dem.getCustLocation().split("[,]")[1];

            // Express and non-express requests use different footer resources, both filled with
            // the required credit and the point name; toPlainString keeps the credit out of
            // exponent form, e.g. 1E+2 prints as 100.
            if (!dem.isExpress()) {
                tvFooter.setText(StringFormatter.fromHtml(String.format(context.getString(R.string.content_footer_non_dre), dem.getRequireCredit().toPlainString(), dem.getPointName()))) ;
            }else {
                tvFooter.setText(StringFormatter.fromHtml(String.format(context.getString(R.string.content_footer_dre), dem.getRequireCredit().toPlainString(), dem.getPointName())));
            }

            tvLocation.setText(StringFormatter.fromHtml(String.format(context.getString(R.string.content_location), location, kecamatanAtau)));
            // The Q&A text is first turned into formatted HTML, then rendered as styled text.
            tvQA.setText(StringFormatter.fromHtml(StringFormatter.convertToFormattedHtml(dem.getQa())));

            // set onclick listener
            btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The spinner is shown before the asynchronous call and closed from its
                    // callbacks, which Retrofit delivers on the main thread on Android.
                    final MaterialDialog loadingDialog = showLoadingDialog(view.getContext(), "Mengirim Jawaban", "Harap Menunggu...", false);
                    // consume backend here
                    ApiService.Factory.getInstance(VersionUtil.isReleaseMode(context))
                            .postRejectDirectExpressReq(new RequestDirectExpress(SharedPreferenceUtil.getMobileToken(context), dem.getId()), SharedPreferenceUtil.getOneSignalUserId(context))
                            .enqueue(new Callback<ResponseBody>() {
                                         @Override
                                         public void onResponse(Call<ResponseBody> call,
                                                                Response<ResponseBody> response) {
                                             // A 401 runs before the success check. In release
                                             // mode the code logs out of Intercom, and any error
                                             // there is only logged. It then opens the login
                                             // screen and toasts the server's "message" field, or
                                             // the exception text if the body cannot be read or
                                             // parsed. Last, it casts context to Activity and
                                             // calls finishAffinity, so context must be an
                                             // Activity.
                                             if (response.code() == 401){
                                                 // token expired, back to login
                                                 if (VersionUtil.isReleaseMode(context)){
                                                     try {
                                                         Intercom.client().logout();
                                                     } catch (Exception e){
                                                         Log.e("BaseActivity", "other Intercom error");
                                                         e.printStackTrace();
                                                     }
                                                 }

                                                 // CLEAR_TOP removes any activities above an existing
                                                 // login activity in the task instead of stacking a
                                                 // new one over them.
                                                 Intent i = new Intent(context, MainLoginActivity.class);
                                                 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                 context.startActivity(i);

                                                 try {
                                                     String errorBody = response.errorBody().string();
                                                     JSONObject object = new JSONObject(errorBody);
                                                     String errorMsg = object.getString("message");
                                                     // The application context is used for the toast
                                                     // because the calling activity is about to be
                                                     // finished.
                                                     Toast.makeText(MainApplication.getAppContext(), errorMsg, Toast.LENGTH_LONG).show();
                                                 } catch (Exception e) {
                                                     Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                                 }

                                                 ((Activity)context).finishAffinity();
                                             }
                                             else if (response.isSuccessful()) {
                                                 try {
                                                     // demModel is the same object passed in, so the
                                                     // caller's model is changed as well as the stored
                                                     // row; both button flows mark it accepted before
                                                     // saving.
                                                     DirectExpressModel demModel = dem;
                                                     demModel.setAccepted(true);
                                                     // save demModel
                                                     DirectExpressTableDao.getDirectExpressTableDao().save(demModel);
                                                     // The order here is to save first, then close the
                                                     // popup and the spinner, then show the confirmation
                                                     // and post the refresh event so dashboard listeners
                                                     // reload.
                                                     parentDialog.dismiss();
                                                     loadingDialog.dismiss();

                                                     showInfoDialogs(view.getContext(), "Informasi", "Jawaban Anda Telah Berhasil Dikirimkan");
                                                     // send refresh_dashboard event
                                                     EventBus.getDefault().post(new RefreshDashboardEvent());

                                                 } catch (SQLException e) {
                                                     e.printStackTrace();
                                                 } catch (Exception e){
                                                     e.printStackTrace();
                                                 }
                                                 Log.i("DIRECT-EXPRESS-SERVICE", "REQUEST ACCEPTED WITH REJECT");

                                             } else {
                                                 // On any other non-2xx reply, both dialogs are
                                                 // closed before the body is inspected, so the user
                                                 // always returns to the screen behind them.
                                                 parentDialog.dismiss();
                                                 loadingDialog.dismiss();
                                                 try {
                                                     String errorContent = response.errorBody().string();
                                                     // Here the body is searched as plain text: if it
                                                     // contains "request_not_exist" anywhere, the stored
                                                     // row is reloaded by request id and marked accepted,
                                                     // and the user is told the request has closed; any
                                                     // other body is shown through errorDetail.
                                                     if (errorContent != null && errorContent.contains("request_not_exist")) {
                                                         DirectExpressModel demModel = DirectExpressTableDao.getDirectExpressTableDao().findByRequestId(dem.getId());
                                                         demModel.setAccepted(true);
                                                         // save demModel
                                                         DirectExpressTableDao.getDirectExpressTableDao().save(demModel);
                                                         showInfoDialogs(view.getContext(), "Informasi", "Permintaan pekerjaan ini telah ditutup");

                                                     } else
                                                         showInfoDialog(view.getContext(), "Informasi", "Terjadi kesalahan saat mengirim response\nDetail : " + errorDetail(errorContent));
                                                 }catch (IOException e) {
                                                     e.printStackTrace();
                                                 } catch (SQLException e) {
                                                     e.printStackTrace();
                                                 }
                                                 Log.i("DIRECT-EXPRESS-SERVICE", "REQUEST REJECTED RESPONSE ERROR");
                                             }

                                         }

                                         @Override
                                         public void onFailure(Call<ResponseBody> call, Throwable t) {
                                             // Runs when no HTTP response arrives or the body
                                             // cannot be converted; it closes both dialogs and
                                             // shows a generic message.
                                             parentDialog.dismiss();
                                             loadingDialog.dismiss();
                                             showInfoDialog(view.getContext(),"Informasi","Maaf Saat ini Aplikasi Sedang Mengalami Gangguan\n" +
                                                     "Silahkan Lakukan Re-Open Apps, Jika Ada Request Yang Masih Belum Terjawab, atau Silahkan Kontak Admin");

                                             Log.i("DIRECT-EXPRESS-SERVICE", "REQUEST FAILED");
                                         }
                                     }
                            );
                }
            });
            btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Same spinner and request shape as Reject, but it posts to the accept
                    // endpoint.
                    final MaterialDialog loadingDialog = DialogHelper.showLoadingDialog(view.getContext(), "Mengirim Jawaban", "Harap Menunggu...", false);
                    // consume backend here
                    ApiService.Factory.getInstance(VersionUtil.isReleaseMode(context))
                            .postAcceptDirectExpressReq(new RequestDirectExpress(SharedPreferenceUtil.getMobileToken(context), dem.getId()), SharedPreferenceUtil.getOneSignalUserId(context))
                            .enqueue(new Callback<ResponseBody>() {
                                         @Override
                                         public void onResponse(
                                                 Call<ResponseBody> call,
                                                 Response<ResponseBody> response) {
                                             // Closing the spinner before branching means every
                                             // response path, the 401 path included, removes it;
                                             // the later dismiss calls in this callback repeat the
                                             // same call.
                                             loadingDialog.dismiss();

                                             // Handles a 401 the same way as the Reject flow:
                                             // Intercom logout in release mode, the login screen,
                                             // a toast, then finishAffinity on context cast to
                                             // Activity.
                                             if (response.code() == 401){
                                                 // token expired, back to login
                                                 if (VersionUtil.isReleaseMode(context)){
                                                     try {
                                                         Intercom.client().logout();
                                                     } catch (Exception e){
                                                         Log.e("BaseActivity", "other Intercom error");
                                                         e.printStackTrace();
                                                     }
                                                 }

                                                 Intent i = new Intent(context, MainLoginActivity.class);
                                                 i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                 context.startActivity(i);

                                                 try {
                                                     String errorBody = response.errorBody().string();
                                                     JSONObject object = new JSONObject(errorBody);
                                                     String errorMsg = object.getString("message");
                                                     Toast.makeText(MainApplication.getAppContext(), errorMsg, Toast.LENGTH_LONG).show();
                                                 } catch (Exception e) {
                                                     Toast.makeText(MainApplication.getAppContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                                                 }

                                                 ((Activity)context).finishAffinity();
                                             }
                                             else if (response.isSuccessful()) {
                                                 try {
                                                     // On success the model is saved as accepted, the
                                                     // popup is closed and the dashboard refresh is
                                                     // posted before the booked detail screen is opened.
                                                     DirectExpressModel demModel = dem;
                                                     demModel.setAccepted(true);
                                                     // save demModel
                                                     DirectExpressTableDao.getDirectExpressTableDao().save(demModel);
                                                     parentDialog.dismiss();
                                                     loadingDialog.dismiss();
                                                     // send refresh_dashboard event
                                                     EventBus.getDefault().post(new RefreshDashboardEvent());

                                                     // The bundle keys come from string resources. The
                                                     // quote id and reject status come from the response
                                                     // body, and the request id and express flag come
                                                     // from the model. from_notification is set to false
                                                     // on this path.
                                                     Bundle bundle = new Bundle();
                                                     bundle.putInt(context.getString(R.string.bundle_key_quote_id), response.body().getQuoteId());
                                                     bundle.putInt(context.getString(R.string.bundle_key_quote_request_id), demModel.getId());
                                                     bundle.putBoolean(context.getString(R.string.bundle_key_express_request), demModel.isExpress());
                                                     bundle.putString(context.getString(R.string.bundle_key_express_reject_status), response.body().getRejectStatus());
                                                     bundle.putBoolean("from_notification", false);

                                                     Intent intent = new Intent(context, BookedDetailActivity.class);
                                                     intent.putExtras(bundle);
                                                     context.startActivity(intent);

                                                 } catch (SQLException e) {
                                                     e.printStackTrace();
                                                 } catch (Exception e){
                                                     e.printStackTrace();
                                                 }
                                                 Log.i("DIRECT-EXPRESS-SERVICE", "REQUEST ACCEPTED");

                                             } else {
                                                 // In the error branch the popup itself stays open
                                                 // unless a case below dismisses it, so the buttons
                                                 // stay usable.
                                                 loadingDialog.dismiss();
                                                 try {
                                                     // Starts empty so a missing error body still yields
                                                     // a string; an empty or non-JSON body then makes the
                                                     // JSONObject constructor throw, which is caught and
                                                     // printed, and no message is shown.
                                                     String errorContent = "";
                                                     if (response.errorBody() != null)
                                                         errorContent = response.errorBody().string();
                                                     JSONObject jo = new JSONObject(errorContent);

                                                     // Cases are checked in order on top-level JSON keys.
                                                     // request_not_exist closes the popup, marks the row
                                                     // accepted and says the request is closed. A true
                                                     // less_point shows notice as a toast. A notice with
                                                     // error_status accepted_dre closes the popup with a
                                                     // fixed message, and any other error_status shows
                                                     // the notice. A notice without error_status, and
                                                     // anything else, goes through errorDetail.
                                                     if (errorContent != null && jo.has("request_not_exist")) {
                                                         parentDialog.dismiss();
                                                         DirectExpressModel demModel = DirectExpressTableDao.getDirectExpressTableDao().findByRequestId(dem.getId());
                                                         demModel.setAccepted(true);
                                                         // save demModel
                                                         DirectExpressTableDao.getDirectExpressTableDao().save(demModel);
                                                         showInfoDialogs(view.getContext(), "Informasi", "Permintaan pekerjaan ini telah ditutup");

                                                     } else if (errorContent != null && jo.has("less_point") && jo.getBoolean("less_point")) {
                                                         Toast.makeText(context, jo.getString("notice"), Toast.LENGTH_LONG).show();

                                                     } else if (errorContent != null && jo.has("notice")) {
                                                         if (jo.has("error_status")){
                                                             // For example,
                                                             // {"notice":"x","error_status":"accepted_dre"}
                                                             // closes the popup and shows the fixed text, while
                                                             // {"notice":"x","error_status":"other"} keeps the
                                                             // popup and shows "x".
                                                             if (jo.getString("error_status").equalsIgnoreCase("accepted_dre")){
                                                                 parentDialog.dismiss();
                                                                 DialogHelper.showInfoDialog(view.getContext(), "Informasi", "Anda telah mengirimkan penawaran untuk request ini.");
                                                             } else
                                                                DialogHelper.showInfoDialog(view.getContext(), "Informasi", jo.getString("notice"));
                                                         } else
                                                         showInfoDialog(view.getContext(), "Informasi", "Terjadi kesalahan saat mengirim response\nDetail : " + errorDetail(errorContent));
                                                     }
                                                     else
                                                         showInfoDialog(view.getContext(), "Informasi", "Terjadi kesalahan saat mengirim response\nDetail : " + errorDetail(errorContent));
                                                 }catch (IOException e) {
                                                     e.printStackTrace();
                                                 } catch (JSONException e) {
                                                     e.printStackTrace();
                                                 } catch (SQLException e) {
                                                     e.printStackTrace();
                                                 } catch (Exception e) {
                                                     e.printStackTrace();
                                                 }
                                                 Log.i("DIRECT-EXPRESS-SERVICE", "REQUEST ACCEPTED RESPONSE ERROR");
                                             }
                                         }

                                         @Override
                                         public void onFailure(Call<ResponseBody> call, Throwable t) {
                                             // Unlike the Reject flow, only the spinner is closed
                                             // here; the popup stays open with its buttons active.
                                             loadingDialog.dismiss();
                                             showInfoDialog(view.getContext(),"Informasi","Maaf Saat ini Aplikasi Sedang Mengalami Gangguan\n" +
                                                     "Silahkan Lakukan Re-Open Apps, Jika Ada Request Yang Masih Belum Terjawab, atau Silahkan Kontak Admin");

                                             Log.i("DIRECT-EXPRESS-SERVICE", "REQUEST FAILED");
                                         }
                                     }
                            );
                }
            });
        } else
            Log.i("EVENTS-POPULATE-METHOD", "DEM IS NULL");
    }

    /**
     * Splits the body on commas and returns the sixth piece when there are more than five, else
     * the whole text; e.g. "a,b,c,d,e,f,g" gives "f", and "a,b" gives "a,b".
     */
    private static String errorDetail(String errorContent) {
        String[] parts = errorContent.split("[,]");
        return parts.length > 5 ? parts[5] : errorContent;
    }

}
