/*
 * Static helpers for backend and Pusher endpoints, the direct-express request flow, notifications
 * and UI events. A system property overrides the release-or-staging choice that VersionUtil makes
 * for endpoints. The puller copies pending requests from the API into the local table through
 * DirectExpressTableDao and posts a sticky DirectExpressEvent for each new one. The sync closes
 * local untouched rows that the server no longer lists, and ensureAllDirectRequestAreAccepted
 * re-posts or resets stored rows. The scheduler receiver is started or stopped by broadcast, and
 * public static fields hold screen state shared across the process.
 */
package com.brarizo.sejasaapp.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.brarizo.sejasaapp.R;
import com.brarizo.sejasaapp.controller.DataAccessObject.DirectExpressTableDao;
import com.brarizo.sejasaapp.model.db.DirectExpressModel;
import com.brarizo.sejasaapp.model.events.ChangePoint;
import com.brarizo.sejasaapp.model.events.DirectExpressEvent;
import com.brarizo.sejasaapp.model.events.UpdateNewRatings;
import com.brarizo.sejasaapp.model.events.UpdateNotifCount;
import com.brarizo.sejasaapp.model.events.UpdateWallet;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.ProDashboardRequest;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody;
import com.brarizo.sejasaapp.receiver.ServiceScheduler;
import com.brarizo.sejasaapp.service.ApiService;
import com.brarizo.sejasaapp.view.activity.DashboardActivity;
import com.pusher.client.PusherOptions;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppUtil {
    public static final String ACTION_CABLE_URL = "ws://staging.example/cable";
    /**
     * The same action is used on the filter and on the sent intents, so the scheduler registered
     * here receives the signals sent here.
     */
    private static final String DEFAULT_BROADCASTER = "com.brarizo.sejasaapp.android.action.broadcast";

    /**
     * Shared by every directExpressPuller run and reset at its start. For each request of the
     * response it tells whether that request was stored already.
     */
    private static boolean isRequestHasExist;
    /**
     * A BASE_URL_SETTING system property overrides both build modes. Otherwise the release or
     * staging string resource is used.
     */
    public static String getBaseHerokuURL(Context context) {
        return System.getProperty(ApiService.BASE_URL_SETTING, VersionUtil.isReleaseMode(context) ? context.getString(R.string.sejasa_prod_base_url) : context.getString(R.string.sejasa_staging_base_url));
    }
    /**
     * These fields are static, so they are held for the whole process and shared by every caller.
     */
    public static List<ProDashboardRequest> listRequest = new ArrayList<ProDashboardRequest>();
    public static List<ProDashboardRequest> listRequestBooked = new ArrayList<ProDashboardRequest>();
    public static String keywordOpen = "";
    public static String keywordBooked = "";

    public static boolean isRefreshOpen = false;
    public static boolean showBtnScroll = false;
    public static boolean fromSwipe = false;
    public static boolean stsUpdate = true;
    public static boolean stsButtonOpen = false;

    public static boolean isRefreshBooked = false;
    public static boolean reload = false;
    public static boolean bookedLoading = false;
    public static boolean stsButtonBooked = false;
    public static boolean showBtnScrollBooked = false;
    public static boolean showBtnScrollQuoted = false;

    /*
        Initialization and Listener and Destroyer Scheduler notifier
     */
    private static ServiceScheduler schedulers = new ServiceScheduler();

    /**
     * Uses the same property override as getBaseHerokuURL, with a fixed host for each build mode.
     */
    public static String getBaseURL(Context context) {
        return System.getProperty(ApiService.BASE_URL_SETTING, VersionUtil.isReleaseMode(context) ? "https://www.app.example" : "http://env2.app.example/");
    }
    /**
     * Release mode uses the same host as getBaseURL; other modes use the sandbox string resource.
     */
    public static String getBaseURLForDompet(Context context) {
        return System.getProperty(ApiService.BASE_URL_SETTING, VersionUtil.isReleaseMode(context) ? "https://www.app.example" : String.valueOf(context.getString(R.string.sejasa_sandbox_indonesia_base_url)));
    }

    /**
     * Ignores the context and returns one fixed value in every mode.
     */
    public static String getGoogleWebAppClientId(Context context) {
        return "YOUR_GOOGLE_WEB_CLIENT_ID";
    }

    public static String getPusherAppKey(Context context) {
        return VersionUtil.isReleaseMode(context) ? "YOUR_PUSHER_APP_KEY_PRODUCTION" :  "YOUR_PUSHER_APP_KEY_STAGING";
    }
    public static String getPusherAuthHttp(Context context) {
        if (System.getProperty(ApiService.BASE_URL_SETTING) != null) {
            return System.getProperty(ApiService.BASE_URL_SETTING) + "/pusher_auth";
        }
        return VersionUtil.isReleaseMode(context) ? "https://production.example/pusher_auth" : "https://staging.example/pusher_auth";
    }

    /** Names the Pusher host where it is not the backend's (e.g. the host's Pusher stand-in). */
    public static final String PUSHER_URL_SETTING = "sejasaapp.pusher_url";

    /**
     * Points the Pusher client at PUSHER_URL_SETTING, else at the backend named by
     * ApiService.BASE_URL_SETTING, when either is set; otherwise the options keep Pusher's own host.
     */
    public static PusherOptions withPusherHost(PusherOptions options) {
        String base = System.getProperty(PUSHER_URL_SETTING, System.getProperty(ApiService.BASE_URL_SETTING));
        if (base != null) {
            Uri uri = Uri.parse(base);
            options.setHost(uri.getHost()).setEncrypted(false);
            if (uri.getPort() != -1) options.setWsPort(uri.getPort());
        }
        return options;
    }
    /**
     * Both branches give the same cluster, so the build mode has no effect here.
     */
    public static String getPusherCluster(Context context) {
        return VersionUtil.isReleaseMode(context) ? "mt1" :  "mt1";
    }

    /**
     * Acts only when a profile is stored. The receiver is registered before the broadcast, so it
     * is already listening when the direct-express value, carried in the broadcaster extra,
     * arrives.
     */
    public static void InitServiceScheduler(final Context context){
        if (SharedPreferenceUtil.getProfile(context) != null){
            IntentFilter intentFilter = new IntentFilter(DEFAULT_BROADCASTER);
            context.registerReceiver(schedulers,intentFilter);

            // sending signal to broker or notifying subscriber
            Intent intent = new Intent(DEFAULT_BROADCASTER);
            Bundle bundle = new Bundle();
            bundle.putString("broadcaster","direct-express");
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
            Log.i("MAIN-APP","SCHEDULER-SENDING-STARTED-SIGNAL");
        }
    }

    /**
     * Mirrors InitServiceScheduler for the case with no stored profile. It registers the same
     * receiver and sends the direct-express-shutdown value in the broadcaster extra.
     */
    public static void DestroyServiceScheduler(final Context context){
        if (SharedPreferenceUtil.getProfile(context) == null){
             IntentFilter intentFilter = new IntentFilter(DEFAULT_BROADCASTER);
             context.registerReceiver(schedulers,intentFilter);

            // sending signal to broker or notifying subscriber
            Intent intent = new Intent(DEFAULT_BROADCASTER);
            Bundle bundle = new Bundle();
            bundle.putString("broadcaster","direct-express-shutdown");
            intent.putExtras(bundle);
            context.sendBroadcast(intent);
            Log.i("MAIN-APP","SCHEDULER-SENDING-SHUTDOWN-SIGNAL");
        }
    }

    // Re-syncs pending direct requests from the server and re-posts their events
    private static void doSyncRequest(final Context context){
        // The call is enqueued, so the method returns before any response and both callbacks run
        // later.
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(context))
                .getDirectExpressList(SharedPreferenceUtil.getMobileToken(context))
                .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody> response) {
                        // A successful response is taken to carry a body, and getRequests is read
                        // from it directly.
                        if (response.isSuccessful() && response.body().getRequests() != null){
                            List<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody.Request> requestList = response.body().getRequests();
                            for (final com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody.Request request : requestList){
                                try {
                                    // This scan repeats for every server request. The first pass
                                    // closes the stale rows, and later passes find only rows the
                                    // server still lists, so they change nothing. Example: the
                                    // server lists 5 and 7, and local untouched rows are 5 and 9.
                                    // Row 9 is marked accepted and shown, row 5 stays, and events
                                    // go out for 5 and 7.
                                    List<DirectExpressModel> notAccepteds = DirectExpressTableDao.getDirectExpressTableDao().findAllRequestNeverTouched();

                                    // closes the old request that haven't been touched
                                    if (!notAccepteds.isEmpty()){
                                        for (DirectExpressModel directExpressModel : notAccepteds){
                                            // Only never-touched local rows that the server no
                                            // longer lists are marked accepted and shown.
                                            if (!isPendingOnServer(requestList, directExpressModel)){
                                                directExpressModel.setAccepted(true);
                                                directExpressModel.setHasShown(true);
                                                DirectExpressTableDao.getDirectExpressTableDao().save(directExpressModel);
                                                Log.i("APPUTIL","RequestParam not touched " + directExpressModel.getId() + " updated" );
                                            }
                                        }
                                    }
                                    // The event is sticky, so a subscriber that registers later
                                    // still gets it. EventBus keeps only the latest sticky event
                                    // per class, so after the loop only the last request id
                                    // remains stored. A SQLException above skips this post for
                                    // that request.
                                    EventBus.getDefault().postSticky(new DirectExpressEvent(request.getRequestId()));

                                } catch (SQLException e) {
                                    e.printStackTrace();
                                }
                                Log.i("APPUTIL","Body Content List: " + requestList.size());
                            }
                        }
                        // A null list means nothing is pending on the server, so every untouched
                        // local row is closed as accepted and shown.
                        if (response.isSuccessful() && response.body().getRequests() == null){
                            try {
                                List<DirectExpressModel> notAccepteds = DirectExpressTableDao.getDirectExpressTableDao().findAllRequestNeverTouched();
                                if (!notAccepteds.isEmpty()){
                                    for (DirectExpressModel directExpressModel : notAccepteds){
                                        directExpressModel.setAccepted(true);
                                        directExpressModel.setHasShown(true);
                                        DirectExpressTableDao.getDirectExpressTableDao().save(directExpressModel);
                                        Log.i("APPUTIL","RequestParam not touched " + directExpressModel.getId() + " updated");
                                    }
                                }
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                            Log.i("APPUTIL","ResponseBody request null, there isn't direct request pending ");
                        }
                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody> call, Throwable t) {
                        // On a network failure only a log line is written, and local rows are left
                        // as they were.
                        Log.i("ENSURE-DRE-UPDATED","ERROR: " + t.toString());
                    }
                });
    }
    /**
     * Boxes the local id and compares with equals, so a null request id never matches. Each call
     * scans the whole list, so the closing loop above costs rows times requests.
     */
    private static boolean isPendingOnServer(List<ResponseBody.Request> requests, DirectExpressModel model) {
        for (ResponseBody.Request r : requests) {
            if (Integer.valueOf(model.getId()).equals(r.getRequestId())) return true;
        }
        return false;
    }

    /*
        ensure all direct request are accepted, that's the goal of this entity
     */
    public static void ensureAllDirectRequestAreAccepted(final Context context, final boolean isTryToResend, boolean isTryToSync){
        // When isTryToSync is set, the server sync replaces the local pass entirely and
        // isTryToResend is ignored.
        try {
            if (isTryToSync){
                /* Initialize Finding Express to get Direct Express Request */
                doSyncRequest(context);
                return;
            }
            // Both lists are read before any row changes below, so a row reset in the first loop
            // is not re-posted in this same call.
            List<DirectExpressModel> notAccepted = DirectExpressTableDao.getDirectExpressTableDao().findAllRequestHaventAccepted();
            List<DirectExpressModel> newRequests = DirectExpressTableDao.getDirectExpressTableDao().findAllRequestNeverTouched();
            if (!notAccepted.isEmpty()){
                for (DirectExpressModel directExpressModel : notAccepted){
                    if (isTryToResend){
                        EventBus.getDefault().postSticky(new DirectExpressEvent(directExpressModel.getId()));
                    } else {
                        // Without resend, hasShown is cleared so the row counts as never touched.
                        // For example, a row with accepted false and shown true becomes accepted
                        // false and shown false. A later call with isTryToResend then posts it
                        // from newRequests.
                        directExpressModel.setHasShown(false);
                        DirectExpressTableDao.getDirectExpressTableDao().save(directExpressModel);
                    }
                }
            }
            // Untouched rows are re-posted only when resending; otherwise they are left alone.
            if (!newRequests.isEmpty()){
                for (DirectExpressModel directExpressModel : newRequests){
                    if (isTryToResend){
                        EventBus.getDefault().postSticky(new DirectExpressEvent(directExpressModel.getId()));
                    }
                }
            }
        } catch (SQLException e) {
            // A database error stops the remaining rows, while rows saved before it stay saved.
            e.printStackTrace();
        }
    }

    /**
     * Shows a high-priority notification on the direct_express channel; tapping it opens
     * DashboardActivity with CLEAR_TOP. A later call with the same notificationId replaces it. The
     * method returns the manager it used to post the notification.
     */
    public static NotificationManager sendNotification(Context context,int notificationId, String message){
        Intent intent = new Intent(context, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each notification id gets its own request code. FLAG_ONE_SHOT lets the pending
        // intent be sent only once; from API 31 a mutability flag is required.
        PendingIntent resultIntent = PendingIntent.getActivity(context,notificationId,intent,PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // This channel id must match the one created below for API 26 and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "direct_express")
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                .setContentTitle("Service App Notification")
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(resultIntent);
        NotificationManager objectManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification shows only on a channel; creating an existing one again does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            objectManager.createNotificationChannel(new NotificationChannel("direct_express", "Permintaan langsung", NotificationManager.IMPORTANCE_HIGH));
        }
        objectManager.notify(notificationId,builder.build());
        return objectManager;
    }

    /**
     * Fetches pending direct requests and upserts each one as a local row. A sticky event is
     * posted for each request that was not stored already.
     */
    public static void directExpressPuller(final Context ctx){
        isRequestHasExist = false;
        ApiService.Factory.getInstance(VersionUtil.isReleaseMode(ctx))
                .getDirectExpressList(SharedPreferenceUtil.getMobileToken(ctx))
                .enqueue(new Callback<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody>() {
                    @Override
                    public void onResponse(Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody> call, Response<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody> response) {
                        // Unlike doSyncRequest, a failed response or a null list changes no local
                        // row and only writes a log line.
                        if (response.isSuccessful() && response.body().getRequests() != null){
                            List<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody.Request> requestList = response.body().getRequests();
                            for (final com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody.Request request : requestList){
                                try {
                                    // Set for each request, so only requests stored before post
                                    // no event.
                                    isRequestHasExist = DirectExpressTableDao.getDirectExpressTableDao().findByRequestId(request.getRequestId()) != null;
                                    // create a direct request
                                    DirectExpressModel expressModel = new DirectExpressModel();
                                    // The request id becomes the primary key, so saving for a
                                    // known request updates its existing row.
                                    expressModel.setId(request.getRequestId());
                                    DirectExpressModel existing = DirectExpressTableDao.getDirectExpressTableDao().findByRequestId(request.getRequestId());
                                    // A request with no stored row starts as not accepted.
                                    expressModel.setAccepted(existing != null && existing.isAccepted());
                                    // Carries over accepted and hasShown from the stored row,
                                    // because save replaces the whole row. Otherwise the model's
                                    // default is kept.
                                    if (DirectExpressTableDao.getDirectExpressTableDao().isRequestHaveBeenShownBefore(request.getRequestId()))
                                        expressModel.setHasShown(true);
                                    expressModel.setBpId(request.getBusinessProfileId());
                                    expressModel.setCustName(request.getRequesterName());
                                    expressModel.setExpress(request.getExpressRequest());
                                    expressModel.setHardcoded(request.getIsHardcoded());
                                    expressModel.setQuotableType(request.getQuotableType());
                                    // Slashes become dashes before parsing, so a dd/MM/yyyy value
                                    // fits the dd-MM-yyyy pattern. It parses to midnight in the
                                    // default time zone. Text that does not parse throws
                                    // ParseException, which skips this request.
                                    if (request.getRequestDate() != null) {
                                        expressModel.setReqDate(
                                                new SimpleDateFormat("dd-MM-yyyy")
                                                        .parse(request.getRequestDate() != null ?
                                                                request.getRequestDate().replace("/","-") :
                                                                new Date().toString()));
                                    }
                                    // A null credit value throws NullPointerException, caught
                                    // below, which skips the request. The double is converted
                                    // through its shortest decimal string, so 0.1 stays 0.1.
                                    expressModel.setRequireCredit(BigDecimal.valueOf(request.getRequiredCredits().doubleValue()));
                                    expressModel.setTitle(request.getRequestTitle());
                                    expressModel.setPointName(request.getPointName());
                                    // The two parts are joined with a comma, and a null part
                                    // appears as the text null.
                                    expressModel.setCustLocation(request.getLocation() + "," + request.getKecamatan());
                                    expressModel.setQa(StringFormatter.flattenedQA(ctx,
                                            request.getRequestAnswers(),
                                            request.getIsHardcoded(),
                                            request.getQuotableType()));
                                    // An empty table uses create, and any other state uses
                                    // createOrUpdate. countAll loads every row again for each
                                    // request.
                                    if (DirectExpressTableDao.getDirectExpressTableDao().countAll() == 0){
                                        DirectExpressTableDao.getDirectExpressTableDao().add(expressModel);
                                    } else {
                                        DirectExpressTableDao.getDirectExpressTableDao().save(expressModel);
                                    }

                                    if (!isRequestHasExist) {
                                        EventBus.getDefault().postSticky(new DirectExpressEvent(request.getRequestId()));
                                    }
                                    Log.i("DIRECT-EXPRESS-PULLER","DIRECT-EXPRESS-SAVED");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    Log.i("DIRECT-EXPRESS-PULLER","PARSE EXCEPTION");
                                } catch (SQLException e) {
                                    e.printStackTrace();
                                    Log.i("DIRECT-EXPRESS-PULLER","SQL EXCEPTION");
                                } catch (NullPointerException e){
                                    e.printStackTrace();
                                    Log.i("DIRECT-EXPRESS-PULLER","NULL POINTER EXCEPTION");
                                }
                            }

                        } else {
                            Log.i("DIRECT-EXPRESS-PULLER","API CALL DIRECT EXPRESS NULL OR FAILED");
                        }
                    }

                    @Override
                    public void onFailure(Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody> call, Throwable t) {
                        Log.i("DIRECT-EXPRESS-PULLER",t.toString());
                    }
                });
    }

    /**
     * These setters post plain, non-sticky events, so only subscribers registered at that moment
     * receive them. The context argument is not used.
     */
    public static void setEvent(final Context context, String change , String point , String userProId , boolean enable) {
        EventBus.getDefault().post(new ChangePoint(change, point, userProId,enable));
    }

    public static void setNotifCount(final Context context, String count , String selected) {
        EventBus.getDefault().post(new UpdateNotifCount(count, selected));
    }

    public static void setReview(final Context context, String balance) {
        EventBus.getDefault().post(new UpdateNewRatings(balance));
    }

    public static void setWallet(final Context context, String balance,String point,String userProId) {
        EventBus.getDefault().post(new UpdateWallet(balance, point, userProId));
    }

    /**
     * Sizes the buffer from available(), reads once, and decodes with the platform default
     * charset, which is UTF-8 on Android. An IOException returns null.
     */
    public static String inputStreamToString(Context context, int rawResId) {
        InputStream inputStream = context.getResources().openRawResource(rawResId);

        try {
            int size = inputStream.available();

            byte[] bytes = new byte[size];
            inputStream.read(bytes, 0, size);

            return new String(bytes);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                // Runs after the return value is computed, so the stream is closed on success and
                // on failure. A close error is ignored.
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }
}
