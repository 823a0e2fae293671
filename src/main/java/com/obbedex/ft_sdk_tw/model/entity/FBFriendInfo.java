package com.obbedex.ft_sdk_tw.model.entity;

/**
 * A Facebook friend as the Graph API lists it (id, name, picture), plus pp, the friend's uid in
 * the game once the SDK server has matched it.
 */
public class FBFriendInfo {

    /**
     * id is the Facebook id. The game uid is pp.
     */
    private String id;
    private String name;
    private String picture;
    /**
     * pp stays null until the server has matched the friend.
     */
    private String pp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }
}
