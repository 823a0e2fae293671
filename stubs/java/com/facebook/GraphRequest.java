/*
 * Stand-in for the Facebook SDK's GraphRequest (com.facebook:facebook-core, an AAR not on Maven
 * Central). executeAsync asks the stand-in Facebook (FacebookServer) with the request's token, path
 * and parameters, and gives the answer to the callback on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.FacebookServer;

import org.json.JSONObject;

/**
 * Holds a Graph call; executeAsync copies the parameters at call time (an empty Bundle for null)
 * and posts the FacebookServer lookup to the main looper, so the callback runs there on a later
 * turn.
 */
public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        final Bundle params = parameters == null ? new Bundle() : new Bundle(parameters);
        System.out.println("[Facebook] graph " + httpMethod + " " + graphPath + " " + params);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                GraphResponse response = FacebookServer.graph(accessToken, graphPath, params);
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }
}
