// Stand-in for the Facebook SDK (see FacebookSdk): the stand-in's login answers without a login
// activity, so no activity result is ever one of its own.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return (requestCode, resultCode, data) -> false;
        }
    }
}
