/*
 * Starts DirectExpressServiceTask once as a signed-in user, after marking request 202 as a direct
 * request on the backend. It then checks that the notification the service posts sits on a
 * registered channel and carries an immutable content intent. The service is built with
 * Robolectric and given one start command. The posted notification is read back from the shadow of
 * the system NotificationManager.
 */
package com.brarizo.sejasaapp.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brarizo.sejasaapp.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DirectExpressServiceTaskNotificationTest {

    @Test
    public void directExpressPollNotifiesOnAChannel() throws Exception {
        BackendServer backend = AppHost.backend();
        AppHost.signedIn("budi", "rahasia123");
        // Setting direct_request on this request gives the service's poll something to notify
        // about.
        backend.state().find("requests", 202).put("direct_request", true);
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(DirectExpressServiceTask.class, new Intent(app, DirectExpressServiceTask.class))
                .create().startCommand(0, 1);

        // Allows up to 8000 ms for the first notification to be posted.
        assertTrue(AppHost.waitUntil(() -> Shadows.shadowOf(manager).getAllNotifications().size() > 0, 8000));
        Notification notification = Shadows.shadowOf(manager).getAllNotifications().get(0);
        // shown from API 26 only on a channel; from API 31 its intent must say it is immutable
        assertNotNull(notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertTrue(Shadows.shadowOf(notification.contentIntent).isImmutable());
    }
}
