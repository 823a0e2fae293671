/*
 * Parcelable holder for a role's roleName, roleId, grade and sid, exposed as public mutable fields
 * with no accessors.
 */
package com.obbedex.ft_sdk_tw.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteRoleBean implements Parcelable {

    public String roleName;
    public String roleId;
    public String grade;
    public String sid;

    /**
     * Leaves all four fields null; callers assign them directly.
     */
    public InviteRoleBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roleName);
        dest.writeString(this.roleId);
        dest.writeString(this.grade);
        dest.writeString(this.sid);
    }

    /**
     * Protected, so subclasses can reuse the unparceling. Reads follow writeToParcel's order:
     * roleName, roleId, grade, sid.
     */
    protected InviteRoleBean(Parcel in) {
        this.roleName = in.readString();
        this.roleId = in.readString();
        this.grade = in.readString();
        this.sid = in.readString();
    }

    /**
     * createFromParcel builds each instance through the protected constructor above.
     */
    public static final Parcelable.Creator<InviteRoleBean> CREATOR = new Parcelable.Creator<InviteRoleBean>() {
        @Override
        public InviteRoleBean createFromParcel(Parcel source) {
            return new InviteRoleBean(source);
        }

        @Override
        public InviteRoleBean[] newArray(int size) {
            return new InviteRoleBean[size];
        }
    };
}
