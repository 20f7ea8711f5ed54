// Stand-in for the Intercom support-chat SDK (an outside service, not rebuilt here; the served SDK
// needs Compose and OkHttp 4, which this build does not run): it keeps what the app hands it.
package io.intercom.android.sdk;

import android.app.Application;

import io.intercom.android.sdk.identity.Registration;

public class Intercom {

    private static Intercom client;

    private String userId;
    private UserAttributes userAttributes;
    private boolean messengerShown;

    public static void initialize(Application application, String apiKey, String appId) {
        client = new Intercom();
    }

    public static Intercom client() {
        return client;
    }

    public void registerIdentifiedUser(Registration registration) {
        userId = registration.getUserId();
    }

    public void updateUser(UserAttributes attributes) {
        userAttributes = attributes;
    }

    public void displayMessenger() {
        messengerShown = true;
    }

    public void logout() {
        userId = null;
        userAttributes = null;
        messengerShown = false;
    }
}
