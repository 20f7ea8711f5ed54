// Stand-in for the Smartlook library (not served by any registry): holds the user properties the app sets.
package com.smartlook.sdk.smartlook.core.session.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class UserProperties {

    private final Map<String, String> values = new LinkedHashMap<>();

    public void putEmail(String email) {
        values.put("email", email);
    }

    /**
     * immutable is kept by the recording service only, so it is not stored here.
     */
    public void putName(String name, boolean immutable) {
        values.put("name", name);
    }

    public void put(String key, String value, boolean immutable) {
        values.put(key, value);
    }

    public Map<String, String> getValues() {
        return values;
    }
}
