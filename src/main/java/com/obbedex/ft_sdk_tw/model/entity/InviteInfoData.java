/*
 * Parcelable bundle of four strings: myInviteCode, activeInviteCode, desc and shareDesc. They
 * start as null, setters fill them, and getters return them unchanged. Marshalling goes through
 * writeToParcel and the private Parcel constructor, which both handle the fields in that same
 * order.
 */
package com.obbedex.ft_sdk_tw.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class InviteInfoData implements Parcelable {

    private String myInviteCode;
    private String activeInviteCode;
    private String desc;
    private String shareDesc;

    public void setActiveInviteCode(String activeInviteCode) {
        this.activeInviteCode = activeInviteCode;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMyInviteCode(String myInviteCode) {
        this.myInviteCode = myInviteCode;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getMyInviteCode() {
        return myInviteCode;
    }

    public String getActiveInviteCode() {
        return activeInviteCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public InviteInfoData() {
        super();
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the private constructor,
     * and newArray lets the framework allocate typed arrays.
     */
    public static final Parcelable.Creator<InviteInfoData> CREATOR
            = new Parcelable.Creator<InviteInfoData>() {
        public InviteInfoData createFromParcel(Parcel in) {
            return new InviteInfoData(in);
        }

        public InviteInfoData[] newArray(int size) {
            return new InviteInfoData[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(myInviteCode);
        out.writeString(activeInviteCode);
        out.writeString(desc);
        out.writeString(shareDesc);
    }

    /**
     * Fields are read by position, so reordering either side shifts every later value into the
     * wrong field.
     */
    private InviteInfoData(Parcel in) {
        myInviteCode = in.readString();
        activeInviteCode = in.readString();
        desc = in.readString();
        shareDesc = in.readString();
    }
}
