package com.obbedex.fb.model.entity;

/**
 * A Facebook friend: its Facebook id, its raw Graph json and, once the server has matched it, its
 * uid.
 */
public class FBFriendInfo {
    private String fbId;
    /**
     * uId has a setter only. It is filled in once the server matches the friend.
     */
    private String uId;
    private String json;

    public String getFbId() {
        return fbId;
    }

    public void setFbId(String fbId) {
        this.fbId = fbId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
