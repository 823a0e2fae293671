/*
 * Stand-in for the Facebook SDK's GameRequestDialog (com.facebook:facebook-share, an AAR not on
 * Maven Central): sends a game request from the person signed in to Facebook on the device; the
 * result (request id and recipients) comes back with request code 0xface + 4.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.internal.FacebookServer;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {

    public static final class Result {
        private final String requestId;
        private final List<String> recipients;

        Result(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        @Override
        public String toString() {
            return "{GameRequestDialog.Result request:" + requestId + " to:" + recipients + "}";
        }
    }

    public GameRequestDialog(Activity activity) {
        super(activity, CallbackManagerImpl.GAME_REQUEST, FacebookServer.GAME_REQUEST);
    }

    @Override
    protected Bundle toBundle(GameRequestContent content) {
        return content.toBundle();
    }

    @Override
    protected Result toResult(Bundle extras) {
        return new Result(extras.getString("request"), extras.getStringArrayList("to"));
    }
}
