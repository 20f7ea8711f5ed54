/*
 * Android Handler that keeps a Context; the no-argument super binds to the current thread's
 * Looper.
 */
package com.brarizo.sejasaapp.helper;

import android.content.Context;
import android.os.Handler;

public class CustomHandler extends Handler {

    Context context;

    public CustomHandler(Context context) {
        super();
        this.context = context;
    }
}
