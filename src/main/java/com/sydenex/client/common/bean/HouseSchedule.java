/*
 * Carries one house entry: its block, layout, rent, cover image, location and a contact person,
 * plus counters and int flags for bookings, phone calls and messages. Every field is a private
 * value set and read through its own accessor with no checks, so unset numbers stay 0 and strings
 * stay null. The only computed member is getHouseType, which joins the three room counts into a
 * layout label, so calling their setters changes its next result.
 */
package com.sydenex.client.common.bean;

/**
 * @Description 房子日期
 */


public class HouseSchedule {

    private long productId;
    /**
     * Time text is stored as received; nothing here parses or orders it, so any comparison must
     * happen outside this class.
     */
    private String relationTime;
    private String resblockName;
    private int bedroomAmount;
    private int parlorAmount;
    private int toiletAmount;
    private int monthRent;
    private String coverUrl;
    private String resblockAddress;
    /**
     * Stored as a long, whereas HouseRentInfo keeps its block id as a String.
     */
    private long resblockId;
    private int bookingFlag;
    private int phoneCount;
    /**
     * An int rather than a boolean, so its getter is getIsAgent and callers compare it with
     * numeric values.
     */
    private int isAgent;
    private String sessionId;
    private int imCount;
    private String name;
    private int accountType;
    private int gender;
    private String avatar;
    private int relationCount;
    private long cityId;
    /**
     * Coordinates default to 0.0 when never set, so an unset position cannot be told apart from a
     * real 0,0 point without another field.
     */
    private double lng;
    private double lat;
    /**
     * Kept apart from bookingFlag and bookingCount; no accessor keeps the three consistent with
     * each other.
     */
    private String bookingTime;
    private int stopTel;
    private long userId;
    private int bookingCount;

    /**
     * These four ints read as two pairs, each a flag followed by its reason code; nothing here
     * ties a reason to its flag, so a reason may be set while its flag is 0.
     */
    private int u2cBlack;
    private int u2cReason;
    private int c2uBlack;
    private int c2uReason;
    /**
     * A plain int with no constants attached, so the set of allowed values is decided by whoever
     * calls setState.
     */
    private int state;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getRelationTime() {
        return relationTime;
    }

    public void setRelationTime(String relationTime) {
        this.relationTime = relationTime;
    }

    public String getResblockName() {
        return resblockName;
    }

    public void setResblockName(String resblockName) {
        this.resblockName = resblockName;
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

    public int getMonthRent() {
        return monthRent;
    }

    public void setMonthRent(int monthRent) {
        this.monthRent = monthRent;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getResblockAddress() {
        return resblockAddress;
    }

    public void setResblockAddress(String resblockAddress) {
        this.resblockAddress = resblockAddress;
    }

    public long getResblockId() {
        return resblockId;
    }

    public void setResblockId(long resblockId) {
        this.resblockId = resblockId;
    }

    public int getBookingFlag() {
        return bookingFlag;
    }

    public void setBookingFlag(int bookingFlag) {
        this.bookingFlag = bookingFlag;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    public int getPhoneCount() {
        return phoneCount;
    }

    public void setPhoneCount(int phoneCount) {
        this.phoneCount = phoneCount;
    }

    public int getIsAgent() {
        return isAgent;
    }

    public void setIsAgent(int isAgent) {
        this.isAgent = isAgent;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getImCount() {
        return imCount;
    }

    public void setImCount(int imCount) {
        this.imCount = imCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRelationCount() {
        return relationCount;
    }

    public void setRelationCount(int relationCount) {
        this.relationCount = relationCount;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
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

    public int getStopTel() {
        return stopTel;
    }

    public void setStopTel(int stopTel) {
        this.stopTel = stopTel;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getBookingCount() {
        return bookingCount;
    }

    public void setBookingCount(int bookingCount) {
        this.bookingCount = bookingCount;
    }

    public int getU2cBlack() {
        return u2cBlack;
    }

    public void setU2cBlack(int u2cBlack) {
        this.u2cBlack = u2cBlack;
    }

    public int getU2cReason() {
        return u2cReason;
    }

    public void setU2cReason(int u2cReason) {
        this.u2cReason = u2cReason;
    }

    public int getC2uBlack() {
        return c2uBlack;
    }

    public void setC2uBlack(int c2uBlack) {
        this.c2uBlack = c2uBlack;
    }

    public int getC2uReason() {
        return c2uReason;
    }

    public void setC2uReason(int c2uReason) {
        this.c2uReason = c2uReason;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Appends the three counts as decimal text between the fixed unit characters, so bedroom 2,
     * parlor 1 and toilet 1 give 2室1厅1卫. Zero counts are kept, so 0, 0, 1 gives 0室0厅1卫, and a
     * negative count would print with its minus sign. The label is rebuilt on each call and not
     * cached.
     */
    public String getHouseType() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(bedroomAmount);
        buffer.append("室");
        buffer.append(parlorAmount);
        buffer.append("厅");
        buffer.append(toiletAmount);
        buffer.append("卫");
        return buffer.toString();
    }
}
