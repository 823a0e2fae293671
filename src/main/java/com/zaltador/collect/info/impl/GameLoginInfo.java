/*
 * Immutable record of a role entering the game: account and login type, server, role name, level
 * and profession, union id and name, and SDK version, all passed positionally to the constructor.
 * There are no setters, so the record is fixed once built; the fields beyond the ten constructor
 * arguments have getters only.
 */
package com.zaltador.collect.info.impl;

import com.zaltador.collect.info.ParamsInfo;

/**
 * 游戏角色登录数据
 */
public class GameLoginInfo implements ParamsInfo {
    private String userId;
    private String loginType;
    private String serverId;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleProfession;
    private String unionId;
    private String unionName;
    private String sdkVersion;
    private String extendE3;
    private String extendE5;
    private String serverIdFromHelper;
    private String adId;

    /**
     * Ten String parameters of the same type, so the compiler cannot catch swapped arguments; keep
     * the order userId, loginType, serverId, roleId, roleName, roleLevel, roleProfession, unionId,
     * unionName, sdkVersion.
     */
    public GameLoginInfo(String userId, String loginType, String serverId, String roleId, String roleName, String roleLevel,
                         String roleProfession, String unionId, String unionName, String sdkVersion) {
        this.userId = userId;
        this.loginType = loginType;
        // This is the server id the caller passes; serverIdFromHelper is a separate field and is
        // not derived from it.
        this.serverId = serverId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleProfession = roleProfession;
        this.unionId = unionId;
        this.unionName = unionName;
        this.sdkVersion = sdkVersion;
    }

    public String getUserId() {
        return userId;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleProfession() {
        return roleProfession;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getUnionName() {
        return unionName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getExtendE3() {
        return extendE3;
    }

    public String getExtendE5() {
        return extendE5;
    }

    public String getServerIdFromHelper() {
        return serverIdFromHelper;
    }

    public String getAdId() {
        return adId;
    }
}
