/*
 * Refreshes the stored category list when a background data push asks for it. onReceive reads the
 * custom JSON string from the data bundle extra. When that JSON's a object has update_categories
 * set to true, executeCategoryList fetches the list with the saved mobile token and saves its
 * services into shared preferences.
 */
package com.brarizo.sejasaapp.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.brarizo.sejasaapp.helper.SharedPreferenceUtil;
import com.brarizo.sejasaapp.helper.VersionUtil;
import com.brarizo.sejasaapp.model.v1.CategoryList;
import com.brarizo.sejasaapp.service.ApiService;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OneSignalBackgroundDataReceiver extends WakefulBroadcastReceiver {

    /**
     * Kept from onReceive so the asynchronous response callback can still reach shared
     * preferences.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        try {
            Bundle data = intent.getBundleExtra("data");

            JSONObject customJson = new JSONObject(data.getString("custom"));
            if (customJson.has("a")) {
                JSONObject actionJson = customJson.getJSONObject("a");
                if (actionJson.has("update_categories") && actionJson.getBoolean("update_categories")) {
                    executeCategoryList();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void executeCategoryList() {
        String mobToken = SharedPreferenceUtil.getMobileToken(context);
        Call<CategoryList> callback = ApiService.Factory.getInstance(VersionUtil.isReleaseMode(context)).getCategoryList(mobToken);

        callback.enqueue(new Callback<CategoryList>() {
            @Override
            public void onResponse(Call<CategoryList> call, Response<CategoryList> response) {

                CategoryList responseNewB = response.body();

                // A null body, as on an error status, leaves the saved list unchanged; onFailure
                // does likewise.
                if (responseNewB != null) {

                    SharedPreferenceUtil.saveSearchCategoryList(context, responseNewB.getServices());
                }
            }

            @Override
            public void onFailure(Call<CategoryList> call, Throwable t) {
            }
        });
    }

}
