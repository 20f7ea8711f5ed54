// Stand-in for the Facebook SDK (see FacebookSdk): a login the account refused.
package com.facebook;

public class FacebookAuthorizationException extends FacebookException {

    public FacebookAuthorizationException(String message) {
        super(message);
    }
}
