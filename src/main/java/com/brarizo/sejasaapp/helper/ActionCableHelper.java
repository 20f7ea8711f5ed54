/*
 * Builds the OkHttp client and request for the action-cable connection from an address stored in
 * shared preferences. All state sits in static fields, so InitConnection must run before the
 * static getters, which otherwise return null. A later successful call replaces the shared client
 * and request. The instance from getActionCableHelper is only used to call InitConnection.
 */
package com.brarizo.sejasaapp.helper;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class ActionCableHelper {
    private static Request request;
    private static OkHttpClient client;
    private static ActionCableHelper myself;
    private static String servercableurl;
    public static ActionCableHelper getActionCableHelper(){
        if (myself == null){
            myself = new ActionCableHelper();
        }
        return myself;
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }

    public static Request getRequest() {
        return request;
    }

    /**
     * Logs full request and response bodies, retries failed connections, and waits up to two
     * minutes each for connect, read and write.
     */
    private OkHttpClient buildHttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(interceptor);
        builder.readTimeout(2, TimeUnit.MINUTES);
        builder.connectTimeout(2,TimeUnit.MINUTES);
        builder.writeTimeout(2,TimeUnit.MINUTES);
        builder.retryOnConnectionFailure(true);
        return builder.build();
    }

    public void InitConnection(Context context){
        try {
            servercableurl = SharedPreferenceUtil.getActionCableAddress(context);
            // With an empty address the previous client and request stay as they were, which is
            // null on a first call. A null address throws NullPointerException, which is caught
            // below.
            if (!servercableurl.isEmpty()){
                client = buildHttpClient();
                request = new Request.Builder().url(servercableurl).build();
                Log.i("ACTION-CABLE-HELPER","CONNECTION CABLE WAS INITIALIZED");
            } else {
                Log.i("ACTION-CABLE-HELPER","CONNECTION CABLE FAILED TO INITIALIZE, PERHAPS YOU SHOULD DO RE-LOGIN");
            }
        } catch (Exception e){
            // Falls back to toString when the exception has no message, so the logged text is
            // never blank.
            Log.i("ACTION-CABLE-HELPER",e.getMessage() == null || e.getMessage().isEmpty() ? e.toString() : e.getMessage());
        }
    }

}
