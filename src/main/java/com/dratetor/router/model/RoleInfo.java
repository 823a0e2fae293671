/*
 * Mutable snapshot of the player's game role: identity, server, level, party, profession, balance
 * and two time fields. Every value is stored exactly as set, with no parsing or validation.
 * clearAll is the single reset point, and it restores all thirteen fields to the empty string, so
 * a cleared role reads like a new instance.
 */
package com.dratetor.router.model;

/**
 * The game role set through SetSDKValue; fields start as "".
 */
public class RoleInfo {

    private String vip = "";
    private String id = "";
    private String name = "";
    private String serverId = "";
    /**
     * Level, balance and both time fields are stored as text, so a value like "12" stays the
     * string "12". Any number or date handling is left to whoever reads it.
     */
    private String level = "";
    private String serverName = "";
    private String balance = "";
    private String party = "";
    private String partyId = "";
    private String profession = "";
    private String rzType = "";
    private String createTime = "";
    private String levelChangeTime = "";

    public void setVip(String vip) {
        this.vip = vip;
    }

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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getParty() {
        return party;
    }

    public void setParty(String party) {
        this.party = party;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setRzType(String rzType) {
        this.rzType = rzType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setLevelChangeTime(String levelChangeTime) {
        this.levelChangeTime = levelChangeTime;
    }

    /**
     * Must name every field. One left out here would carry the previous role's value into the next
     * role that is filled through the setters.
     */
    public void clearAll() {
        vip = "";
        id = "";
        name = "";
        serverId = "";
        level = "";
        serverName = "";
        balance = "";
        party = "";
        partyId = "";
        profession = "";
        rzType = "";
        createTime = "";
        levelChangeTime = "";
    }
}
