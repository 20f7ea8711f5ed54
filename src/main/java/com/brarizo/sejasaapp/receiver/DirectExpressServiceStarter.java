/*
 * Alarm target that, on every broadcast it receives regardless of action or extras, starts
 * DirectExpressServicePoll and logs that it ran; ServiceScheduler schedules these repeated
 * broadcasts.
 */
package com.brarizo.sejasaapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brarizo.sejasaapp.service.DirectExpressServicePoll;

public class DirectExpressServiceStarter extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, DirectExpressServicePoll.class);
        context.startService(i);

        Log.i("SERVICE-STARTER", "SERVICE STARTED RECEIVED A BROADCAST");
    }
}
