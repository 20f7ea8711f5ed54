package com.brarizo.sejasaapp.helper;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Toast;

public class LongToast {
    /**
     * A Toast lasts at most about 3.5 s, so the same Toast is shown again every second until
     * durationMillis has passed, then cancelled. For example, 8000L keeps it up for 8 seconds.
     */
    public static void makeLongToast(Context context, String message, long durationMillis) {
        final Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();

        new CountDownTimer(durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            @Override
            public void onFinish() {
                toast.cancel();
            }
        }.start();
    }
}
