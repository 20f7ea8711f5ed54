/*
 * Starts or stops the repeating alarm that drives the direct express poll, chosen by the
 * broadcaster extra. direct-express sets an RTC_WAKEUP alarm that fires
 * DirectExpressServiceStarter, direct-express-shutdown cancels it, and an intent with no extras
 * does nothing.
 */
package com.brarizo.sejasaapp.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Calendar;

public class ServiceScheduler extends BroadcastReceiver {
    /**
     * Repeat interval in milliseconds, so 8000 asks for about eight seconds between firings; the
     * inexact alarm lets the system shift them.
     */
    private final long REPEAT_TIME = 8000;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        AlarmManager service = null;

        if (extras != null && extras.getString("broadcaster").equalsIgnoreCase("direct-express")) {
            service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent i = new Intent(context, DirectExpressServiceStarter.class);
            PendingIntent pending = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_CANCEL_CURRENT);
            Calendar cal = Calendar.getInstance();
            // The first firing is one second after now in wall-clock time.
            cal.add(Calendar.SECOND, 1);
            service.setInexactRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), REPEAT_TIME, pending);

            Log.i("SERVICE-SCHEDULER", "SCHEDULER EXECUTED");
        }

        if (extras != null && extras.getString("broadcaster").equalsIgnoreCase("direct-express-shutdown")) {
            service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent i2 = new Intent(context, DirectExpressServiceStarter.class);
            // Uses the same target class and request code 0 as the scheduling branch, so this
            // PendingIntent matches the one the alarm holds.
            PendingIntent pending2 = PendingIntent.getBroadcast(context, 0, i2, PendingIntent.FLAG_CANCEL_CURRENT);
            service.cancel(pending2);

            Log.i("SERVICE-SCHEDULER", "SCHEDULER SHUTDOWNED");
        }
    }
}
