// Stand-in for the Facebook SDK (see FacebookSdk): the answer of a Graph request.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    final JSONObject jsonObject;

    GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }
}
