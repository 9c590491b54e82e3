/*
 * Carries switch values sent by the server: an abtest string and a nested ShareEventConfig that
 * holds one shareAndCoupon string. Both classes are Parcelable. The outer class nests the inner
 * one through writeParcelable and readParcelable, so the inner CREATOR is what rebuilds
 * activityFlags. saveSelfToSharePrefrence hands only abtest to SharedPreferenceManager;
 * activityFlags is not passed there.
 */
package com.sydenex.client.common.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorletec.ddbase.utils.SharedPreferenceManager;

public class ServerSwitchInfo implements Parcelable{


    /**
     * 猜你想住
     */
    private String abtest;
    private ShareEventConfig activityFlags;

    /**
     * Passes abtest unchanged, including null, to setIsGuessTest on the SharedPreferenceManager
     * instance for the given context.
     */
    public void saveSelfToSharePrefrence(Context context){
        SharedPreferenceManager.getInstance(context).setIsGuessTest(abtest);
    }

    public String getAbtest() {
        return abtest;
    }

    public void setAbtest(String abtest) {
        this.abtest = abtest;
    }

    public ShareEventConfig getActivityFlags() {
        return activityFlags;
    }

    public void setActivityFlags(ShareEventConfig activityFlags) {
        this.activityFlags = activityFlags;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.abtest);
        // The flags argument is forwarded so the nested object is written under the same write
        // conditions. This write must stay second to match the order of the constructor's reads.
        dest.writeParcelable(this.activityFlags, flags);
    }

    public ServerSwitchInfo() {
    }

    protected ServerSwitchInfo(Parcel in) {
        this.abtest = in.readString();
        // The class loader of ShareEventConfig is passed so that readParcelable can locate that
        // class when unparceling.
        this.activityFlags = in.readParcelable(ShareEventConfig.class.getClassLoader());
    }

    public static final Parcelable.Creator<ServerSwitchInfo> CREATOR = new Parcelable.Creator<ServerSwitchInfo>() {
        @Override
        public ServerSwitchInfo createFromParcel(Parcel source) {
            return new ServerSwitchInfo(source);
        }

        @Override
        public ServerSwitchInfo[] newArray(int size) {
            return new ServerSwitchInfo[size];
        }
    };

    public static class ShareEventConfig implements Parcelable {

        private String shareAndCoupon;

        public String getShareAndCoupon() {
            return shareAndCoupon;
        }

        public void setShareAndCoupon(String shareAndCoupon) {
            this.shareAndCoupon = shareAndCoupon;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.shareAndCoupon);
        }

        /**
         * Reads the one string that writeToParcel writes; this class's CREATOR uses it.
         */
        public ShareEventConfig(Parcel source){
            this.shareAndCoupon = source.readString();
        }

        public ShareEventConfig(){

        }

        public static Parcelable.Creator<ShareEventConfig> CREATOR = new Parcelable.Creator<ShareEventConfig>() {

            @Override
            public ShareEventConfig[] newArray(int size) {
                return new ShareEventConfig[size];
            }

            @Override
            public ShareEventConfig createFromParcel(Parcel source){
                return new ShareEventConfig(source);
            }
        };
    }
}
