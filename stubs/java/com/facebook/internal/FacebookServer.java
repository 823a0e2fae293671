/*
 * Stand-in for Facebook itself: its servers and the Facebook account signed in on this device,
 * used by the stand-in SDK classes and by the backend stand-in. A few people, all friends of one
 * another; the first is signed in on the device unless a test's own call signs in another
 * (signInAs). A login gives the person one token for the app (the same on every login) and makes
 * them a user of the app. Graph calls, shares, game requests and app invites are answered from
 * these people and from what the call carries; what is posted or sent is printed and kept in SENT.
 */
package com.facebook.internal;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FacebookServer {

    public static final String LOGIN = "login";
    public static final String SHARE = "share";
    public static final String GAME_REQUEST = "game_request";
    public static final String APP_INVITE = "app_invite";

    /** id, name, e-mail of each person. */
    public static final String[][] PEOPLE = {
            {"10215000000000101", "Stand-in User", "stand-in.user@example.com"},
            {"10215000000000102", "Amy Stand-in", "amy.stand-in@example.com"},
            {"10215000000000103", "Ben Stand-in", "ben.stand-in@example.com"},
    };

    /** What was posted or sent, one line each, e.g. "post 10215000000000101_1 link http://...". */
    public static final List<String> SENT = Collections.synchronizedList(new ArrayList<String>());

    private static final Set<String> APP_USERS = new HashSet<>();
    private static String deviceUser = PEOPLE[0][0];
    private static int seq;

    private FacebookServer() {
    }

    /** The test's own call: another of PEOPLE is signed in to Facebook on the device. */
    public static synchronized void signInAs(String userId) {
        if (person(userId) == null) {
            throw new IllegalArgumentException("no such person " + userId);
        }
        deviceUser = userId;
    }

    /** The token a person gets for the app; null for an unknown id. */
    public static String tokenOf(String userId) {
        return person(userId) == null ? null : "EAAS" + md5("stand-in token|" + userId);
    }

    /** Whose token it is; null for a token Facebook never gave. */
    public static String userOf(String token) {
        for (String[] p : PEOPLE) {
            if (tokenOf(p[0]).equals(token)) {
                return p[0];
            }
        }
        return null;
    }

    /** The answer of the Facebook screen to a login or dialog intent; null when there is nothing to answer. */
    public static synchronized Intent answer(Intent request) {
        Bundle in = request.getExtras() == null ? new Bundle() : request.getExtras();
        String me = deviceUser;
        Intent out = new Intent();
        String action = String.valueOf(request.getAction());
        switch (action) {
            case LOGIN: {
                APP_USERS.add(me);
                ArrayList<String> granted = new ArrayList<>();
                granted.add("public_profile");
                ArrayList<String> asked = in.getStringArrayList("permissions");
                for (String p : asked == null ? new ArrayList<String>() : asked) {
                    if (!granted.contains(p.trim())) {
                        granted.add(p.trim());
                    }
                }
                System.out.println("[Facebook] login " + me + " granted " + granted);
                return out.putExtra("access_token", tokenOf(me)).putExtra("user_id", me)
                        .putStringArrayListExtra("permissions", granted);
            }
            case SHARE: {
                String link = in.getString("link");
                ArrayList<String> photos = in.getStringArrayList("photos");
                String what;
                if (photos != null) {
                    if (photos.isEmpty() || photos.contains("")) {
                        return error(out, "SharePhotoContent needs photos with a bitmap");
                    }
                    what = "photos " + photos;
                } else {
                    if (link == null || link.isEmpty()) {
                        return error(out, "ShareLinkContent needs a content url");
                    }
                    what = "link " + link + text(" title ", in.getString("title")) + text(" image ", in.getString("image_url"));
                }
                String postId = me + "_" + (++seq);
                sent("post " + postId + " " + what);
                return out.putExtra("post_id", postId);
            }
            case GAME_REQUEST: {
                String message = in.getString("message");
                if (message == null || message.isEmpty()) {
                    return error(out, "GameRequestContent needs a message");
                }
                ArrayList<String> to = in.getStringArrayList("to");
                if (to == null) {
                    to = new ArrayList<>();
                    for (String friend : friendsOf(me)) {
                        if (!"APP_NON_USERS".equals(in.getString("filters")) || !APP_USERS.contains(friend)) {
                            to.add(friend);
                        }
                    }
                }
                for (String id : to) {
                    if (!friendsOf(me).contains(id)) {
                        return error(out, "not a friend: " + id);
                    }
                }
                if (to.isEmpty()) {
                    return null;
                }
                String requestId = String.valueOf(700000 + (++seq));
                sent("request " + requestId + " to " + to + text(" title ", in.getString("title")) + " message " + message
                        + text(" action ", in.getString("action_type")) + text(" object ", in.getString("object_id")));
                return out.putExtra("request", requestId).putStringArrayListExtra("to", to);
            }
            case APP_INVITE: {
                String link = in.getString("app_link_url");
                if (link == null || link.isEmpty()) {
                    return error(out, "AppInviteContent needs an app link");
                }
                sent("app invite from " + me + " link " + link + text(" image ", in.getString("preview_image_url")));
                return out.putExtra("didComplete", true);
            }
            default:
                return error(out, "unknown action " + action);
        }
    }

    /** A Graph call made with the token: /me, /me/friends (friends who use the app), /me/invitable_friends (the others). */
    public static synchronized GraphResponse graph(AccessToken accessToken, String graphPath, Bundle parameters) {
        String user = accessToken == null ? null : userOf(accessToken.getToken());
        if (user == null) {
            return new GraphResponse(null, accessToken == null
                    ? "An active access token must be used to query information about the current user."
                    : "Invalid OAuth access token.");
        }
        String path = graphPath == null ? "" : graphPath.replaceFirst("^/+", "");
        String fields = parameters == null ? null : parameters.getString("fields");
        String[] wanted = (fields == null || fields.isEmpty() ? "id,name" : fields).split(",");
        try {
            // Only paths under me are answered; Graph also takes a person's id as the node.
            if ("me".equals(path)) {
                return new GraphResponse(personJson(user, wanted), null);
            }
            if ("me/friends".equals(path) || "me/invitable_friends".equals(path)) {
                boolean users = "me/friends".equals(path);
                JSONArray data = new JSONArray();
                for (String friend : friendsOf(user)) {
                    if (APP_USERS.contains(friend) == users) {
                        data.put(personJson(friend, wanted));
                    }
                }
                JSONObject json = new JSONObject().put("data", data);
                json.put("summary", new JSONObject().put("total_count", friendsOf(user).size()));
                return new GraphResponse(json, null);
            }
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
        return new GraphResponse(null, "Unknown path components: /" + path);
    }

    private static JSONObject personJson(String id, String[] fields) throws JSONException {
        String[] p = person(id);
        JSONObject json = new JSONObject();
        for (String field : fields) {
            switch (field.trim()) {
                case "id":
                    json.put("id", p[0]);
                    break;
                case "name":
                    json.put("name", p[1]);
                    break;
                case "email":
                    json.put("email", p[2]);
                    break;
                case "picture":
                    // Only the url; Graph's picture data also carries height, width and
                    // is_silhouette.
                    json.put("picture", new JSONObject().put("data",
                            new JSONObject().put("url", "https://graph.facebook.com/" + p[0] + "/picture")));
                    break;
                default:
                    // Unknown fields are dropped here; Graph answers such a request with an error
                    // instead.
                    break;
            }
        }
        return json;
    }

    private static List<String> friendsOf(String id) {
        List<String> friends = new ArrayList<>();
        for (String[] p : PEOPLE) {
            if (!p[0].equals(id)) {
                friends.add(p[0]);
            }
        }
        return friends;
    }

    private static String[] person(String id) {
        for (String[] p : PEOPLE) {
            if (p[0].equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static Intent error(Intent out, String message) {
        System.out.println("[Facebook] error " + message);
        return out.putExtra(CallbackManagerImpl.ERROR, message);
    }

    private static void sent(String line) {
        System.out.println("[Facebook] " + line);
        SENT.add(line);
    }

    private static String text(String label, String value) {
        return value == null || value.isEmpty() ? "" : label + value;
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
