/*
 * Parcelable record of a game role and its server: role name, id, level, server id and server
 * name, all stored as strings. Getters and setters expose each field. writeToParcel and the
 * private Parcel constructor carry the fields across process boundaries in one fixed order.
 */
package com.obbedex.ft_sdk_tw.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class GameLoginInfoData implements Parcelable {

    /**
     * With empty-string defaults, a fresh instance returns "" rather than null from every getter.
     * A setter given null can still store null, and that null survives a round trip through the
     * parcel.
     */
    private String roleName = "";
    private String roleId = "";
    private String roleLv = "";
    private String serverId = "";
    private String serverName = "";

    public GameLoginInfoData() {
        super();
    }

    /**
     * The read order here, roleName through serverName, must match writeToParcel exactly. The
     * level is kept as a string, not a number.
     */
    private GameLoginInfoData(Parcel in) {
        roleName = in.readString();
        roleId = in.readString();
        roleLv = in.readString();
        serverId = in.readString();
        serverName = in.readString();
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLv() {
        return roleLv;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLv(String roleLv) {
        this.roleLv = roleLv;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(roleName);
        out.writeString(roleId);
        out.writeString(roleLv);
        out.writeString(serverId);
        out.writeString(serverName);
    }

    public static final Parcelable.Creator<GameLoginInfoData> CREATOR
            = new Parcelable.Creator<GameLoginInfoData>() {
        public GameLoginInfoData createFromParcel(Parcel in) {
            return new GameLoginInfoData(in);
        }

        public GameLoginInfoData[] newArray(int size) {
            return new GameLoginInfoData[size];
        }
    };
}
