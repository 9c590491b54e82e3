/*
 * Describes one room (number, floor area, bedroom, living room and toilet counts, and orientation)
 * and makes it passable between Android components as a Parcelable. writeToParcel writes the six
 * fields in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * calls that constructor when the system rebuilds an instance.
 */
package com.sydenex.client.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomInfo implements Parcelable{


    /**
     * 房间号
     */
    private String roomNo;

    /**
     * 房间面积
     */
    private double buildingSize;
    /**
     * 房间卧室数
     */
    private int bedroomAmount;
    /**
     * 房间客厅数
     */
    private int parlorAmount;

    /**
     * 房间厕所数
     */
    private int toiletAmount;
    /**
     * 房间朝向
     */
    private String orientation;

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public double getBuildingSize() {
        return buildingSize;
    }

    public void setBuildingSize(double buildingSize) {
        this.buildingSize = buildingSize;
    }

    public int getBedroomAmount() {
        return bedroomAmount;
    }

    public void setBedroomAmount(int bedroomAmount) {
        this.bedroomAmount = bedroomAmount;
    }

    public int getParlorAmount() {
        return parlorAmount;
    }

    public void setParlorAmount(int parlorAmount) {
        this.parlorAmount = parlorAmount;
    }

    public int getToiletAmount() {
        return toiletAmount;
    }

    public void setToiletAmount(int toiletAmount) {
        this.toiletAmount = toiletAmount;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in RoomInfo(Parcel): string, double, three ints,
        // then string. Adding or moving a field in one place but not the other shifts every later
        // read.
        dest.writeString(this.roomNo);
        dest.writeDouble(this.buildingSize);
        dest.writeInt(this.bedroomAmount);
        dest.writeInt(this.parlorAmount);
        dest.writeInt(this.toiletAmount);
        dest.writeString(this.orientation);
    }

    /**
     * The no-argument constructor leaves the counts at 0, the area at 0.0 and the strings null,
     * for code that builds an instance through the setters.
     */
    public RoomInfo() {
    }

    protected RoomInfo(Parcel in) {
        this.roomNo = in.readString();
        this.buildingSize = in.readDouble();
        this.bedroomAmount = in.readInt();
        this.parlorAmount = in.readInt();
        this.toiletAmount = in.readInt();
        this.orientation = in.readString();
    }

    public static final Parcelable.Creator<RoomInfo> CREATOR = new Parcelable.Creator<RoomInfo>() {
        @Override
        public RoomInfo createFromParcel(Parcel source) {
            return new RoomInfo(source);
        }

        @Override
        public RoomInfo[] newArray(int size) {
            return new RoomInfo[size];
        }
    };
}
