/*
 * Parcelable pair of fid and uid strings that are null until set and are written and read in the
 * order fid, then uid.
 */
package com.obbedex.ft_sdk_tw.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FidToUidData implements Parcelable {

    private String fid;
    private String uid;

    public String getFid() {
        return fid;
    }

    public String getUid() {
        return uid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }


    public FidToUidData() {
        super();
    }

    public static final Parcelable.Creator<FidToUidData> CREATOR
            = new Parcelable.Creator<FidToUidData>() {
        public FidToUidData createFromParcel(Parcel in) {
            return new FidToUidData(in);
        }

        public FidToUidData[] newArray(int size) {
            return new FidToUidData[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Swapping these two writes without swapping the reads below would silently exchange fid and
     * uid on the receiving side, because both are plain strings.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(fid);
        out.writeString(uid);
    }

    private FidToUidData(Parcel in) {
        fid = in.readString();
        uid = in.readString();
    }
}
