/*
 * Each start command launches DirectExpressServiceTask to run one poll and returns START_STICKY,
 * asking the system to recreate the service after it is killed. Binding returns a BinderInstance
 * whose getService hands bound clients this service object.
 */
package com.brarizo.sejasaapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

public class DirectExpressServicePoll extends Service {

    private Intent directExpressTaskIntent;
    private final IBinder mBinder = new BinderInstance();

    public DirectExpressServicePoll() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        directExpressTaskIntent = new Intent(this, DirectExpressServiceTask.class);
        startService(directExpressTaskIntent);
        Log.i("SERVICEOPS", "DIRECT-EXPRESS-TASK STARTED");

        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("SERVICEOPS", "SERVICE ONBIND");
        return mBinder;
    }

    /**
     * A local binder, usable only by clients in the same process, which cast it to reach the
     * service.
     */
    public class BinderInstance extends Binder {
        public DirectExpressServicePoll getService() {
            return DirectExpressServicePoll.this;
        }
    }
}
