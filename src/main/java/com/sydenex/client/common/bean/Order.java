/*
 * Carries one order entry: the agent's details, the appointment time and place, order and user
 * statuses, the listed house with its rent, sizes, tags and coordinates, a set of ids, and a
 * nested LastTrack. Besides the accessors it implements Parcelable by hand. writeToParcel writes
 * every field in declaration order, and the Parcel constructor reads them back in that same order.
 * CREATOR hands that constructor to Android's unparcelling. Any added field must be written and
 * read at the same position in both methods.
 */
package com.sydenex.client.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Order implements Parcelable {

    private String agentId;
    private String agentNo;
    private String agentName;
    private String agentHead;
    private String agentPhone;
    /**
     * agentGender and the status ints after it are plain codes with no constants defined here;
     * unset they read 0, and that 0 also survives parcelling.
     */
    private int agentGender;
    private int userStatus;
    private int userOrderStatus;
    private int state;
    private String appointTime;
    private int appointTimeStage;
    /**
     * Both a raw appointTime and a separate appointTimeStr are kept, and nothing here derives one
     * from the other.
     */
    private String appointTimeStr;
    private int orderItemSize;
    private String appointLocation;
    private int isEvaluated;
    private String coverUrl;
    private long productId;
    private String bizcircleName;
    private String resblockName;
    private int monthRent;
    private int bedroomAmount;
    private int parlorAmount;
    /**
     * buildSize and productSize are separate doubles, written and read as doubles; neither is
     * derived from the other.
     */
    private double buildSize;
    private double productSize;
    /**
     * The setter stores the caller's list reference and the getter returns it, so changes made
     * through either are shared with the caller. It stays null until set, but it is never null
     * after unparcelling.
     */
    private List<Integer> houseTags;
    private int rentType;

    private int publisherType;
    private long orderItemId;
    private long orderId;
    private long userOrderId;
    private String subwayLine;
    /**
     * A nested Parcelable that travels inside this Order's parcel and may be null.
     */
    private LastTrack lastTrack;
    /**
     * 是否是目标单
     */
    private int isTarget;
    private int resource;
    private int roomType;

    /**
     * Coordinates default to 0.0 when unset and are parcelled last, lng before lat.
     */
    private double lng;

    private double lat;

    public int getAgentGender() {
        return agentGender;
    }

    public void setAgentGender(int agentGender) {
        this.agentGender = agentGender;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentHead(String agentHead) {
        this.agentHead = agentHead;
    }

    public void setAgentPhone(String agentPhone) {
        this.agentPhone = agentPhone;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setAppointTime(String appointTime) {
        this.appointTime = appointTime;
    }

    public void setAppointTimeStage(int appointTimeStage) {
        this.appointTimeStage = appointTimeStage;
    }

    public void setAppointTimeStr(String appointTimeStr) {
        this.appointTimeStr = appointTimeStr;
    }

    public void setOrderItemSize(int orderItemSize) {
        this.orderItemSize = orderItemSize;
    }

    public void setAppointLocation(String appointLocation) {
        this.appointLocation = appointLocation;
    }

    public void setIsEvaluated(int isEvaluated) {
        this.isEvaluated = isEvaluated;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentHead() {
        return agentHead;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public int getState() {
        return state;
    }

    public String getAppointTime() {
        return appointTime;
    }


    public int getAppointTimeStage() {
        return appointTimeStage;
    }

    public String getAppointTimeStr() {
        return appointTimeStr;
    }

    public int getOrderItemSize() {
        return orderItemSize;
    }

    public String getAppointLocation() {
        return appointLocation;
    }

    public int getIsEvaluated() {
        return isEvaluated;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getBizcircleName() {
        return bizcircleName;
    }

    public void setBizcircleName(String bizcircleName) {
        this.bizcircleName = bizcircleName;
    }

    public String getResblockName() {
        return resblockName;
    }

    public void setResblockName(String resblockName) {
        this.resblockName = resblockName;
    }

    public int getMonthRent() {
        return monthRent;
    }

    public void setMonthRent(int monthRent) {
        this.monthRent = monthRent;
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

    public double getBuildSize() {
        return buildSize;
    }

    public void setBuildSize(double buildSize) {
        this.buildSize = buildSize;
    }

    public double getProductSize() {
        return productSize;
    }

    public void setProductSize(double productSize) {
        this.productSize = productSize;
    }

    public List<Integer> getHouseTags() {
        return houseTags;
    }

    public void setHouseTags(List<Integer> houseTags) {
        this.houseTags = houseTags;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public int getPublisherType() {
        return publisherType;
    }

    public void setPublisherType(int publisherType) {
        this.publisherType = publisherType;
    }

    public long getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(long orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getSubwayLine() {
        return subwayLine;
    }

    public void setSubwayLine(String subwayLine) {
        this.subwayLine = subwayLine;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public int getIsTarget() {
        return isTarget;
    }

    public void setIsTarget(int isTarget) {
        this.isTarget = isTarget;
    }

    public int getUserOrderStatus() {
        return userOrderStatus;
    }

    public void setUserOrderStatus(int userOrderStatus) {
        this.userOrderStatus = userOrderStatus;
    }

    /**
     * No-arg constructor for building an instance field by field through the setters; the Parcel
     * constructor is separate and protected.
     */
    public Order() {
    }

    public long getUserOrderId() {
        return userOrderId;
    }

    public void setUserOrderId(long userOrderId) {
        this.userOrderId = userOrderId;
    }

    public LastTrack getLastTrack() {
        return lastTrack;
    }

    public void setLastTrack(LastTrack lastTrack) {
        this.lastTrack = lastTrack;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the parcelled fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: each value must match the type and position read in
        // Order(Parcel). For example, writeLong for productId is paired with readLong; otherwise
        // every later field is read from the wrong bytes.
        dest.writeString(this.agentId);
        dest.writeString(this.agentNo);
        dest.writeString(this.agentName);
        dest.writeString(this.agentHead);
        dest.writeString(this.agentPhone);
        dest.writeInt(this.agentGender);
        dest.writeInt(this.userStatus);
        dest.writeInt(this.userOrderStatus);
        dest.writeInt(this.state);
        dest.writeString(this.appointTime);
        dest.writeInt(this.appointTimeStage);
        dest.writeString(this.appointTimeStr);
        dest.writeInt(this.orderItemSize);
        dest.writeString(this.appointLocation);
        dest.writeInt(this.isEvaluated);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.productId);
        dest.writeString(this.bizcircleName);
        dest.writeString(this.resblockName);
        dest.writeInt(this.monthRent);
        dest.writeInt(this.bedroomAmount);
        dest.writeInt(this.parlorAmount);
        dest.writeDouble(this.buildSize);
        dest.writeDouble(this.productSize);
        // writeList records the list size and then each Integer element; a null list is written as
        // a size marker that reads back as no elements.
        dest.writeList(this.houseTags);
        dest.writeInt(this.rentType);
        dest.writeInt(this.publisherType);
        dest.writeLong(this.orderItemId);
        dest.writeLong(this.orderId);
        dest.writeLong(this.userOrderId);
        dest.writeString(this.subwayLine);
        // flags are passed through so the nested LastTrack is written under the same flags.
        // writeParcelable also records its class name, so readParcelable can find
        // LastTrack.CREATOR.
        dest.writeParcelable(this.lastTrack, flags);
        dest.writeInt(this.isTarget);
        dest.writeInt(this.resource);
        dest.writeInt(this.roomType);
        dest.writeDouble(this.lng);
        // lat is the last value written and the last read; a field appended after it in one method
        // but not the other leaves the reader either running past the end or leaving data unread.
        dest.writeDouble(this.lat);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; being protected, it is
     * reached from outside the package and its subclasses only through CREATOR.
     */
    protected Order(Parcel in) {
        this.agentId = in.readString();
        this.agentNo = in.readString();
        this.agentName = in.readString();
        this.agentHead = in.readString();
        this.agentPhone = in.readString();
        this.agentGender = in.readInt();
        this.userStatus = in.readInt();
        this.userOrderStatus = in.readInt();
        this.state = in.readInt();
        this.appointTime = in.readString();
        this.appointTimeStage = in.readInt();
        this.appointTimeStr = in.readString();
        this.orderItemSize = in.readInt();
        this.appointLocation = in.readString();
        this.isEvaluated = in.readInt();
        this.coverUrl = in.readString();
        this.productId = in.readLong();
        this.bizcircleName = in.readString();
        this.resblockName = in.readString();
        this.monthRent = in.readInt();
        this.bedroomAmount = in.readInt();
        this.parlorAmount = in.readInt();
        this.buildSize = in.readDouble();
        this.productSize = in.readDouble();
        // A fresh ArrayList is created first because readList appends into an existing list, so
        // houseTags becomes an empty list rather than null whenever the written list was null or
        // empty.
        this.houseTags = new ArrayList<Integer>();
        // Integer's class loader is enough here because the elements are boxed Integers.
        in.readList(this.houseTags, Integer.class.getClassLoader());
        this.rentType = in.readInt();
        this.publisherType = in.readInt();
        this.orderItemId = in.readLong();
        this.orderId = in.readLong();
        this.userOrderId = in.readLong();
        this.subwayLine = in.readString();
        // Uses LastTrack's class loader to resolve the class name written by writeParcelable; a
        // null lastTrack comes back as null.
        this.lastTrack = in.readParcelable(LastTrack.class.getClassLoader());
        this.isTarget = in.readInt();
        this.resource = in.readInt();
        this.roomType = in.readInt();
        this.lng = in.readDouble();
        this.lat = in.readDouble();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild Orders, including
     * arrays through newArray, so renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            // Returns an array of the requested size whose slots all start as null.
            return new Order[size];
        }
    };
}
