// Stand-in for the Facebook SDK (facebook-core / facebook-login): its login needs the Facebook app
// or web login and its Graph API needs graph.facebook.com, neither of which can run here. The
// stand-in signs in with the device's Facebook account (AccountManager, type
// com.facebook.auth.login, as the Facebook app keeps it) and answers the Graph /me request from it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    /** Nothing to set up: the login reads the device's account when it starts. */
    public static void sdkInitialize(Context applicationContext) {
    }
}
