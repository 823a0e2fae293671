package com.jalvivel.cs.model.entity;

/**
 * One role of the player as the role query returns it: the server it is on and the role.
 */
public class RoleEntity {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;

    public RoleEntity(String serverId, String serverName, String roleId, String roleName) {
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }
}
