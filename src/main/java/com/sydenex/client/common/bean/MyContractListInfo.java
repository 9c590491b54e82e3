/*
 * Describes one contract row: the contract id, code, type and state, the user's type, the house
 * layout, rent, addresses, images, rent period and sign time, plus two int switches and a
 * countdown. Everything is a plain stored value behind a getter and setter; nothing is derived or
 * validated, and dates stay as the strings received. It implements neither Serializable nor
 * Parcelable, so it cannot be put into an Intent as it is.
 */
package com.sydenex.client.common.bean;

/**
 * @Description 我的合同列表
 */
public class MyContractListInfo {

    /**
     * These two switches are ints rather than booleans, so their getters are getIsShowBreakOff and
     * getIsShowDelivery, and an unset value reads 0.
     */
    private int isShowBreakOff;

    private int isShowDelivery;

    private int userType;
    /**
     * contractType and contractState are separate ints, and the class never checks one against the
     * other.
     */
    private int contractType;
    /**
     * 距离结束时间提示
     */
    private String rentTips;
    /**
     * 签约时间
     */
    private String signTime;
    /**
     * 合同编号
     */
    private String contractCode;
    /**
     * 房屋封面图片链接
     */
    private String coverUrl;
    /**
     * 详细地址
     */
    private String resblockAddress;
    /**
     * 租期开始时间
     */
    private String rentStartDate;

    /**
     *  合同ID
     */
    private String contractId;

    /**
     * 合同状态
     */
    private int contractState;

    /**
     * 小区名称
     */
    private String resblockName;

    /**
     * 卧室数量
     */
    private int bedroomAmount;

    /**
     * 厕所数量
     */
    private int toiletAmount;

    /**
     *客厅数量
     */
    private int parlorAmount;

    /**
     * 月租金(元)
     */
    private int monthRent;

    /**
     *详细地址
     */
    private String houseAddress;

    /**
     * 租期结束时间
     */
    private String rentEndDate;

    /**
     * 主图
     */
    private String housePrimaryImageUrl;

    /**
     * A boxed Integer, unlike the other numbers, so it is null when never set; assigning
     * getCountDown() to an int unboxes it and throws NullPointerException in that case.
     */
    private Integer countDown;

    public int getIsShowDelivery() {
        return isShowDelivery;
    }

    public void setIsShowDelivery(int isShowDelivery) {
        this.isShowDelivery = isShowDelivery;
    }

    public int getIsShowBreakOff() {
        return isShowBreakOff;
    }

    public void setIsShowBreakOff(int isShowBreakOff) {
        this.isShowBreakOff = isShowBreakOff;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getContractType() {
        return contractType;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public String getRentTips() {
        return rentTips;
    }

    public void setRentTips(String rentTips) {
        this.rentTips = rentTips;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getContractCode() {
        return contractCode;
    }

    public void setContractCode(String contractCode) {
        this.contractCode = contractCode;
    }

    /**
     * coverUrl and housePrimaryImageUrl are two independent image links, and this class does not
     * fall back from one to the other.
     */
    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Kept separate from houseAddress, whose doc text is the same; each field is set on its own
     * and nothing keeps them in step.
     */
    public String getResblockAddress() {
        return resblockAddress;
    }

    public void setResblockAddress(String resblockAddress) {
        this.resblockAddress = resblockAddress;
    }

    /**
     * Start and end dates are returned as the stored strings, so any duration or ordering check
     * has to parse them outside this class.
     */
    public String getRentStartDate() {
        return rentStartDate;
    }

    public void setRentStartDate(String rentStartDate) {
        this.rentStartDate = rentStartDate;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public int getContractState() {
        return contractState;
    }

    public void setContractState(int contractState) {
        this.contractState = contractState;
    }

    public String getResblockName() {
        return resblockName;
    }

    public void setResblockName(String resblockName) {
        this.resblockName = resblockName;
    }

    /**
     * The three room counts are stored raw; unlike HouseSchedule there is no layout-label helper
     * here, so callers build that text themselves.
     */
    public int getBedroomAmount() {
        return bedroomAmount;
    }

    public void setBedroomAmount(int bedroomAmount) {
        this.bedroomAmount = bedroomAmount;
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

    public int getMonthRent() {
        return monthRent;
    }

    public void setMonthRent(int monthRent) {
        this.monthRent = monthRent;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getRentEndDate() {
        return rentEndDate;
    }

    public void setRentEndDate(String rentEndDate) {
        this.rentEndDate = rentEndDate;
    }

    public String getHousePrimaryImageUrl() {
        return housePrimaryImageUrl;
    }

    public void setHousePrimaryImageUrl(String housePrimaryImageUrl) {
        this.housePrimaryImageUrl = housePrimaryImageUrl;
    }

    public Integer getCountDown() {
        return countDown;
    }

    public void setCountDown(Integer countDown) {
        this.countDown = countDown;
    }
}
