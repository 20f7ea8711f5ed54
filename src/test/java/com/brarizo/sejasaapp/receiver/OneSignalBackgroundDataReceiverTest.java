/*
 * Checks that a OneSignal background push makes the app refresh its stored category list only when
 * the push's action object carries update_categories set to true. Each test signs in against the
 * backend from AppHost and sends the broadcast the receiver listens for through backgroundPush. It
 * then reads the stored categories back by name through CategoryHelper. The result is polled with
 * AppHost.waitUntil rather than read right after the broadcast.
 */
package com.brarizo.sejasaapp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarizo.sejasaapp.AppHost;
import com.brarizo.sejasaapp.helper.CategoryHelper;
import com.brarizo.sejasaapp.model.v2.base.parentcategory.Category;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneSignalBackgroundDataReceiverTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        // Makes sure the backend from AppHost is in place before the sign-in below sends its
        // request to it.
        AppHost.backend();
        AppHost.signedIn("budi", "rahasia123");
    }

    /** The broadcast OneSignal sends for a background push, its "custom" JSON with "a" as given. */
    private void backgroundPush(Object action) throws Exception {
        Bundle data = new Bundle();
        // The action goes as a JSON string under "custom" in the "data" bundle, so a caller can
        // pass a valid object, an empty one or a value that is not an object at all.
        data.putString("custom", new JSONObject().put("i", "push-1").put("a", action).toString());
        app.sendBroadcast(new Intent("com.onesignal.BackgroundBroadcast.RECEIVE")
                .setPackage(app.getPackageName()).putExtra("data", data));
    }

    private List<Category> stored() {
        return CategoryHelper.getCategoryListByName(app, new String[]{"Service Kulkas", "Service AC"});
    }

    @Test
    public void backgroundPushRefreshesCategoryList() throws Exception {
        // The two names must be absent before the push, or the later size check could pass without
        // any refresh.
        assertTrue(stored().isEmpty());

        backgroundPush(new JSONObject().put("update_categories", true));

        // Polls up to 5000 ms until both named categories are stored.
        assertTrue(AppHost.waitUntil(() -> stored().size() == 2, 5000));
        assertEquals(15, stored().get(0).getId());
        assertEquals("Service AC", stored().get(1).getName());
    }

    @Test
    public void backgroundPushWithoutUpdateFlagKeepsCategories() throws Exception {
        // Four broadcasts that must not refresh: the flag false, no flag, an action that is a
        // plain string, and, below, a broadcast with no data bundle at all.
        backgroundPush(new JSONObject().put("update_categories", false));
        backgroundPush(new JSONObject());
        backgroundPush("rusak");
        app.sendBroadcast(new Intent("com.onesignal.BackgroundBroadcast.RECEIVE").setPackage(app.getPackageName()));
        // With no event to wait for, a full second is let pass, so any refresh these pushes
        // started would land before the check.
        AppHost.waitUntil(() -> false, 1000);

        assertTrue(stored().isEmpty());
    }
}
