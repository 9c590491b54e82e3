/*
 * Wraps a single follow-up text so it can travel inside a Parcel, for example nested in an Order.
 */
package com.sydenex.client.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description 最后跟进
 */
public class LastTrack implements Parcelable {
    private String trackContent;

    public String getTrackContent() {
        return trackContent;
    }

    public void setTrackContent(String trackContent) {
        this.trackContent = trackContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only trackContent, so the Parcel constructor must read back exactly one string;
        // otherwise the fields an enclosing parcel reads after it would shift.
        dest.writeString(this.trackContent);
    }

    public LastTrack() {
    }

    protected LastTrack(Parcel in) {
        this.trackContent = in.readString();
    }

    /**
     * Android looks this field up by the exact name CREATOR when unparcelling, so it must stay
     * public, static and final under that name.
     */
    public static final Parcelable.Creator<LastTrack> CREATOR = new Parcelable.Creator<LastTrack>() {
        @Override
        public LastTrack createFromParcel(Parcel source) {
            return new LastTrack(source);
        }

        @Override
        public LastTrack[] newArray(int size) {
            return new LastTrack[size];
        }
    };
}
