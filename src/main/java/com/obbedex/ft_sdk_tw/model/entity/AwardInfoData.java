/*
 * Holds four strings (num, active, desc, invite) with getters and setters, and implements
 * Parcelable so instances can travel between Android components. writeToParcel and the private
 * Parcel constructor must handle the fields in the same order.
 */
package com.obbedex.ft_sdk_tw.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class AwardInfoData implements Parcelable {

    private String num;
    private String active;
    private String desc;
    private String invite;

    public String getNum() {
        return num;
    }

    public String getActive() {
        return active;
    }

    public String getDesc() {
        return desc;
    }

    public String getInvite() {
        return invite;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public AwardInfoData() {
        super();
    }

    /**
     * The Android framework looks up this static CREATOR to rebuild instances, and it delegates to
     * the private Parcel constructor.
     */
    public static final Parcelable.Creator<AwardInfoData> CREATOR
            = new Parcelable.Creator<AwardInfoData>() {
        public AwardInfoData createFromParcel(Parcel in) {
            return new AwardInfoData(in);
        }

        public AwardInfoData[] newArray(int size) {
            return new AwardInfoData[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(num);
        out.writeString(active);
        out.writeString(desc);
        out.writeString(invite);
    }

    /**
     * Fields start as null, and readString restores a null that was written, so getters can return
     * null both before any setter call and after unparceling.
     */
    private AwardInfoData(Parcel in) {
        num = in.readString();
        active = in.readString();
        desc = in.readString();
        invite = in.readString();
    }
}
