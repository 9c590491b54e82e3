/*
 * Holds a product summary together with the id and type of the party being evaluated, and adds one
 * derived value, getHouseType, which builds a room layout label from the three room counts. All
 * other members store and return fields unchanged.
 */
package com.sydenex.client.common.bean;

public class ProductInfoEntity {

    /**
     * A long id, unlike the String productId and contactId, and set independently of
     * beEvaluaterType with no check between them.
     */
    private long beEvaluaterId;
    private int beEvaluaterType;
    private String productId;
    private int cityId;
    private String contactId;
    private String resblockName;
    private int monthRent;
    private int bedroomAmount;
    private int parlorAmount;
    private int toiletAmount;
    private String resblockAddress;

    public void setBeEvaluaterType(int beEvaluaterType) {
        this.beEvaluaterType = beEvaluaterType;
    }

    public void setBeEvaluaterId(long beEvaluaterId) {
        this.beEvaluaterId = beEvaluaterId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setResblockName(String resblockName) {
        this.resblockName = resblockName;
    }

    public void setMonthRent(int monthRent) {
        this.monthRent = monthRent;
    }

    public void setBedroomAmount(int bedroomAmount) {
        this.bedroomAmount = bedroomAmount;
    }

    public void setParlorAmount(int parlorAmount) {
        this.parlorAmount = parlorAmount;
    }

    public void setToiletAmount(int toiletAmount) {
        this.toiletAmount = toiletAmount;
    }

    public void setResblockAddress(String resblockAddress) {
        this.resblockAddress = resblockAddress;
    }

    public int getBeEvaluaterType() {
        return beEvaluaterType;
    }

    public long getBeEvaluaterId() {
        return beEvaluaterId;
    }

    public String getProductId() {
        return productId;
    }

    public int getCityId() {
        return cityId;
    }

    public String getContactId() {
        return contactId;
    }

    public String getResblockName() {
        return resblockName;
    }

    public int getMonthRent() {
        return monthRent;
    }

    public int getBedroomAmount() {
        return bedroomAmount;
    }

    public int getParlorAmount() {
        return parlorAmount;
    }

    public int getToiletAmount() {
        return toiletAmount;
    }

    public String getResblockAddress() {
        return resblockAddress;
    }

    /**
     * Appends the bedroom, parlor and toilet counts, each followed by its unit character, in that
     * fixed order; for 2, 1 and 1 the result is "2室1厅1卫", and for an object with no counts set it
     * is "0室0厅0卫". Negative counts are appended as they are. The string is rebuilt from the
     * current fields on every call, so later setter calls change the next result.
     */
    public String getHouseType() {
        StringBuffer sb = new StringBuffer();
        sb.append(bedroomAmount);
        sb.append("室");
        sb.append(parlorAmount);
        sb.append("厅");
        sb.append(toiletAmount);
        sb.append("卫");

        return sb.toString();
    }
}
