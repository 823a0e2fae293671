/*
 * Mutable bean of seven string fields, each with a getter and setter, for the player's SDK
 * version, account, server, role, role level, vocation and union. Nothing is validated: every
 * field starts null and keeps whatever was last set, so callers fill it before reading.
 */
package com.zaltador.collect.info.impl;

/**
 * The player fields added to every behaviour log line.
 */
public class BaseParamsForGameBehaviour {
    private String sdkVersion;
    private String userId;
    private String serverId;
    private String roleId;
    /**
     * The level is kept as text, not a number, so no range check or parsing happens here.
     */
    private String roleLevel;
    private String roleVocation;
    private String unionId;

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRoleVocation() {
        return roleVocation;
    }

    public void setRoleVocation(String roleVocation) {
        this.roleVocation = roleVocation;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
