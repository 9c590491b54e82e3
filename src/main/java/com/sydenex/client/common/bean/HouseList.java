/*
 * Describes one listing with block and area names, viewing, call, browse, follow and sign counts,
 * layout amounts, state, rent, size and city, and lets Android pass it between components as a
 * Parcelable. writeToParcel writes all fields in a fixed order, and the protected Parcel
 * constructor reads them back in that same order. CREATOR calls that constructor when Android
 * rebuilds the object. The accessors store and return values unchanged; only the parcel pair
 * handles every field at once, so a new field needs an accessor pair and a matching write and
 * read.
 */
package com.sydenex.client.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HouseList implements Parcelable {
    /**
     * product_id : 4a74c3df-5a23-4877-2659-9eca89aca5b8
     * cover_url : /house/product/2016/01/20/15/0217569850.jpg
     * resblock_name : 新天地
     * resblock_address : xxx道xxx
     * resblock_id : 66691742
     * bizcircle_id : 10000
     * bizcircle_name : 国展
     * meet_count : 1 看房人数
     * total_meet_count : 1 看房总数
     * call_count : 1 电话人数
     * total_call_count : 5 电话总数
     * brower_count : 1  浏览人数
     * today_brower_count : 1 今日浏览数
     * toilet_amount : 1 厕所
     * Parlor_amount : 1 客厅
     * bedroom_amount : 1  卧室
     * cookroom_amount : 1 厨房
     * state : 0 状态：1出租中  3暂停 4下架 5审核中 6审核未通过' changeState
     * left_top_time ： 倒计时时间
     * monthRent : 2000 租金
     * follow_count : 1 是没有已关注用户的总数
     * is_sign_in : 1 是否开启电子名片 1开启
     * sign_count : 1 电子名片总数
     * houseList.order_count  订单数量
     * hasKeyName : 申请人姓名
     * hasKeyPhone: 申请人手机号
     * productSize: 42.0房源面积
     * rentType: 1  1:整租, 2:合租
     *
     * rent_type   出租方式  1:整租, 2:合租
     */


    private String productId;
    private String coverUrl;
    private String resblockName;
    private String resblockAddress;
    private String resblockId;
    private String bizcircleId;
    private String bizcircleName;
    private int meetCount;
    private int totalMeetCount;
    private int callCount;
    private int totalCallCount;
    private int browerCount;
    private int todayBrowerCount;
    private int toiletAmount;
    private int parlorAmount;
    private int bedroomAmount;
    private int cookroomAmount;
    private int state;
    private int monthRent;
    private int followCount;
    private int signCount;
    private int orderCount;
    private int isSignIn;
    private long leftTopTime;
    /**
     * A double, so a size such as 42.0 or 42.5 keeps its fraction through the accessors and the
     * parcel.
     */
    private double productSize;
    private int rentTyoe;//房源出租类型
    private String hasKeyName;
    private String hasKeyPhone;
    private String cityName;
    private int cityId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public long getLeftTopTime() {
        return leftTopTime;
    }

    public void setLeftTopTime(long leftTopTime) {
        this.leftTopTime = leftTopTime;
    }

    public String getHasKeyName() {
        return hasKeyName;
    }

    public void setHasKeyName(String hasKeyName) {
        this.hasKeyName = hasKeyName;
    }

    public String getHasKeyPhone() {
        return hasKeyPhone;
    }

    public void setHasKeyPhone(String hasKeyPhone) {
        this.hasKeyPhone = hasKeyPhone;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getRentTyoe() {
        return rentTyoe;
    }

    public void setRentTyoe(int rentTyoe) {
        this.rentTyoe = rentTyoe;
    }

    public double getProductSize() {
        return productSize;
    }

    public void setProductSize(double productSize) {
        this.productSize = productSize;
    }

    public String getResblockId() {
        return resblockId;
    }

    public void setResblockId(String resblockId) {
        this.resblockId = resblockId;
    }

    public String getBizcircleId() {
        return bizcircleId;
    }

    public void setBizcircleId(String bizcircleId) {
        this.bizcircleId = bizcircleId;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getResblockName() {
        return resblockName;
    }

    public void setResblockName(String resblockName) {
        this.resblockName = resblockName;
    }

    public String getResblockAddress() {
        return resblockAddress;
    }

    public void setResblockAddress(String resblockAddress) {
        this.resblockAddress = resblockAddress;
    }

    public int getMeetCount() {
        return meetCount;
    }

    public void setMeetCount(int meetCount) {
        this.meetCount = meetCount;
    }

    public int getTotalMeetCount() {
        return totalMeetCount;
    }

    public void setTotalMeetCount(int totalMeetCount) {
        this.totalMeetCount = totalMeetCount;
    }

    public int getCallCount() {
        return callCount;
    }

    public void setCallCount(int callCount) {
        this.callCount = callCount;
    }

    public int getTotalCallCount() {
        return totalCallCount;
    }

    public void setTotalCallCount(int totalCallCount) {
        this.totalCallCount = totalCallCount;
    }

    public int getBrowerCount() {
        return browerCount;
    }

    public void setBrowerCount(int browerCount) {
        this.browerCount = browerCount;
    }

    public int getTodayBrowerCount() {
        return todayBrowerCount;
    }

    public void setTodayBrowerCount(int todayBrowerCount) {
        this.todayBrowerCount = todayBrowerCount;
    }

    public int getToiletAmount() {
        return toiletAmount;
    }

    public void setToiletAmount(int toiletAmount) {
        this.toiletAmount = toiletAmount;
    }

    public int getParlorAmount() {
        return parlorAmount;
    }

    public void setParlorAmount(int parlorAmount) {
        this.parlorAmount = parlorAmount;
    }

    public int getBedroomAmount() {
        return bedroomAmount;
    }

    public void setBedroomAmount(int bedroomAmount) {
        this.bedroomAmount = bedroomAmount;
    }

    public int getCookroomAmount() {
        return cookroomAmount;
    }

    public void setCookroomAmount(int cookroomAmount) {
        this.cookroomAmount = cookroomAmount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMonthRent() {
        return monthRent;
    }

    public void setMonthRent(int monthRent) {
        this.monthRent = monthRent;
    }


    public String getBizcircleName() {
        return bizcircleName;
    }

    public void setBizcircleName(String bizcircleName) {
        this.bizcircleName = bizcircleName;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit default constructor, so this empty
     * one keeps new HouseList() available; every field then holds null or 0.
     */
    public HouseList() {
    }

    /**
     * Android looks up a public static field named CREATOR to rebuild Parcelable objects of this
     * class, so renaming or removing it breaks unparcelling.
     */
    public static final Parcelable.Creator<HouseList> CREATOR = new Parcelable.Creator<HouseList>() {
        @Override
        public HouseList createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor; this anonymous class sits inside
            // HouseList, so it can reach that constructor.
            return new HouseList(source);
        }

        @Override
        public HouseList[] newArray(int size) {
            // Returns an array of nulls with the requested length, which Android then fills when
            // it reads a typed array of HouseList.
            return new HouseList[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 reports that the parcel carries no file descriptors; every field here is a string or a
        // number.
        return 0;
    }

    /**
     * Writes all 30 fields in a fixed order that the Parcel constructor below must mirror exactly;
     * the flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so unset strings survive
        // the round trip.
        dest.writeString(this.productId);
        dest.writeString(this.coverUrl);
        dest.writeString(this.resblockName);
        dest.writeString(this.resblockAddress);
        dest.writeString(this.resblockId);
        dest.writeString(this.bizcircleId);
        dest.writeString(this.bizcircleName);
        dest.writeInt(this.meetCount);
        dest.writeInt(this.totalMeetCount);
        dest.writeInt(this.callCount);
        dest.writeInt(this.totalCallCount);
        dest.writeInt(this.browerCount);
        dest.writeInt(this.todayBrowerCount);
        dest.writeInt(this.toiletAmount);
        dest.writeInt(this.parlorAmount);
        dest.writeInt(this.bedroomAmount);
        dest.writeInt(this.cookroomAmount);
        dest.writeInt(this.state);
        dest.writeInt(this.monthRent);
        dest.writeInt(this.followCount);
        dest.writeInt(this.signCount);
        dest.writeInt(this.orderCount);
        dest.writeInt(this.isSignIn);
        // leftTopTime goes as a long and productSize as a double; a parcel has no field names, so
        // reading either with a different width would shift every later value.
        dest.writeLong(this.leftTopTime);
        dest.writeDouble(this.productSize);
        // rentTyoe sits between productSize and hasKeyName here, and the constructor reads it at
        // that same position.
        dest.writeInt(this.rentTyoe);
        dest.writeString(this.hasKeyName);
        dest.writeString(this.hasKeyPhone);
        dest.writeString(this.cityName);
        dest.writeInt(this.cityId);
    }

    /**
     * Reads values strictly in the write order above, so adding a field means adding the write and
     * the read at matching positions. Swapping, for example, the cityName and cityId reads would
     * take cityName's data as cityId and misread both values.
     */
    protected HouseList(Parcel in) {
        this.productId = in.readString();
        this.coverUrl = in.readString();
        this.resblockName = in.readString();
        this.resblockAddress = in.readString();
        this.resblockId = in.readString();
        this.bizcircleId = in.readString();
        this.bizcircleName = in.readString();
        this.meetCount = in.readInt();
        this.totalMeetCount = in.readInt();
        this.callCount = in.readInt();
        this.totalCallCount = in.readInt();
        this.browerCount = in.readInt();
        this.todayBrowerCount = in.readInt();
        this.toiletAmount = in.readInt();
        this.parlorAmount = in.readInt();
        this.bedroomAmount = in.readInt();
        this.cookroomAmount = in.readInt();
        this.state = in.readInt();
        this.monthRent = in.readInt();
        this.followCount = in.readInt();
        this.signCount = in.readInt();
        this.orderCount = in.readInt();
        this.isSignIn = in.readInt();
        // The long and double reads sit where writeLong and writeDouble wrote them, which keeps
        // the following rentTyoe and string reads aligned.
        this.leftTopTime = in.readLong();
        this.productSize = in.readDouble();
        this.rentTyoe = in.readInt();
        this.hasKeyName = in.readString();
        this.hasKeyPhone = in.readString();
        this.cityName = in.readString();
        this.cityId = in.readInt();
    }
}
