/*
 * Fetches direct express requests from the API and mirrors them into the local database for the
 * popup dialog. Each handled intent initialises the database, enqueues the list request and then
 * at once runs populateAndTriggerPopupDialog, so the popup pass reads rows saved by earlier runs
 * while the response is still pending. When the response arrives, a request with no stored row yet
 * gets a notification and a sticky event. Every request is then rebuilt into a DirectExpressModel
 * that keeps the stored accepted and shown flags, and is saved. mNotifyManager links the
 * notification posted in populateAndTriggerNotification to later cancels.
 */
package com.brarizo.sejasaapp.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Intent;
import android.util.Log;

import com.brarizo.sejasaapp.controller.DataAccessObject.DirectExpressTableDao;
import com.brarizo.sejasaapp.helper.AppUtil;
import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.StringFormatter;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.db.DBInstance;
import com.brarizo.sejasaapp.model.db.DirectExpressModel;
import com.brarizo.sejasaapp.model.events.DirectExpressEvent;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DirectExpressServiceTask extends IntentService {
    private NotificationManager mNotifyManager;
    private DirectExpressModel dem;

    public DirectExpressServiceTask() {
        super("DIRECT-EXPRESS-TASK");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Must run before any DAO call, both in the popup pass below and in the later response
        // callback.
        DBInstance.getDbInstance().init(this);
        Call<ResponseBody> call = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(this)).getDirectExpressList(SharedPreferenceUtil.getMobileToken(this));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The || short-circuits, so an error response, whose body is null, never reaches
                // getRequests; notification 1 is then cancelled only if this instance posted one.
                if (!response.isSuccessful() || response.body().getRequests() == null) {
                    destroyNotification(1);
                    Log.i("DIRECT-EXPRESS-TASK", "API CALL DIRECT EXPRESS NULL OR FAILED");
                    return;
                }

                ResponseBody responseNew = response.body();
                for (ResponseBody.Request actResponse : responseNew.getRequests()) {
                    try {

                        // Must run before saveData: it looks the id up while the table still lacks
                        // it, so only a request seen for the first time notifies, whereas after
                        // saving the lookup would always find a row.
                        populateAndTriggerNotification(actResponse.getRequestId());

                        // every request is stored locally so the dialog can be populated from the database
                        dem = new DirectExpressModel();
                        dem.setId(actResponse.getRequestId());
                        // accepted is carried over from an earlier save, and hasShown from an
                        // earlier showing.
                        DirectExpressModel existing = DirectExpressTableDao.getDirectExpressTableDao().findByRequestId(actResponse.getRequestId());
                        dem.setAccepted(existing != null && existing.isAccepted());
                        if (DirectExpressTableDao.getDirectExpressTableDao().isRequestHaveBeenShownBefore(actResponse.getRequestId())) {
                            dem.setHasShown(true);
                        }
                        dem.setBpId(actResponse.getBusinessProfileId());
                        dem.setCustName(actResponse.getRequesterName());
                        dem.setExpress(actResponse.getExpressRequest());
                        dem.setHardcoded(actResponse.getIsHardcoded());
                        dem.setQuotableType(actResponse.getQuotableType());
                        // Slashes become dashes so either separator parses with the dd-MM-yyyy
                        // pattern, as in AppUtil.directExpressPuller.
                        if (actResponse.getRequestDate() != null)
                            dem.setReqDate(new SimpleDateFormat("dd-MM-yyyy").parse(actResponse.getRequestDate().replace("/", "-")));
                        // Built from the double's decimal string form, so a value such as 0.1
                        // stays exactly 0.1.
                        dem.setRequireCredit(BigDecimal.valueOf(actResponse.getRequiredCredits().doubleValue()));
                        dem.setTitle(actResponse.getRequestTitle());
                        // String concatenation writes a null location or kecamatan as the text
                        // null.
                        dem.setCustLocation(actResponse.getLocation() + "," + actResponse.getKecamatan());
                        dem.setQa(StringFormatter.flattenedQA(DirectExpressServiceTask.this, actResponse.getRequestAnswers(), actResponse.getIsHardcoded(), actResponse.getQuotableType()));
                        saveData(dem);

                        Log.i("DIRECT-EXPRESS-TASK", "DIRECT-EXPRESS-SAVED");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("DIRECT-EXPRESS-TASK", t.toString());
            }
        });
        // Runs right after enqueue, normally before the response arrives, so it reflects earlier
        // saves rather than this poll's results.
        populateAndTriggerPopupDialog();

        Log.i("DIRECT-EXPRESS-TASK", "DIRECT EXPRESS TASK EXECUTED");
    }

    /**
     * Picks add only when the whole table is empty and save otherwise; the choice depends on the
     * row count, not on whether this request id is already stored.
     */
    private void saveData(DirectExpressModel model) throws SQLException {
        Integer DEMSize = DirectExpressTableDao.getDirectExpressTableDao().countAll();
        if (DEMSize == 0) {
            DirectExpressTableDao.getDirectExpressTableDao().add(model);
        } else {
            DirectExpressTableDao.getDirectExpressTableDao().save(model);
        }
    }

    private void populateAndTriggerPopupDialog() {
        try {
            List<DirectExpressModel> modelList = DirectExpressTableDao.getDirectExpressTableDao().countByAcceptableState(false);

            // requests not yet shown or accepted trigger the popup; otherwise the notification is cleared
            for (DirectExpressModel actModel : modelList) {
                // For example, a row with hasShown false and accepted false posts a sticky event
                // with its id, while a row with either flag true cancels notification 1, even when
                // another row in the same list has posted an event.
                if (!actModel.isHasShown() && !actModel.isAccepted()) {
                    EventBus.getDefault().postSticky(new DirectExpressEvent(actModel.getId()));
                } else {
                    destroyNotification(1);
                }
            }

            Log.i("DIRECT-EXPRESS-TASK", "REQUEST-SIZE: " + modelList.size());

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void populateAndTriggerNotification(int requestId) {
        try {
            DirectExpressModel demNotification = DirectExpressTableDao.getDirectExpressTableDao().findByRequestId(requestId);
            // Only an id with no stored row notifies. Every call uses notification id 1, the same
            // id destroyNotification cancels, and the sticky event keeps the id for subscribers
            // that register later.
            if (demNotification == null) {
                mNotifyManager = AppUtil.sendNotification(this, 1, "Direct Express Request");
                EventBus.getDefault().postSticky(new DirectExpressEvent(requestId));
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }
    }

    private void destroyNotification(int notificationId) {
        // Null until this instance has posted a notification, and until then there is nothing to
        // cancel.
        if (mNotifyManager != null)
            mNotifyManager.cancel(notificationId);
    }
}
