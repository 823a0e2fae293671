/*
 * Process-wide holder of the current game role, reached through a lazily created singleton. Role
 * data is written through the setters, read back by the getters and reset by clearCurrGameInfo.
 */
package com.jalvivel.foundation.bean;

/**
 * The game role the player entered the game with (server, role, union), kept until logout.
 */
public class AppGameInfo {

    private static AppGameInfo instance;

    /**
     * Every field starts as "", so getters return empty strings, not null, until a setter stores
     * something else. Setters store any value as given, null included.
     */
    private String serverId = "";
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String unionId = "";
    private String unionName = "";
    private String professionId = "";
    private String currAreaId = "";

    /**
     * Synchronized so that two threads calling it first at the same time still share one instance.
     */
    public static synchronized AppGameInfo getInstance() {
        if (instance == null) {
            instance = new AppGameInfo();
        }
        return instance;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getCurrAreaId() {
        return currAreaId;
    }

    /**
     * Resets to "" rather than null, matching the initial state, so code reading the role after
     * logout sees empty strings.
     */
    public void clearCurrGameInfo() {
        serverId = "";
        serverName = "";
        roleId = "";
        roleName = "";
        roleLevel = "";
        unionId = "";
        unionName = "";
        professionId = "";
        currAreaId = "";
    }
}
