/*
 * Stand-in for the Facebook SDK's GraphResponse (com.facebook:facebook-core, an AAR not on Maven
 * Central): the answer of a Graph call, its JSON or (then with no JSON) an error.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {

    private final JSONObject json;
    /**
     * No getError here, unlike the SDK.
     */
    private final String error;

    public GraphResponse(JSONObject json, String error) {
        this.json = json;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return json;
    }

    @Override
    public String toString() {
        return "{Response: responseCode: " + (error == null ? 200 : 400) + ", graphObject: " + json
                + ", error: " + error + "}";
    }
}
